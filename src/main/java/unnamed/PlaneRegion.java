/*
 * Value holder pairing a Drawable with a placement rectangle, an optional clip rectangle and a
 * scale factor. Every constructor is private and funnels into one of two full constructors. Forms
 * without a size copy the drawable's width and height, and forms without a scale use 1.0. The
 * fields are public, so the getters and setters share state with direct field access.
 */
package unnamed;

import java.awt.Rectangle;

public final class PlaneRegion {
    private PlaneRegion(Drawable drawable1, int i, int j) {
        // Width and height are read from the drawable once; later size changes of the drawable do
        // not reach bounds.
        this(drawable1, i, j, drawable1.getWidth(), drawable1.getHeight(), 1.0F);
    }

    private PlaneRegion(Drawable drawable1, int i, int j, float f) {
        this(drawable1, i, j, drawable1.getWidth(), drawable1.getHeight(), f);
    }

    private PlaneRegion(Drawable drawable1, int i, int j, int k, int l) {
        this(drawable1, i, j, k, l, 1.0F);
    }

    private PlaneRegion(Drawable drawable1, int i, int j, int k, int l, float f) {
        source = drawable1;
        bounds = new Rectangle(i, j, k, l);
        clipBounds = null;
        scale = f;
    }

    private PlaneRegion(Drawable drawable1, int i, int j, int k, int l, int i1, int j1, int k1, int l1) {
        this(drawable1, i, j, k, l, i1, j1, k1, l1, 1.0F);
    }

    private PlaneRegion(Drawable drawable1, int i, int j, int k, int l, int i1, int j1, int k1, int l1, float f) {
        source = drawable1;
        bounds = new Rectangle(i, j, k, l);
        // Only the nine- and ten-argument forms build a clip rectangle; all others leave
        // clipBounds null.
        clipBounds = new Rectangle(i1, j1, k1, l1);
        scale = f;
    }

    public final Drawable getSource() {
        return source;
    }

    private void setSource(Drawable drawable1) {
        source = drawable1;
    }

    public final Rectangle getBounds() {
        return bounds;
    }

    private void setBounds(Rectangle rectangle) {
        bounds = rectangle;
    }

    public final Rectangle getClipBounds() {
        return clipBounds;
    }

    private void setClipBounds(Rectangle rectangle) {
        clipBounds = rectangle;
    }

    public final float getScale() {
        return scale;
    }

    private void setScale(float f) {
        scale = f;
    }

    /**
     * Sources match by identity, rectangles by value and scale by exact float equality, so 1.0F
     * and 0.99999F differ. Any other type goes to Object.equals, which gives false because obj
     * cannot be this.
     */
    public final boolean equals(Object obj) {
        if(obj == null)
            return false;
        if(obj instanceof PlaneRegion) {
            PlaneRegion planeregion = (PlaneRegion)obj;
            // the clip rectangle is optional and may be null
            if(source == planeregion.source && bounds.equals(planeregion.bounds)
                    && (clipBounds == null ? planeregion.clipBounds == null : clipBounds.equals(planeregion.clipBounds))
                    && scale == planeregion.scale)
                return true;
            else
                return false;
        } else {
            return super.equals(obj);
        }
    }

    public Drawable source;
    public Rectangle bounds;
    public Rectangle clipBounds;
    public float scale;
}

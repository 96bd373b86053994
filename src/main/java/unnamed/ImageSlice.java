/*
 * Describes a rectangular area of a shared AWT image and draws it onto a Graphics context at its
 * own size, stretched to a target box, mirrored by a mode number, or as a sub-rectangle. Each draw
 * call passes Graphics.drawImage a destination box and a source box offset by the slice's left and
 * top.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public final class ImageSlice implements Drawable {

    private Image image;
    private String label;
    private int left;
    private int top;
    public int width;
    public int height;

    /**
     * Whole-image slice with an empty label and origin 0,0. AWT's getWidth(null) and
     * getHeight(null) return -1 while the image size is not yet known.
     */
    private ImageSlice(Image source) {
        this(source, "", 0, 0, source.getWidth(null), source.getHeight(null));
    }

    public ImageSlice(Image source, String label, int left, int top, int width, int height) {
        this.image = source;
        this.label = label;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public final void drawAt(Graphics ctx, int x, int y) {
        ctx.drawImage(image, x, y, x+width, y+height,
                 left, top, left+ width, top + height, null);
    }

    /**
     * Draws at natural size by passing the slice's own width and height to drawTiledScaled.
     */
    public final void drawTiled(Graphics ctx, int flip, int x, int y) {
        drawTiledScaled(ctx, flip, x, y, width, height);
    }

    /**
     * The width and height parameters shadow the fields. They size the destination, while the
     * source box keeps this.width and this.height, so the slice is stretched. Example: a 10x10
     * slice drawn at 20 by 30 fills x..x+20 and y..y+30.
     */
    public final void drawScaled(Graphics ctx, int x, int y, int width, int height) {
        ctx.drawImage(image, x, y, x+width, y+height,
                 left, top, left+ this.width, top + this.height, null);
    }

    public final void drawTiledScaled(Graphics ctx, int flip, int x, int y, int width, int height) {
        // Source corners 0,0 and width,height are relative to the slice, so the whole slice maps
        // into the destination box.
        drawFlipped(ctx, flip, x, y, x + width, y + height, 0, 0, this.width, this.height);
    }

    /**
     * u and v are relative to the slice origin. right and bottom are absolute destination edges,
     * not sizes.
     */
    public final void drawRegion(Graphics ctx, int x, int y, int right, int bottom, int u0, int v0, int u1, int v1) {
            ctx.drawImage(image, x, y, right, bottom,
                     left+u0, top+v0, left+u1, top+v1, null);
    }

    /**
     * Mirroring works by swapping source corners, since drawImage flips when the first source
     * corner lies right of or below the second. Mode 1 swaps u, mode 2 swaps v, and mode 3 swaps
     * both; any other value draws unflipped.
     */
    public final void drawFlipped(Graphics ctx, int mode, int l0, int t0, int r0, int b0, int u0, int v0, int u1, int v1) {
        switch(mode) {
            case 1: // mirrored horizontally
                ctx.drawImage(image, l0, t0, r0, b0,
                    left+u1, top +v0, left+u0, top +v1, null);
                break;
            case 2: // mirrored vertically
                ctx.drawImage(image, l0, t0, r0, b0,
                        left+u0, top +v1, left+u1, top +v0, null);
                break;
            case 3: // mirrored both ways
                ctx.drawImage(image, l0, t0, r0, b0,
                    left+u1, top +v1, left+u0, top +v0, null);
                break;
            default:
                ctx.drawImage(image, l0, t0, r0, b0,
                    left+u0, top + v0, left+u1, top +v1, null);
                break;

        }
    }

    /**
     * Gives the slice's area within the source image, not a screen position.
     */
    public final Rectangle getBounds() {
        return new Rectangle(left, top, width, height);
    }

    private String getLabel() {
        return label;
    }


    private int getRightEdge() {
        return left + width;
    }

    private int getBottomEdge() {
        return top + height;
    }

    private int getLeft() {
        return left;
    }

    private int getTop() {
        return top;
    }

    public final int getWidth() {
        return width;
    }
    
    public final int getHeight() {
        return height;
    }

}

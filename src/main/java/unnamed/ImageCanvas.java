/*
 * Off-screen drawing surface that owns a buffer image and its Graphics2D, forwards drawing calls
 * to them and records each drawn area as a dirty rectangle shifted by the current translation. The
 * flush methods merge the dirty rectangles into one bounding box, limited by the graphics clip and
 * the canvas size. They hand that region to Screen.drawImageRegion, sync the toolkit and empty the
 * list. Each method that marks a dirty area also marks the cached bounds stale. init calls dispose
 * first, so rebuilding the buffer releases the old image and graphics.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/** Wraps a double-buffered image and tracks dirty regions for efficient screen updates. */
public final class ImageCanvas {
    private String name;
    public Image image;
    public Graphics2D graphics;

    private Dimension textSize; // size of the last text measured by the text helper methods
    /**
     * Raw list of Rectangle objects drawn since the last flush, stored with offsetX and offsetY
     * already added.
     */
    private List dirtyRects = new ArrayList();
    /**
     * Tells computeDirtyBounds whether cachedBounds can be returned as is; each drawing method
     * sets it false.
     */
    private boolean boundsValid = false;
    private Rectangle cachedBounds;
    /**
     * Buffer size, used by clear and to limit the width and height of the flushed region.
     */
    private int width;
    private int height;
    /**
     * Running total of translate calls, added to each dirty rectangle so the graphics can draw in
     * translated coordinates while the records stay in buffer coordinates.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    public ImageCanvas(String name, int width, int height) {
        super();
        init(name, width, height);
    }

    private String getName() {
        return name;
    }

    public final Image getImage() {
        return image;
    }

    public final Graphics2D getGraphics() {
        return graphics;
    }

    /**
     * On first construction image and graphics are still null, so dispose does nothing there. The
     * clip is reset and the dirty list emptied, so a new buffer starts with no pending flush.
     */
    private void init(String name, int width, int height) {
        dispose();
        this.name = name;
        image = Screen.createBuffer(width, height);
        graphics = Screen.getBufferGraphics(image);
        textSize = new Dimension();
        this.width = width;
        this.height = height;
        graphics.setClip(null);
        clearDirty();
    }

    public final void flushDirty() {
        // Returns without touching the screen when nothing was drawn since the last flush.
        if (dirtyRects.isEmpty()) {
            return;
        }
        Rectangle r = computeDirtyBounds();
        if (r != null) {
            // Corners are passed as x1, y1, x2, y2 for the destination and then the source, both
            // the same region; bounds (10,20,30,40) give 10,20,40,60 twice.
            Screen.drawImageRegion(image, r.x, r.y, r.x + r.width, r.y + r.height, r.x, r.y,
                    r.x + r.width, r.y + r.height);
            Screen.syncToolkit();
        }
        clearDirty();
    }

    /**
     * The parameters hide the translation fields of the same names. The destination is shifted by
     * them while the same source region is read; offset (100,50) copies bounds at (10,20) to
     * (110,70).
     */
    private void flushDirtyAt(int offsetX, int offsetY) {
        if (dirtyRects.isEmpty()) {
            return;
        }
        Rectangle r = computeDirtyBounds();
        if (r != null) {
            Screen.drawImageRegion(image, offsetX + r.x, offsetY + r.y, offsetX + r.x + r.width,
                    offsetY + r.y + r.height, r.x, r.y, r.x + r.width, r.y + r.height);
            Screen.syncToolkit();
        }
        clearDirty();
    }

    /**
     * Copies only the overlap of the request with the dirty bounds, yet clears the whole dirty
     * list, so dirty areas outside the request are dropped and not kept for a later flush.
     */
    public final void flushDirtyRect(int x, int y, int rectWidth, int rectHeight) {
        if (dirtyRects.isEmpty()) {
            return;
        }
        Rectangle r = computeDirtyBounds();
        if (r != null) {
            Rectangle request = new Rectangle(x, y, rectWidth, rectHeight);
            Rectangle intersection = request.intersection(r);
            Screen.drawImageRegion(image, intersection.x, intersection.y,
                    intersection.x + intersection.width, intersection.y + intersection.height,
                    intersection.x, intersection.y, intersection.x + intersection.width,
                    intersection.y + intersection.height);
            Screen.syncToolkit();
        }
        clearDirty();
    }

    /**
     * A null rectangle removes the clip instead of setting one.
     */
    public final void setClip(Rectangle r) {
        if (r == null) {
            resetClip();
        } else {
            setClipRect(r.x, r.y, r.width, r.height);
        }
    }

    public final void setClipRect(int x, int y, int clipWidth, int clipHeight) {
        graphics.setClip(x, y, clipWidth, clipHeight);
    }

    public final Rectangle getClipBounds() {
        return graphics.getClipBounds();
    }

    public final void resetClip() {
        graphics.setClip(null);
    }

    /**
     * Clears the whole buffer and marks all of it dirty.
     */
    public final void clear() {
        clearArea(0, 0, width, height);
    }

    public final void clearRect(Rectangle r) {
        clearArea(r.x, r.y, r.width, r.height);
    }

    private void clearArea(int x, int y, int clearWidth, int clearHeight) {
        // Graphics.clearRect fills with the background colour, not the current drawing colour.
        graphics.clearRect(x, y, clearWidth, clearHeight);
        markDirty(x, y, clearWidth, clearHeight);
        boundsValid = false;
    }

    public final void drawImage(Image img, int x, int y) {
        // Draws at the image's own size, read from the image with no observer.
        drawImageArea(img, x, y, img.getWidth(null), img.getHeight(null));
    }

    public final void drawImageIn(Image img, Rectangle r) {
        drawImageArea(img, r.x, r.y, r.width, r.height);
    }

    private void drawImageArea(Image img, int x, int y, int areaWidth, int areaHeight) {
        graphics.drawImage(img, x, y, areaWidth, areaHeight, null);
        markDirty(x, y, areaWidth, areaHeight);
        boundsValid = false;
    }

    /**
     * A null destination draws nothing. A null source draws the whole image scaled into the
     * destination.
     */
    public final void drawImageRegion(Image img, Rectangle dst, Rectangle src) {
        if (dst == null) {
            return;
        }
        if (src == null) {
            drawImageIn(img, dst);
        } else {
            drawImageRegionArea(img, dst.x, dst.y, dst.width, dst.height, src.x, src.y, src.width, src.height);
        }
    }

    private void drawImageRegionArea(Image img, int dstX, int dstY, int dstWidth, int dstHeight,
            int srcX, int srcY, int srcWidth, int srcHeight) {
        // Widths and heights become corner coordinates; dst (5,5,20,10) gives corners 5,5,25,15.
        // Only the destination area is marked dirty.
        graphics.drawImage(img, dstX, dstY, dstWidth+dstX, dstHeight+dstY, srcX, srcY, srcWidth+srcX, srcHeight+srcY, null);
        markDirty(dstX, dstY, dstWidth, dstHeight);
        boundsValid = false;
    }

    public final void drawSprite(Drawable spr, int x, int y) {
        drawSpriteArea(spr, x, y, spr.getWidth(), spr.getHeight());
    }

    public final void drawSpriteIn(Drawable spr, Rectangle r) {
        drawSpriteArea(spr, r.x, r.y, r.width, r.height);
    }

    private void drawSpriteArea(Drawable spr, int x, int y, int drawWidth, int drawHeight) {
        spr.drawScaled(graphics, x, y, drawWidth, drawHeight);
        markDirty(x, y, drawWidth, drawHeight);
        boundsValid = false;
    }

    /**
     * Same null rules as drawImageRegion, but drawing goes through the sprite's own methods.
     */
    public final void drawSpriteRegion(Drawable spr, Rectangle dst, Rectangle src) {
        if (dst == null) {
            return;
        }
        if (src == null) {
            drawSpriteIn(spr, dst);
        } else {
            drawSpriteRegionArea(spr, dst.x, dst.y, dst.width, dst.height, src.x, src.y, src.width, src.height);
        }
    }

    private void drawSpriteRegionArea(Drawable spr, int dstX, int dstY, int dstWidth, int dstHeight,
            int srcX, int srcY, int srcWidth, int srcHeight) {
        // Passes corners, not sizes, to drawRegion, using the same conversion as
        // drawImageRegionArea.
        spr.drawRegion(graphics, dstX, dstY, dstWidth+dstX, dstHeight+dstY, srcX, srcY, srcWidth+srcX, srcHeight+srcY);
        markDirty(dstX, dstY, dstWidth, dstHeight);
        boundsValid = false;
    }

    private void drawSpriteWidth(Drawable spr, int frame, int x, int y) {
        drawSpriteScaled(spr, frame, x, y, spr.getWidth(), spr.getHeight());
    }

    /**
     * The frame number is passed on to drawTiledScaled; the dirty area is the requested size at
     * (x, y).
     */
    private void drawSpriteScaled(Drawable spr, int frame, int x, int y, int drawWidth, int drawHeight) {
        spr.drawTiledScaled(graphics, frame, x, y, drawWidth, drawHeight);
        markDirty(x, y, drawWidth, drawHeight);
        boundsValid = false;
    }

    private void drawSpriteAtRect(Drawable spr, int frame, Rectangle r) {
        drawSpriteScaled(spr, frame, r.x, r.y, r.width, r.height);
    }

    /**
     * Same null rules as drawSpriteRegion, with a frame number added.
     */
    private void drawSpriteRegionAt(Drawable spr, int frame, Rectangle dst, Rectangle src) {
        if (dst == null) {
            return;
        }
        if (src == null) {
            drawSpriteAtRect(spr, frame, dst);
        } else {
            drawSpriteRegionScaled(spr, frame, dst.x, dst.y, dst.width, dst.height, src.x, src.y, src.width, src.height);
        }
    }

    private void drawSpriteRegionScaled(Drawable spr, int frame, int dstX, int dstY, int dstWidth, int dstHeight,
            int srcX, int srcY, int srcWidth, int srcHeight) {
        spr.drawFlipped(graphics, frame, dstX, dstY, dstX+dstWidth, dstY+dstHeight, srcX, srcY, srcX+srcWidth, srcY+srcHeight);
        markDirty(dstX, dstY, dstWidth, dstHeight);
        boundsValid = false;
    }

    public final void setColor(Color c) {
        graphics.setColor(c);
    }

    private void drawOutline(int x, int y, int outlineWidth, int outlineHeight) {
        graphics.drawRect(x, y, outlineWidth, outlineHeight);
        markDirty(x, y, outlineWidth, outlineHeight);
        boundsValid = false;
    }

    private void drawOutlineColor(Color c, int x, int y, int outlineWidth, int outlineHeight) {
        // Saves and restores the current colour, so the caller's colour is unchanged after the
        // call.
        Color old = graphics.getColor();
        graphics.setColor(c);
        graphics.drawRect(x, y, outlineWidth, outlineHeight);
        graphics.setColor(old);
        markDirty(x, y, outlineWidth, outlineHeight);
        boundsValid = false;
    }

    public final void fillRect(int x, int y, int rectWidth, int rectHeight) {
        graphics.fillRect(x, y, rectWidth, rectHeight);
        markDirty(x, y, rectWidth, rectHeight);
        boundsValid = false;
    }

    private void fillRectColor(Color c, int x, int y, int rectWidth, int rectHeight) {
        // Restores the previous colour after filling, like drawOutlineColor.
        Color old = graphics.getColor();
        graphics.setColor(c);
        graphics.fillRect(x, y, rectWidth, rectHeight);
        graphics.setColor(old);
        markDirty(x, y, rectWidth, rectHeight);
        boundsValid = false;
    }

    private void drawText(InitialLetterText title, String text, int x, int y) {
        // Measures before drawing, so textSize holds this string's size; the dirty area is that
        // size placed at (x, y).
        textSize = title.measure(text);
        title.drawString(graphics, text, x, y);
        markDirty(x, y, textSize.width, textSize.height);
        boundsValid = false;
    }

    private void drawTextIn(InitialLetterText title, String text, Rectangle r, int alignment) {
        // The dirty area uses the rectangle's origin with the measured text size, not the
        // rectangle's own size.
        textSize = title.measure(text);
        title.drawAligned(graphics, r, text, alignment);
        markDirty(r.x, r.y, textSize.width, textSize.height);
        boundsValid = false;
    }

    private void drawTextRegion(InitialLetterText title, String text, Rectangle r, int firstChar, int lastChar, int wrapWidth, int alignment) {
        // Measured with the same character range and wrap width as the draw, so the dirty size
        // matches the drawn substring.
        textSize = title.measure(text, firstChar, lastChar, wrapWidth);
        title.drawSubstring(graphics, r, text, firstChar, lastChar, wrapWidth, alignment);
        markDirty(r.x, r.y, textSize.width, textSize.height);
        boundsValid = false;
    }

    private void drawChars(InitialLetterText title, char[] chars, int x, int y, int wrapWidth) {
        title.drawChars(graphics, chars, x, y, wrapWidth);
        // The dirty width comes from charsWidth with the same wrap width, and the height is one
        // lineHeight.
        markDirty(x, y, title.charsWidth(chars, wrapWidth), title.lineHeight);
        boundsValid = false;
    }

    private void markDirty(int x, int y, int dirtyWidth, int dirtyHeight) {
        // Converts to buffer coordinates; after translate(5,5), drawing at (10,10) records a
        // rectangle at (15,15).
        dirtyRects.add(new Rectangle(x + offsetX, y + offsetY, dirtyWidth, dirtyHeight));
    }

    private void clearDirty() {
        dirtyRects.clear();
    }

    private void translate(int x, int y) {
        graphics.translate(x, y);
        // Offsets add up, so translate(5,0) followed by translate(-5,0) returns both graphics and
        // records to the origin.
        offsetX += x;
        offsetY += y;
    }

    /**
     * Each field is set to null after release, so a repeat call does nothing. The image goes to
     * ImageLoader.releaseImage before its own flush.
     */
    public final void dispose() {
        if (graphics != null) {
            graphics.dispose();
            graphics = null;
        }
        if (image != null) {
            ImageLoader.releaseImage(image);
            image.flush();
            image = null;
        }
    }

    private Rectangle computeDirtyBounds() {
        // A cached result is reused until a drawing call marks it stale.
        if (boundsValid) {
            return cachedBounds;
        }
        cachedBounds = null;
        // Union of all dirty rectangles. With no dirty rectangles the clip alone is used, and with
        // no clip either the result is null.
        int count = dirtyRects.size();
        for (int i = 0; i < count; i++) {
            Rectangle r = (Rectangle) dirtyRects.get(i);
            if (cachedBounds == null) {
                cachedBounds = r;
            } else {
                cachedBounds = cachedBounds.union(r);
            }
        }
        Rectangle clip = graphics.getClipBounds();
        if (clip != null) {
            if (cachedBounds == null) {
                cachedBounds = clip;
            } else {
                cachedBounds = cachedBounds.intersection(clip);
            }
        }
        if (cachedBounds != null) {
            // Left and top are raised to at least 0, and width and height are capped at the canvas
            // size; a union (-5,10,50,20) on a 100x100 canvas becomes (0,10,50,20).
            int left = Math.max(0, cachedBounds.x);
            int top = Math.max(0, cachedBounds.y);
            int right = Math.min(width, cachedBounds.width);
            int bottom = Math.min(height, cachedBounds.height);
            cachedBounds.setBounds(left, top, right, bottom);
        }
        boundsValid = true;
        return cachedBounds;
    }

    private void setFont(Font f) {
        graphics.setFont(f);
    }

    private void drawLabel(String s, int x, int y) {
        graphics.drawString(s, x, y);
        FontMetrics metrics = graphics.getFontMetrics();
        int ascent = metrics.getMaxAscent();
        int descent = metrics.getMaxDescent();
        // Pads the string's box by 10 pixels on each side, from max ascent above the baseline to
        // max descent below it. At (50,100) with ascent 12, descent 3 and width 40, the dirty area
        // is (40,78,60,35).
        markDirty(x - 10, y - ascent - 10, metrics.stringWidth(s) + 20, ascent + descent + 20);
        boundsValid = false;
    }

    public final void useSrcOver() {
        graphics.setComposite(AlphaComposite.SrcOver);
    }

    public final void setAlpha(float a) {
        // AlphaComposite.getInstance accepts an alpha only from 0.0 to 1.0 and throws
        // IllegalArgumentException otherwise.
        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, a));
    }

    public final void useSrc() {
        // Src replaces the destination pixels, alpha included, instead of blending over them.
        graphics.setComposite(AlphaComposite.Src);
    }

    private void setSrcAlpha(float a) {
        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, a));
    }
}

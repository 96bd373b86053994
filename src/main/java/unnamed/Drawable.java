/*
 * Drawing contract for an image-like element: draw at a point, scale into a box, copy a source
 * region into a target region with or without a mode, tile with a flip value, and report bounds,
 * width and height.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;

public interface Drawable {
    /**
     * Four mode constants, numbered 0 to 3, for the int mode and flip parameters below.
     */
    static final int DRAW_NORMAL = 0;
    static final int DRAW_MIRRORED = 1;
    static final int DRAW_FLIPPED = 2;
    static final int DRAW_ROTATED = 3;

    void drawAt(Graphics graphics, int x, int y);

    void drawScaled(Graphics graphics, int x, int y, int width, int height);

    void drawFlipped(Graphics graphics, int mode, int left, int top, int right, int bottom, int u0, int v0, int u1, int v1);

    void drawTiled(Graphics graphics, int flip, int x, int y);

    void drawTiledScaled(Graphics graphics, int flip, int x, int y, int width, int height);

    void drawRegion(Graphics graphics, int left, int top, int right, int bottom, int u0, int v0, int u1, int v1);

    Rectangle getBounds();

    int getWidth();

    int getHeight();
}

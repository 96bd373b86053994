package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;

public interface Drawable {
    static final int DRAW_NORMAL = 0;
    static final int DRAW_MIRRORED = 1;
    static final int DRAW_FLIPPED = 2;
    static final int DRAW_ROTATED = 3;

    void drawAt(Graphics graphics, int p1, int p2);

    void drawScaled(Graphics graphics, int p1, int p2, int p3, int p4);

    void drawFlipped(Graphics graphics, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9);

    void drawTiled(Graphics graphics, int p1, int p2, int p3);

    void drawTiledScaled(Graphics graphics, int p1, int p2, int p3, int p4, int p5);

    void drawRegion(Graphics graphics, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8);

    Rectangle getBounds();

    int getWidth();

    int getHeight();
}

package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

// A text drawn with a bitmap font into a box of a given size: with one advance per character,
// or with a fixed spacing between characters and lines
public final class TextLabel implements Drawable {

    private InitialLetterText layout;
    private String text;
    private Dimension size;
    private int[] advances;
    private int spacing;
    private int lineSpacing;
    private int align;

    public TextLabel(InitialLetterText layout, String text, Dimension size, int[] advances, int lineSpacing, int align) {
        this.layout = layout;
        this.text = text;
        this.size = size;
        this.advances = advances;
        this.lineSpacing = lineSpacing;
        this.align = align;
    }

    public TextLabel(InitialLetterText layout, String text, Dimension size, int spacing, int lineSpacing, int align) {
        this.layout = layout;
        this.text = text;
        this.size = size;
        this.spacing = spacing;
        this.lineSpacing = lineSpacing;
        this.align = align;
    }

    private void drawIn(Graphics graphics, Rectangle r) {
        if (advances != null)
            layout.drawJustifiedWithAdvances(graphics, r, text, advances, lineSpacing, align);
        else
            layout.drawWrapped(graphics, r, text, spacing, lineSpacing, align);
    }

    public final void drawAt(Graphics graphics, int x, int y) {
        drawIn(graphics, new Rectangle(x, y, size.width, size.height));
    }

    public final void drawScaled(Graphics graphics, int x, int y, int width, int height) {
        drawIn(graphics, new Rectangle(x, y, width, height));
    }

    public final void drawFlipped(Graphics graphics, int mode, int l0, int t0, int r0, int b0, int u0, int v0, int u1, int v1) {
        drawIn(graphics, new Rectangle(l0, t0, r0 - l0, b0 - t0));
    }

    public final void drawTiled(Graphics graphics, int flip, int x, int y) {
        drawAt(graphics, x, y);
    }

    public final void drawTiledScaled(Graphics graphics, int flip, int x, int y, int width, int height) {
        drawScaled(graphics, x, y, width, height);
    }

    public final void drawRegion(Graphics graphics, int x, int y, int right, int bottom, int u0, int v0, int u1, int v1) {
        drawScaled(graphics, x, y, right - x, bottom - y);
    }

    public final Rectangle getBounds() {
        return new Rectangle(0, 0, size.width, size.height);
    }

    public final int getWidth() {
        return size.width;
    }

    public final int getHeight() {
        return size.height;
    }
}

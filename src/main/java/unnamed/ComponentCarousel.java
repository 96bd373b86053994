/*
 * Keeps a fixed array of drawables with a cursor, finds the largest width and height once at
 * construction, and draws the current item at a point or scaled into a box. next and previous stop
 * at the ends unless wrapping is on, and index -1 marks an empty array.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;

public final class ComponentCarousel {
    private Drawable[] items;
    private int index;
    private Dimension maxSize;
    private boolean wrap;

    private ComponentCarousel(Drawable[] drawables, boolean wrap) {
        this.items = drawables;
        // -1 is the empty marker that current() tests before indexing.
        this.index = this.items.length > 0 ? 0 : -1;

        this.maxSize = new Dimension(0, 0);
        // Width and height are maximised separately, so items of 100x20 and 60x40 give 100x40.
        for (int i = 0; i < this.items.length; ++i) {
            this.maxSize.width = Math.max(this.maxSize.width, this.items[i].getWidth());
            this.maxSize.height = Math.max(this.maxSize.height, this.items[i].getHeight());
        }

        // Wrapping is kept only when there are two or more items.
        this.wrap = wrap && this.items.length > 1;
    }

    private void drawCurrent(Graphics g, int x, int y) {
        current().drawAt(g, x, y);
    }

    private void drawCurrentAt(Graphics g, int x, int y, int w, int h) {
        current().drawScaled(g, x, y, w, h);
    }

    private void next() {
        if (this.index < this.items.length - 1) {
            ++this.index;
        } else if (this.wrap) {
            this.index = 0;
        }
    }

    private int getIndex() {
        return this.index;
    }

    private void previous() {
        if (this.index > 0) {
            --this.index;
        } else if (this.wrap) {
            this.index = this.items.length - 1;
        }
    }

    private boolean isAtEnd() {
        // With no items, index -1 equals length - 1, so this returns true.
        return this.index == this.items.length - 1;
    }

    private Drawable current() {
        if (this.index < 0) {
            return null;
        }

        return this.items[this.index];
    }

    private Drawable itemAt(int i) {
        // An out-of-range index gives null instead of throwing.
        if (i > -1 && i < this.items.length) {
            return this.items[i];
        }

        return null;
    }

    private Dimension getMaxSize() {
        return this.maxSize;
    }

    private boolean isWrapping() {
        return this.wrap;
    }

    private void reset() {
        this.index = this.items.length > 0 ? 0 : -1;
    }

    private int size() {
        return this.items.length;
    }

    private void release() {
        if (this.items != null) {
            this.items = null;
        }
    }
}

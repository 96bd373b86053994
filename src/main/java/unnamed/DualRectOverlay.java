/*
 * Draws a two-image overlay: one image in a right-side rectangle and one in a left-side rectangle,
 * with all rectangles read from the shared layout table when the object is built. rebuildItems
 * turns the two rectangles into two Widget children, syncChildren rebuilds them before the base
 * class syncs, and renderAt resets both. layoutSegments and drawOverlay can clear the union of the
 * right rectangle and a third stored rectangle. They then repaint the markers of the deepest
 * sub-screen when that screen is a GameView with a pending level. Only layoutSegments then paints
 * the two widgets.
 */
package unnamed;

import java.awt.Rectangle;

public final class DualRectOverlay extends BufferedTrackSequence {

    /**
     * Screen whose sub-screen chain is walked for markers to repaint after a clear; it is only
     * consulted when it is a TrackController.
     */
    private NavigableContainer owner;
    private Rectangle leftBounds = null;
    private Rectangle rightBounds = null;

    /**
     * Sets a limit of 360 frames and marks the sequence active. The three rectangles are looked up
     * once here and reused by every later draw.
     */
    public DualRectOverlay(ImageCanvas canvas, NavigableContainer owner) {
        super(canvas);
        this.frameCount = 360;
        this.active = true;
        this.leftBounds = LayoutTable.getInstance().getBounds(PlayerMenuManager.getInstance().getMaxBookmarkTextKey());
        this.rightBounds = LayoutTable.getInstance().getBounds(PlayerMenuManager.getInstance().getMaxBookmarkPanelKey());
        // unionBounds is declared further down with an initializer of null, but field initializers
        // run right after super(canvas) and before this line, so this value is kept.
        this.unionBounds = LayoutTable.getInstance().getBounds(PlayerMenuManager.getInstance().getBookmarkAddedKey());
        this.owner = owner;
    }

    private Rectangle getRightBounds() {
        return this.rightBounds;
    }

    /**
     * The index is ignored. This assumes rebuildItems has already put two widgets in the list;
     * with fewer entries, get throws.
     */
    public final void renderAt(int index) {
        ((Widget) this.children.get(0)).reset();
        ((Widget) this.children.get(1)).reset();
    }

    /**
     * The children are rebuilt first so that the base sync works on the fresh widgets.
     */
    public final synchronized void syncChildren() {
        rebuildItems();
        super.syncChildren();
    }

    /**
     * Index 0 is the right-side image and index 1 the left-side image. renderAt and layoutSegments
     * address them by these indices, so the left image is painted after the right one.
     */
    public final void rebuildItems() {
        this.children.clear();
        Widget boxRect, imgRect;
        imgRect = new Widget(this.rightBounds.x, this.rightBounds.y, this.rightBounds.width, this.rightBounds.height);
        imgRect.effect = LayoutTable.getInstance().getImage(PlayerMenuManager.getInstance().getMaxBookmarkPanelKey());
        this.children.add(imgRect);

        boxRect = new Widget(this.leftBounds.x, this.leftBounds.y, this.leftBounds.width, this.leftBounds.height);
        boxRect.effect = LayoutTable.getInstance().getImage(PlayerMenuManager.getInstance().getMaxBookmarkTextKey());
        this.children.add(boxRect);
    }

    private static void doNothing() {
    }
    /**
     * Third rectangle; it is merged with rightBounds to form the area cleared before a redraw.
     */
    private Rectangle unionBounds = null;

    /**
     * Draws only while depth is below frameCount: depth 359 draws, and 360 does nothing. x and y
     * are unused, and both paths return null.
     */
    public final Rectangle layoutSegments(int depth, int x, int y, boolean clear, boolean flush) {
        if (this.children != null) {
            ImageCanvas canvas = this.canvas;
            if (depth < this.frameCount) {
                canvas.useSrcOver();
                if (clear) {
                    // Area covering both rectangles. For example, (100,50,200,40) and
                    // (120,80,100,60) give (100,50,200,90). Clipping to it keeps the marker
                    // repaint inside the cleared area.
                    Rectangle rect = this.rightBounds.union(this.unionBounds);
                    canvas.clearRect(rect);
                    canvas.setClip(rect);
                    if (this.owner instanceof TrackController) {
                        NavigableContainer activeScreen = ((TrackController) this.owner).subScreen;
                        NavigableContainer lastScreen = null;
                        // Follows subScreen links to the innermost screen; lastScreen stays null
                        // when the owner has no sub-screen.
                        while (activeScreen != null) {
                            lastScreen = activeScreen;
                            activeScreen = activeScreen.subScreen;
                        }
                        if (lastScreen != null) {
                            if (lastScreen instanceof GameView) {
                                // Markers are drawn back into the cleared area only when that
                                // GameView has a pending level.
                                if (((GameView) lastScreen).hasPendingLevel) {
                                    for (int i = 0; i < ((GameView) lastScreen).markers.length; i++) {
                                        ((GameView) lastScreen).markers[i].render(canvas);
                                    }
                                }
                            }
                        }
                    }
                    // The clip is reset before the widgets are drawn, so they are not limited to
                    // the cleared rectangle.
                    canvas.resetClip();
                }
                ((Widget) this.children.get(0)).render(canvas);
                ((Widget) this.children.get(1)).render(canvas);
                if (flush) {
                    canvas.flushDirty();
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Runs the same clear-and-repaint steps as layoutSegments, but with no depth check and without
     * painting the two widgets.
     */
    public final void drawOverlay(boolean clear, boolean flush) {
        ImageCanvas canvas = this.canvas;
        canvas.useSrcOver();
        if (clear) {
            Rectangle rect = this.rightBounds.union(this.unionBounds);
            canvas.clearRect(rect);
            canvas.setClip(rect);
            if (this.owner instanceof TrackController) {
                NavigableContainer activeScreen = ((TrackController) this.owner).subScreen;
                NavigableContainer lastScreen = null;
                while (activeScreen != null) {
                    lastScreen = activeScreen;
                    activeScreen = activeScreen.subScreen;
                }
                if (lastScreen != null) {
                    if (lastScreen instanceof GameView) {
                        if (((GameView) lastScreen).hasPendingLevel) {
                            for (int i = 0; i < ((GameView) lastScreen).markers.length; i++) {
                                ((GameView) lastScreen).markers[i].render(canvas);
                            }
                        }
                    }
                }
            }
        }
        if (flush) {
            canvas.flushDirty();
        }
        canvas.resetClip();

    }
} // end class DualRectOverlay

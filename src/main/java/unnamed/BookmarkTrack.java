/*
 * Plays a bookmark notice as a timed animation of nine children: the game's scene item, a bookmark
 * image and a label showing the owner's child count. Each of the three gets a FrameSequence
 * running 0.0 to 1.0 over 24 frames, a Widget for the 96-frame hold and a FrameSequence running
 * 1.0 to 0.0 over 24 frames. buildChildren stores them so that the child index is item times three
 * plus phase, and renderAt and layoutSegments both pick the current phase's three children by that
 * index. syncChildren rebuilds the list before the base class prepares the sequences, so each run
 * reads the count afresh.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Rectangle;

public final class BookmarkTrack extends BufferedTrackSequence {
    private GameView game;

    public Rectangle bounds = null;
    private Rectangle headerBounds = null;

    private int leftWidth = 24;
    private int middleWidth = 96;
    private int rightWidth = 24;

    public BookmarkTrack(ImageCanvas canvas, GameView game) {
        super(canvas);
        // 24 + 96 + 24 gives 144 frames, so frame indexes run from 0 to 143.
        this.frameCount = leftWidth + middleWidth + rightWidth;
        this.active = true;

        // Build up the bounds
        this.bounds = LayoutTable.getInstance().getBounds(PlayerMenuManager.getInstance().getBookmarkAddedKey());
        this.headerBounds = LayoutTable.getInstance().getBounds(PlayerMenuManager.getInstance().getBookmarkNumberKey());
        // Moves the count label's area 10 units left and fixes its width at 40, keeping y and
        // height; a layout x of 100 becomes 90.
        this.headerBounds.setBounds(this.headerBounds.x - 10, this.headerBounds.y, 40, this.headerBounds.height);
        this.game = game;
    }

    public final Rectangle getBounds() {
        return bounds;
    }

    public final void renderAt(int frameIndex) {
        // Frame 10 moves the opening sequences to their frame 10, frame 60 only resets the hold
        // widgets, and frame 130 moves the closing sequences to frame 130 - 120 = 10.
        if (frameIndex < leftWidth) {
            ((FrameSequence) children.get(0)).setFrameIndex(frameIndex);
            ((FrameSequence) children.get(3)).setFrameIndex(frameIndex);
            ((FrameSequence) children.get(6)).setFrameIndex(frameIndex);
        } else if (frameIndex < leftWidth + middleWidth) {
            ((Widget) children.get(1)).reset();
            ((Widget) children.get(4)).reset();
            ((Widget) children.get(7)).reset();
        } else {
            ((FrameSequence) children.get(2)).setFrameIndex(
                    frameIndex - (leftWidth + middleWidth));
            ((FrameSequence) children.get(5)).setFrameIndex(
                    frameIndex - (leftWidth + middleWidth));
            ((FrameSequence) children.get(8)).setFrameIndex(
                    frameIndex - (leftWidth + middleWidth));
        }
    }

    public final synchronized void syncChildren() {
        // Rebuilding first lets the base method's reversed flag and reset2 reach the fresh
        // FrameSequences instead of ones about to be discarded.
        buildChildren();
        super.syncChildren();
    }

    public final void buildChildren() {
        // Clearing keeps the list at exactly nine entries, which the fixed indexes 0 to 8 used
        // elsewhere depend on.
        children.clear();

        // Fade-in, hold and fade-out of the scene item
        FrameSequence childSequence = new FrameSequence(
                game.sceneItem.getDrawBounds().posX, game.sceneItem.getDrawBounds().posY, game.sceneItem.getDrawBounds().width, game.sceneItem.getDrawBounds().height,
                0.0f, 1.0f, leftWidth, false);
        // The three scene-item children share its effect and take its draw bounds as they read at
        // build time.
        childSequence.effect = game.sceneItem.effect;
        children.add(childSequence);

        Widget childWidget = new Widget(
                game.sceneItem.getDrawBounds().posX, game.sceneItem.getDrawBounds().posY, game.sceneItem.getDrawBounds().width, game.sceneItem.getDrawBounds().height);
        childWidget.effect = game.sceneItem.effect;
        children.add(childWidget);

        childSequence = new FrameSequence(
                game.sceneItem.getDrawBounds().posX, game.sceneItem.getDrawBounds().posY, game.sceneItem.getDrawBounds().width, game.sceneItem.getDrawBounds().height,
                1.0f, 0.0f, rightWidth, false);
        childSequence.effect = game.sceneItem.effect;
        children.add(childSequence);

        // The same three phases for the bookmark image
        childSequence = new FrameSequence(
                bounds.x, bounds.y, bounds.width, bounds.height,
                0.0f, 1.0f, leftWidth, false);
        childSequence.effect =
                LayoutTable.getInstance().getImage("sm_bookmark_added_p1_0");
        children.add(childSequence);

        childWidget = new Widget(
                bounds.x, bounds.y, bounds.width, bounds.height);
        childWidget.effect =
                LayoutTable.getInstance().getImage("sm_bookmark_added_p1_0");
        children.add(childWidget);

        childSequence = new FrameSequence(
                bounds.x, bounds.y, bounds.width, bounds.height,
                1.0f, 0.0f, rightWidth, false);
        childSequence.effect =
                LayoutTable.getInstance().getImage("sm_bookmark_added_p1_0");
        children.add(childSequence);

        // And for the label that shows the bookmark count
        TextLabel effect = new TextLabel(
                TimeFormatHolder.getInstance().getLayoutOne(),
                "" + game.owner.getChildCount(),
                new Dimension(headerBounds.width, headerBounds.height),
                1, 0,
                0);
        // One TextLabel backs all three label children, and its text is the child count when
        // built; with 3 children it shows "3" until the next rebuild.
        childSequence = new FrameSequence(
                headerBounds.x, headerBounds.y, headerBounds.width, headerBounds.height,
                0.0f, 1.0f, leftWidth, false);
        childSequence.effect = effect;
        children.add(childSequence);

        childWidget = new Widget(
                headerBounds.x, headerBounds.y, headerBounds.width, headerBounds.height);
        childWidget.effect = effect;
        children.add(childWidget);

        childSequence = new FrameSequence(
                headerBounds.x, headerBounds.y, headerBounds.width, headerBounds.height,
                1.0f, 0.0f, rightWidth, false);
        childSequence.effect = effect;
        children.add(childSequence);
    }

    private static void idle() {}

    /**
     * Returns null on every path; a null children list or a frame at or past frameCount draws
     * nothing.
     */
    public final Rectangle layoutSegments(int frameIndex, int realMaxHack, int realMax, boolean flushDirty, boolean largeMode) {
        final ImageCanvas canvas = this.canvas;

        if (children == null) {
            return null;
        }

        if (frameIndex < frameCount) {
            Object objectOne = null;
            Object objectTwo = null;
            Object objectThree = null;

            canvas.useSrcOver();
            // The bookmark area is cleared and clipped, so the markers drawn next repaint only
            // inside it.
            canvas.clearRect(bounds);
            canvas.setClip(bounds);

            if (game.hasPendingLevel) {
                for (int i = 0; i < game.markers.length; i++) {
                    game.markers[i].render(canvas);
                }
            }

            // The clip is lifted before the children draw, since the scene item and label children
            // use their own bounds.
            canvas.resetClip();

            // Same split as renderAt: frames below 24 use children 0, 3 and 6, frames 24 to 119
            // use 1, 4 and 7, and the rest use 2, 5 and 8.
            if (frameIndex < leftWidth) {
                objectOne = children.get(0);
                objectTwo = children.get(3);
                objectThree = children.get(6);
            } else if (frameIndex < leftWidth + this.middleWidth) {
                objectOne = children.get(1);
                objectTwo = children.get(4);
                objectThree = children.get(7);
            } else {
                objectOne = children.get(2);
                objectTwo = children.get(5);
                objectThree = children.get(8);
            }

            if (objectOne instanceof Widget) {
                ((Widget) objectOne).render(canvas);
            }
            if (objectTwo instanceof Widget) {
                ((Widget) objectTwo).render(canvas);
            }
            if (objectThree instanceof Widget) {
                ((Widget) objectThree).render(canvas);
            }
        }
        return null;
    }
}

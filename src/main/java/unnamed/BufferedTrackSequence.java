/*
 * Adds an ordered child list to BufferedTrack and plays it frame by frame. runForward and
 * runBackward set reversed and call syncChildren, which passes it to each FrameSequence child and
 * resets it. Then, for each chosen frame, they advance the tick when tickInterval is positive,
 * call renderAt through seekTo and draw with layoutSegments.
 */
package unnamed;

import java.util.Vector;

public abstract class BufferedTrackSequence extends BufferedTrack {
    public Vector children = new Vector();

    public BufferedTrackSequence(ImageCanvas g) {
        super(g);
    }

    public synchronized void syncChildren() {
        super.syncChildren();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                Object child = children.get(i);
                if (child != null && child instanceof FrameSequence) {
                    ((FrameSequence) child).reversed = reversed;
                    ((FrameSequence) child).reset2();
                }
            }
        }
    }

    public final void seekTo(int frameIndex) {
        renderAt(frameIndex);
    }

    public final void refresh() {
        super.refresh();
        renderAt(currentIndex);
    }

    public abstract void renderAt(int frameIndex);

    public final void runForward(int startTime, int endTime, int step) {
        // A step of zero or below would keep the loop from ever finishing.
        if (step <= 0) {
            throw new IllegalArgumentException("Invalid the 'step' value=" + step);
        }
        reversed = false;
        syncChildren();

        // With 144 frames and step 10 this visits 0, 10, ..., 140; runBackward visits 143, 133,
        // ..., 3.
        for (int i = 0; i < frameCount; i += step) {
            if (tickInterval > 0) {
                advanceTick();
            }
            seekTo(i);
            layoutSegments(i, startTime, endTime, true, true);
        }
    }

    public final void runBackward(int startTime, int endTime, int step) {
        if (step <= 0) {
            throw new IllegalArgumentException("Invalid the 'step' value=" + step);
        }
        reversed = true;
        syncChildren();

        for (int i = frameCount - 1; i >= 0; i -= step) {
            if (tickInterval > 0) {
                advanceTick();
            }
            seekTo(i);
            layoutSegments(i, startTime, endTime, true, true);
        }
    }

    public void clearChildren() {
        super.clearChildren();
        // Every child must be a Widget here or the cast throws; effects are dropped before the
        // list is emptied.
        for (int i = 0; i < children.size(); i++) {
            ((Widget) children.get(i)).effect = null;
        }
        children.clear();
    }
}

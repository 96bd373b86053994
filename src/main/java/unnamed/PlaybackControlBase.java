/*
 * Turns remote keys into menu actions on the state inherited from TimedState. Up and down move to
 * the previous or next child, and select switches to ACTIVATING, but only while the state is
 * SELECTION, and each first sets inputEnabled to false. Left and right simply reuse up and down.
 */
package unnamed;

/**
 * Base for menus whose items are stepped through with the arrow keys.
 *
 */
public abstract class PlaybackControlBase extends TimedState {

    public final void dismiss() {
        this.getSelectedChild().execute();
    }

    public final void pressDown() {
        if (this.state == PlayState.SELECTION) {
            this.inputEnabled = false;
            this.moveToNextChild();
        }
    }

    public final void pressSelect() {
        if (this.state == PlayState.SELECTION) {
            this.inputEnabled = false;
            this.setState(PlayState.ACTIVATING);
        }
    }

    public final void pressLeft() {
        this.pressUp();
    }

    public final void pressRight() {
        this.pressDown();
    }

    public final void pressUp() {
        if (this.state == PlayState.SELECTION) {
            this.inputEnabled = false;
            this.moveToPreviousChild();
        }
    }

    public final void resetSelection() {
        this.setSelectedIndex(0);
        this.previousIndex = -1;
    }

    /**
     * Each child is redrawn with focus state 0 under a clip set to its own bounds, and the clip is
     * reset before the next child; src-over compositing, the alternate bounds and a single flush
     * of dirty areas follow the loop.
     */
    public final void refreshChildren() {
        this.computeBounds(true, false);
        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChild(i).setFocusState(0);
            this.canvas.setClip(this.getChild(i).bounds);
            this.getChild(i).updateBounds(false, false);
            this.canvas.resetClip();
        }
        this.canvas.useSrcOver();
        this.computeAltBounds(false, false);
        this.canvas.flushDirty();
    }
}

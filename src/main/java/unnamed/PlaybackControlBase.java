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
            this.inputPending = false;
            this.selectNext();
        }
    }

    public final void pressSelect() {
        if (this.state == PlayState.SELECTION) {
            this.inputPending = false;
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
            this.inputPending = false;
            this.selectPrevious();
        }
    }

    public final void resetSelection() {
        this.setSelectedIndex(0);
        this.previousIndex = -1;
    }

    public final void refreshChildren() {
        this.paintBackground(true, false);
        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChild(i).setFocusState(0);
            this.painter.setClip(this.getChild(i).bounds);
            this.getChild(i).updateBounds(false, false);
            this.painter.commit();
        }
        this.painter.sync();
        this.paintForeground(false, false);
        this.painter.flush();
    }
}

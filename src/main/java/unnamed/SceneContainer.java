/*
 * A container whose directional keys move the selection through its children, but only while state
 * is SELECTION. Before each move or activation it turns input off. Left maps to up and right maps
 * to down. Select switches the state to ACTIVATING. On focus entry, and on refresh, it recomputes
 * its bounds and updates each child clipped to that child's own bounds.
 */
package unnamed;

public class SceneContainer extends NavigableContainer {
    @Override
    public void clearSelection() {
        // Runs the selected child's execute; if no child is selected, getSelectedChild's result
        // decides what happens.
        getSelectedChild().execute();
    }
    
    @Override
    public void pressDown() {
        if(state == PlayState.SELECTION) {
            // Input is turned off before the move, and only in SELECTION state; in other states
            // the key is ignored.
            inputEnabled = false;
            moveToNextChild();
        }
    }

    @Override
    public void pressSelect() {
        if(state == PlayState.SELECTION) {
            inputEnabled = false;
            setState(PlayState.ACTIVATING);
        }
    }

    @Override
    public void pressLeft() {
        pressUp();
    }

    @Override
    public void pressRight() {
        pressDown();
    }

    @Override
    public void pressUp() {
        if(state == PlayState.SELECTION) {
            inputEnabled = false;
            moveToPreviousChild();
        }
    }

    @Override
    public void resetIndex() {
        setSelectedIndex(0);
        // -1 marks that no previous index exists after a reset.
        previousIndex = -1;
    }

    @Override
    public void onFocusEntered() {
        computeBounds(true, false);
        for (int i = 0; i < getChildCount(); i++) {
            BaseTask child = getChild(i);
            // The clip is set to this child's bounds before its update and reset afterwards, so
            // each child's update is limited to its own rectangle.
            canvas.setClip(getChild(i).bounds);
            child.updateBounds(false, false);
            canvas.resetClip();
        }
        computeAltBounds(false, false);
        // Only focus entry flushes the dirty region; refresh does the same work without flushing.
        canvas.flushDirty();
    }

    public final void refresh() {
        computeBounds(true, false);
        for (int i = 0; i < getChildCount(); i++) {
            BaseTask child = getChild(i);
            canvas.setClip(getChild(i).bounds);
            child.updateBounds(false, false);
            canvas.resetClip();
        }
        computeAltBounds(false, false);
    }
}

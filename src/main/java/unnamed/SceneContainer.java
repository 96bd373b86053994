package unnamed;

public class SceneContainer extends NavigableContainer {
    @Override
    public void flushPending() {
        getSelectedChild().flush();
    }
    
    @Override
    public void pressDown() {
        if(state == PlayState.SELECTION) {
            inputEnabled = false;
            focusNext();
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
            focusPrevious();
        }
    }

    @Override
    public void resetIndex() {
        setSelectedIndex(0);
        previousIndex = -1;
    }

    @Override
    public void layoutChildren() {
        computeBounds(true, false);
        for (int i = 0; i < getChildCount(); i++) {
            NavigableContainer child = getChild(i);
            child.setOffset(0);
            result.push(getChild(i).transform);
            child.layout(false, false);
            result.pop();
        }
        result.finish();
        computeAltBounds(false, false);
        result.commit();
    }

    public final void refresh() {
        computeBounds(true, false);
        for (int i = 0; i < getChildCount(); i++) {
            NavigableContainer child = getChild(i);
            child.setOffset(0);
            result.push(getChild(i).transform);
            child.layout(false, false);
            result.pop();
        }
        result.finish();
        computeAltBounds(false, false);
    }
}

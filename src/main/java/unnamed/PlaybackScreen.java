package unnamed;

public final class PlaybackScreen extends ScreenWidget {
    public final void initialize(ImageCanvas graphics) {
        super.initialize(graphics);
        highlights = new HighlightOverlay(graphics, this);
        highlights.rebuildHighlights();
        ready = true;
        altTarget = null;
        downTarget = null;
    }

    public final void clearSelection() {
        BaseTask task = (BaseTask)getSelectedChild();
        task.execute();

        ActionQueue.getInstance().clearQueue();

        if(((TmeMainApp)BaseXlet.getRootScreen()).secondaryFlag)
        {
            transition.begin();
            transition.reset();
            setState(PlayState.DORMANT);
            Preferences.setTeletextEnabled(true);

            NavigableContainer menu = (NavigableContainer)(MenuKeyHandler.renderer.getStream(((TmeMainApp)BaseXlet.getRootScreen()).session.state.getCurrentIndex()));
            MenuKeyHandler.setTopMenu(menu);
            MenuKeyHandler.setCurrentMenu(menu);
            NavigableContainer currentMenu = (NavigableContainer)MenuKeyHandler.getCurrentScreen();
            currentMenu.setState(PlayState.INTRO);
        }
        else
        {
            ActionQueue.getInstance().enqueue(
                new Playlist(((TmeMainApp)BaseXlet.getRootScreen()).getFallbackService())
            );
            active = true;
            setState(PlayState.EXIT);
        }
    }

    public final void setActive(boolean active)
    {
        transition.begin();
        transition.reset();
        setState(PlayState.DORMANT);
    }

    public final void pressDown() {
        pressRight();
    }

    public final void runFocusState() {
        if(resetPending) {
            resetPending = false;
            resetLayout();
            resetFocus();
            dirty = true;
        }

        if(dirty) {
            getSelectedChild().setFocusState(1);

            if(highlights != null && !highlights.hidden && requestedIndex >= 0) {
                if(highlights.isReady()) {
                    highlights.syncChildren();

                    if(requestedIndex != selectedIndex) {
                        BaseTask task2 = getChild(requestedIndex);
                        task2.setFocusState(0);
                        transition.enterFrom(((BaseTask)(task2)).bounds);
                        transition.exitFrom(((BaseTask)(task2)).bounds);
                        computeBounds(false, false);
                        task2.updateBounds(false, false);
                        computeAltBounds(false, false);
                        transition.finish();
                    }

                    if(((NavigableContainer)this).getSelectedChild().selectedMarkers != null) {
                        BaseTask task1 = ((NavigableContainer)this).getSelectedChild();
                        transition.enterFrom(((BaseTask)(task1)).bounds);
                        transition.exitFrom(((BaseTask)(task1)).bounds);
                        computeBounds(false, false);
                        task1.updateBounds(false, false);
                        computeAltBounds(false, false);
                        transition.finish();
                    }

                    dirty = false;
                    pendingRefresh = true;
                } else {
                    if(highlights.pendingIndex == -1)
                        highlights.syncChildren();
                    highlights.update();
                    highlights.repaint(true, false);
                }
            } else {
                if(requestedIndex >= 0 && requestedIndex != selectedIndex) {
                    BaseTask task = getChild(requestedIndex);
                    task.setFocusState(0);
                    transition.enterFrom(((BaseTask)(task)).bounds);
                    transition.exitFrom(((BaseTask)(task)).bounds);
                    computeBounds(false, false);
                    task.updateBounds(false, false);
                    computeAltBounds(false, false);
                    transition.finish();
                }

                if(((NavigableContainer)this).getSelectedChild().selectedMarkers != null) {
                    BaseTask task1 = ((NavigableContainer)this).getSelectedChild();
                    transition.enterFrom(((BaseTask)(task1)).bounds);
                    transition.exitFrom(((BaseTask)(task1)).bounds);
                    computeBounds(false, false);
                    task1.updateBounds(false, false);
                    computeAltBounds(false, false);
                    transition.finish();
                    dirty = false;
                    pendingRefresh = true;
                }
            }
        } else if(highlights != null && highlights.hidden) {
            highlights.update();
            highlights.repaint(true, false);
            pendingRefresh = true;
        }
    }
}

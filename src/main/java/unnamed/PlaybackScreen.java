/*
 * Screen widget that runs the selected child task when a selection is confirmed, and redraws focus
 * changes between children. Focus changes are animated through a HighlightOverlay when one is
 * present. clearSelection either hands control to the root app's menu for the current clip, or
 * queues a fallback playlist and exits. runFocusState is a per-call step: it reloads if flagged,
 * then repaints the old and new focused children inside their own clip rectangles. While the
 * overlay is animating, that repaint waits until the animation finishes.
 */
package unnamed;

public final class PlaybackScreen extends ScreenWidget {
    public final void initialize(ImageCanvas graphics) {
        super.initialize(graphics);
        upTarget = new HighlightOverlay(graphics, this);
        upTarget.reset();
        exitDeferred = true;
        altTarget = null;
        downTarget = null;
    }

    /**
     * The selected child runs first, then the shared queue is cleared before this method queues
     * anything of its own.
     */
    public final void clearSelection() {
        BaseTask task = (BaseTask)getSelectedChild();
        task.execute();

        ActionQueue.getInstance().clearQueue();

        // When the root app's secondaryFlag is set, this screen blanks itself and goes dormant.
        // The menu stream for the current clip's media id then becomes both top and current menu
        // and starts its intro.
        if(((TmeMainApp)BaseXlet.getRootScreen()).secondaryFlag)
        {
            canvas.clear();
            canvas.flushDirty();
            setState(PlayState.DORMANT);
            Preferences.setTeletextEnabled(true);

            NavigableContainer menu = (NavigableContainer)(MenuKeyHandler.renderer.getStream(((TmeMainApp)BaseXlet.getRootScreen()).session.clip.getMediaId()));
            MenuKeyHandler.setTopMenu(menu);
            MenuKeyHandler.setCurrentMenu(menu);
            NavigableContainer currentMenu = (NavigableContainer)MenuKeyHandler.getCurrentScreen();
            currentMenu.setState(PlayState.INTRO);
        }
        else
        {
            // Otherwise a Playlist for the root app's fallback service is queued, and the screen
            // moves to EXIT with active set.
            ActionQueue.getInstance().enqueue(
                new Playlist(((TmeMainApp)BaseXlet.getRootScreen()).getFallbackService())
            );
            active = true;
            setState(PlayState.EXIT);
        }
    }

    /**
     * Every call, whatever the argument, clears and flushes the canvas and sets DORMANT.
     */
    public final void setActive(boolean active)
    {
        canvas.clear();
        canvas.flushDirty();
        setState(PlayState.DORMANT);
    }

    public final void pressDown() {
        pressRight();
    }

    public final void runFocusState() {
        // A pending reload refreshes ancestors and re-enters focus, then forces a repaint by
        // setting dirty.
        if(needsReload) {
            needsReload = false;
            refreshAncestors();
            onFocusEntered();
            dirty = true;
        }

        if(dirty) {
            getSelectedChild().setFocusState(1);

            // With an idle overlay and a valid previous index, repainting waits until the
            // animation is finished. Each unfinished call advances and renders one more step.
            if(upTarget != null && !upTarget.active && previousIndex >= 0) {
                if(upTarget.isFinished()) {
                    upTarget.reset();

                    if(previousIndex != selectedIndex) {
                        BaseTask task2 = getChild(previousIndex);
                        task2.setFocusState(0);
                        // Clipping to the child's bounds before clearing limits the clear and the
                        // recomputed drawing to that child; resetClip restores the full canvas.
                        canvas.setClip(((BaseTask)(task2)).bounds);
                        canvas.clearRect(((BaseTask)(task2)).bounds);
                        computeBounds(false, false);
                        task2.updateBounds(false, false);
                        computeAltBounds(false, false);
                        canvas.resetClip();
                    }

                    if(((NavigableContainer)this).getSelectedChild().selectedMarkers != null) {
                        BaseTask task1 = ((NavigableContainer)this).getSelectedChild();
                        canvas.setClip(((BaseTask)(task1)).bounds);
                        canvas.clearRect(((BaseTask)(task1)).bounds);
                        computeBounds(false, false);
                        task1.updateBounds(false, false);
                        computeAltBounds(false, false);
                        canvas.resetClip();
                    }

                    // dirty is cleared here even if neither child needed repainting.
                    dirty = false;
                    pendingRefresh = true;
                } else {
                    if(upTarget.currentIndex == -1)
                        upTarget.reset();
                    upTarget.advance();
                    upTarget.render(true, false);
                }
            } else {
                // Here dirty is cleared only inside the marker branch. If the selected child has
                // no markers, this block runs again on the next call.
                if(previousIndex >= 0 && previousIndex != selectedIndex) {
                    BaseTask task = getChild(previousIndex);
                    task.setFocusState(0);
                    canvas.setClip(((BaseTask)(task)).bounds);
                    canvas.clearRect(((BaseTask)(task)).bounds);
                    computeBounds(false, false);
                    task.updateBounds(false, false);
                    computeAltBounds(false, false);
                    canvas.resetClip();
                }

                if(((NavigableContainer)this).getSelectedChild().selectedMarkers != null) {
                    BaseTask task1 = ((NavigableContainer)this).getSelectedChild();
                    canvas.setClip(((BaseTask)(task1)).bounds);
                    canvas.clearRect(((BaseTask)(task1)).bounds);
                    computeBounds(false, false);
                    task1.updateBounds(false, false);
                    computeAltBounds(false, false);
                    canvas.resetClip();
                    dirty = false;
                    pendingRefresh = true;
                }
            }
        } else if(upTarget != null && upTarget.active) {
            upTarget.advance();
            upTarget.render(true, false);
            pendingRefresh = true;
        }
    }
}

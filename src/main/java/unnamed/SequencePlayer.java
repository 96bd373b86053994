/*
 * Drives a bookmark selection screen that sits over a primary track. Key and color-button handlers
 * act only in SELECTION while dirty is clear: they set a pending flag (restart, add, remove or
 * level toggle) and runFocusState consumes it on its next pass. Each pass handles the restart, or
 * else one of the other three flags, then marks the screen dirty and redraws clipped to the
 * track's dirty areas, pushing the selected bookmark's mapped time into the shared context. A
 * one-minute timestamp, refreshed by navigation, lets the top menu end a pending level on its own.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.Collections;
import java.util.Comparator;
import java.util.Stack;

/**
 * Selection screen listing bookmark items.
 */
public final class SequencePlayer extends PlaybackStateBase {

    /**
     * Requests recorded by the input handlers and cleared by runFocusState once handled, so each
     * action runs at most once per press.
     */
    private boolean pendingRestart;
    private boolean pendingRemove;
    private boolean pendingLoad;
    private boolean pendingCheck;
    
    public final String label;
    /**
     * Set by touchTimestamp and compared in isExpired. It stays 0 until the first touch, so
     * isExpired returns true until then.
     */
    public long lastTickTime;

    /**
     * The label is what toString returns, which is how this screen is shown as text.
     */
    public SequencePlayer(BaseTask parent, BaseTask child, TimecodeClip listener, String label) {
        super(parent, child, listener);
        this.pendingRestart = false;
        this.label = label;
    }

    @Override
    public void initialize(ImageCanvas g) {
        super.initialize(g);
        // Runs after super.initialize, so any targets set there are cleared again.
        this.mainTarget = null;
        this.altTarget = null;
    }

    @Override
    public void enterState() {
        // The track is handed over as the sub-screen only when one exists and no sub-screen is
        // attached yet. Otherwise the screen simply enters SELECTION.
        boolean hasValidTrack = primaryTrack != null && subScreen == null;
        
        if (hasValidTrack) {
            needsRefresh = false;
            subScreenDone = false;
            dirty = true;
            inputEnabled = true;
            subScreen = primaryTrack;
            subScreen.setState(PlayState.INTRO);
            setState(PlayState.BACKGROUND);
        } else {
            setState(PlayState.SELECTION);
        }
    }

    /**
     * Schedules a restart of the primary track.
     */
    @Override
    public void pressDown() {
        // Every handler here ignores presses while dirty is set, so a new request cannot overlap
        // one that runFocusState is still redrawing.
        if (state == PlayState.SELECTION && !dirty) {
            inputEnabled = false;
            this.pendingRestart = true;
            // Restarts the idle timer so isExpired stays false for another minute after this
            // press.
            touchTimestamp();
        }
    }
    
    @Override
    public void pressSelect() {
        if (state == PlayState.SELECTION && !dirty) {
            inputEnabled = false;
            // Moves straight to ACTIVATING instead of setting a pending flag.
            setState(PlayState.ACTIVATING);
        }
    }

    @Override
    public void pressLeft() {
        if (state == PlayState.SELECTION && !dirty) {
            // Navigation also restarts the idle timer before the parent moves the selection.
            touchTimestamp();
            super.pressLeft();
        }
    }

    @Override
    public void pressRight() {
        if (state == PlayState.SELECTION && !dirty) {
            touchTimestamp();
            super.pressRight();
        }
    }
    
    /**
     * Starts the selected child, leaving the screen when it is a track.
     */
    @Override
    public void clearSelection() {
        // Three routes: in the top menu, a timeline item first puts the screen in EXIT. In a popup
        // topic with the low 16 bits of PSR4 equal to 2, the popup flags are reset and the queue
        // is cleared before the play request. Any other case executes the item and returns to
        // SELECTION with dirty cleared.
        if (MenuKeyHandler.getActiveMenu() instanceof TopMenuScreen) {
            if (getSelectedChild() instanceof TimeLineMapMenuItem) {
                setState(PlayState.EXIT);
                needsRefresh = true;
                subScreenDone = true;
            }
            // Runs for every child type; only timeline items also close the screen first.
            getSelectedChild().execute();
        } else if (((TmeMainApp) BaseXlet.getRootScreen()).inPopupTopic 
                && PlayerRegisters.getPsr4Low16() == 2 
                && getSelectedChild() instanceof TimeLineMapMenuItem) {
            ((TmeMainApp) BaseXlet.getRootScreen()).inPopupTopic = false;
            ((TmeMainApp) BaseXlet.getRootScreen()).vamSelectionPending = true;
            ((TmeMainApp) BaseXlet.getRootScreen()).vamFlag = false;
            setState(PlayState.EXIT);
            needsRefresh = true;
            subScreenDone = true;
            // Queued actions are dropped before the selected item executes, and playRequested is
            // set before execute is called.
            ActionQueue.getInstance().clearQueue();
            ((TimeLineMapMenuItem) getSelectedChild()).playRequested = true;
            getSelectedChild().execute();
        } else {
            getSelectedChild().execute();
            setState(PlayState.SELECTION);
            dirty = false;
        }
    }

    /**
     * Reset to first track.
     */
    @Override
    public void resetIndex() {
        // Selects the first item, sets previousIndex to -1 and copies the index (0) into the
        // track's lap. The pending context time then becomes the selection end.
        setSelectedIndex(0);
        previousIndex = -1;
        primaryTrack.lap = selectedIndex;
        super.updateTimecode();
        context.setPending(context.selectionEnd);
    }

    @Override
    public void onExitState() {
        // Skips the redraw when there are no children; otherwise draws the hit areas with
        // defaultScale as the alpha.
        if (getChildCount() != 0) {
            render(defaultScale, false);
        }
    }

    /**
     * Render all elements.
     */
    @Override
    public void render(Float clipRegion, boolean forceRedraw) {
        // forceRedraw wipes the whole totalBounds before anything is drawn.
        if (forceRedraw) {
            canvas.clearRect(totalBounds);
        }

        // A non-null argument is used as an alpha for the hit-area sprites; null falls back to
        // computeBounds.
        if (clipRegion != null) {
            // Draw each marker with the given alpha
            Widget[] segments = hitAreas;
            for (int i = 0; i < segments.length; i++) {
                canvas.setAlpha(clipRegion.floatValue());
                
                // Indexes past the end of m_activeFlags keep the current composite mode; only an
                // inactive entry switches to src-over.
                if (i < m_activeFlags.length && !m_activeFlags[i]) {
                    canvas.useSrcOver();
                }
                
                canvas.drawSpriteIn(segments[i].effect, segments[i].getDrawBounds().toRectangle());
            }
        } else {
            super.computeBounds(forceRedraw, false);
        }
        
        canvas.useSrcOver();
        // The selected child is drawn last among the items with focus state 1, so it sits above
        // the others; labels follow.
        BaseTask currentTrack = getSelectedChild();
        if (currentTrack != null) {
            currentTrack.setFocusState(1);
            currentTrack.updateBounds(false, false, clipRegion);
        }
        
        canvas.useSrcOver();
        measureLabels(false, false, clipRegion);
    }
    
    @Override
    public void updateTimecode() {
        super.updateTimecode();
        // Pending context changes are applied with true only while this screen is in BACKGROUND.
        context.applyPending(state == PlayState.BACKGROUND);
    }
    
    @Override
    public void runFocusState() {
        // Toggle the pending level once the timeout has expired
        if (MenuKeyHandler.getActiveMenu() instanceof TopMenuScreen) {
            // When the top menu is active and a level is pending, one idle minute schedules a
            // check. Because a level is pending, that check ends it.
            boolean hasLevel = ((GameView) primaryTrack).hasPendingLevel;
            if (hasLevel && isExpired()) {
                pendingCheck = true;
            }
        }
        
        // A restart takes priority; any other flags stay set until a later pass.
        if (pendingRestart) {
            setState(PlayState.BACKGROUND);
            primaryTrack.reset();
            primaryTrack.setState(PlayState.SELECTION);
            pendingRestart = false;
        } else {
            if (pendingLoad || pendingRemove || pendingCheck) {
                if (pendingLoad) {
                    // Finds or adds a bookmark at the context's selection end, pauses the track
                    // and draws it with index -1.
                    TimeLineMapMenuItem selectedTrack = PlayerMenuManager.getInstance().findOrAddBookmark(context.selectionEnd, context.isNtscTrack());
                    ((GameView) primaryTrack).setPaused(true);
                    ((GameView) primaryTrack).drawFrames(selectedTrack, -1, true);
                    pendingLoad = false;
                } else if (pendingRemove) {
                    // Draws the selected item at its index with false, updates the stored bookmark
                    // position and renumbers the items so each index again matches its position.
                    if (getChildCount() > 0) {
                        ((GameView) primaryTrack).drawFrames(
                            (TimeLineMapMenuItem) getSelectedChild(), 
                            selectedIndex, 
                            false);
                        PlayerMenuManager.getInstance().updateBookmarkPosition(selectedIndex, context.isNtscTrack());
                        reindexItems();
                    }
                    
                    if (getSelectedChild() != null) {
                        // After the change the selected item's mapped time becomes the pending
                        // context time.
                        context.setPending(((TimeLineMapMenuItem) getSelectedChild()).mappedTime);
                    }
                    
                    NavigableContainer scene = (NavigableContainer) MenuKeyHandler.getCurrentScreen();
                    // Only a TrackController whose active6 is set gets its overlay redrawn and
                    // active7 cleared.
                    if (scene instanceof TrackController) {
                        TrackController track = (TrackController) scene;
                        if (track.active6) {
                            track.controls.drawOverlay(true, false);
                            track.setActive7(false);
                        }
                    }
                    pendingRemove = false;
                } else {
                    // Toggles the level: starting one also restarts the idle timer, ending one
                    // sets levelEnding.
                    if (!((GameView) primaryTrack).hasPendingLevel) {
                        touchTimestamp();
                        ((GameView) primaryTrack).hasPendingLevel = true;
                        ((GameView) primaryTrack).levelStarting = true;
                    } else {
                        ((GameView) primaryTrack).hasPendingLevel = false;
                        ((GameView) primaryTrack).levelEnding = true;
                    }
                    pendingCheck = false;
                }
                
                // Any handled request marks the screen dirty, which blocks new input and selects
                // the full redraw path below.
                dirty = true;
            }
            
            if (dirty) {
                primaryTrack.lap = selectedIndex;
                
                if (getChildCount() > 0) {
                    // Pushes the selected item's mapped time and applies it at once with false.
                    context.setPending(((TimeLineMapMenuItem) getSelectedChild()).mappedTime);
                    context.applyPending(false);
                    
                    if (((GameView) primaryTrack).paused) {
                        Rectangle previousRect = null;
                        // The previous dirty rect is added only when it differs from the current
                        // one. For example, previous (0,0,10,10) with current (20,0,10,10) gives
                        // (0,0,30,10), which is then joined with totalBounds.
                        if (((GameView) primaryTrack).previousDirtyRect != null
                            && !((GameView) primaryTrack)
                            .previousDirtyRect.equals(((GameView) primaryTrack).dirtyRect)) {
                            previousRect = ((GameView) primaryTrack).previousDirtyRect;
                        }
                        
                        Rectangle combinedRect;
                        if (previousRect == null) {
                            combinedRect =
                                ((GameView) primaryTrack).dirtyRect;
                        } else {
                            combinedRect = previousRect.union(
                                    ((GameView) primaryTrack).dirtyRect);
                        }
                        
                        combinedRect = combinedRect.union(this.totalBounds);
                        // Clipping confines the clear and redraw to the area the paused track
                        // changed plus this screen's bounds.
                        canvas.setClip(combinedRect);
                        canvas.clearRect(combinedRect);
                        render(null, false);
                        updateChildren(false, false);
                        canvas.resetClip();
                        
                        // A full child update with the buffer is needed unless background or
                        // sub-screen handoff is done and the sub-screen is settled, and the two
                        // first-bound areas do not overlap.
                        if (!(backgroundEntered || subScreenDone) 
                            || subScreen == null 
                            || subScreen.needsRefresh 
                            || needsReload 
                            || subScreen.selectedIndex == -1 
                            || firstBounds.intersects(primaryTrack.firstBounds)) {
                            boolean updateBuffer = true;
                            updateChildren(true, updateBuffer);
                        }
                        
                        super.runFocusState();
                    } else {
                        // While the track is not paused, only this screen's own bounds are cleared
                        // and redrawn.
                        Rectangle totalRect = this.totalBounds;
                        canvas.setClip(totalRect);
                        canvas.clearRect(totalRect);
                        render(null, false);
                        canvas.resetClip();
                        
                        if (!(backgroundEntered || subScreenDone) 
                            || subScreen == null 
                            || subScreen.needsRefresh 
                            || needsReload 
                            || subScreen.selectedIndex == -1 
                            || firstBounds.intersects(primaryTrack.firstBounds)) {
                            boolean updateBuffer = true;
                            updateChildren(true, updateBuffer);
                        }
                        
                        super.runFocusState();
                    }
                } else {
                    // With no children left, the screen clears itself, goes to BACKGROUND and
                    // restarts the track in SELECTION. This is the only dirty branch here that
                    // clears dirty.
                    canvas.clearRect(this.totalBounds);
                    updateChildren(true, true);
                    setState(PlayState.BACKGROUND);
                    
                    primaryTrack.reset();
                    primaryTrack.setState(PlayState.SELECTION);
                    pendingRefresh = true;
                    dirty = false;
                }
            } else {
                // With no request pending, only the track's dirty rect is redrawn. The unpaused
                // branch does this only when that rect is non-null.
                if (((GameView) primaryTrack).paused) {
                    canvas.setClip(((GameView) primaryTrack).dirtyRect);
                    canvas.clearRect(((GameView) primaryTrack).dirtyRect);
                    render(null, false);
                    canvas.resetClip();
                } else if (((GameView) primaryTrack).dirtyRect != null) {
                    canvas.setClip(((GameView) primaryTrack).dirtyRect);
                    canvas.clearRect(((GameView) primaryTrack).dirtyRect);
                    render(null, false);
                    canvas.resetClip();
                }
                
                updateChildren(true, true);
            }
            
            // A paused track refreshes its bookmark track on every pass.
            if (((GameView) primaryTrack).paused) {
                ((GameView) primaryTrack).updateBookmarkTrack(false, false);
            }
        }
    }

    @Override
    public void setActive(boolean active) {
        // Set before delegating, because subScreenDone feeds the full-update test in
        // runFocusState.
        subScreenDone = true;
        super.setActive(active);
    }

    /**
     * Schedules a new bookmark unless the bookmark limit is reached.
     */
    @Override
    public void onColorGreen() {
        // Ignored in the top menu. In secondary mode at level 2 the limit is checked on the first
        // secondary list, otherwise on the first primary list. For example, if getMaxMarkers
        // returned 10 and that menu held 10 children, only bookmarkLimitReached is set and no load
        // is scheduled.
        if (state == PlayState.SELECTION && !dirty) {
            if (MenuKeyHandler.getActiveMenu() instanceof TopMenuScreen) {
                return;
            }
            
            SequencePlayer menu;
            boolean atMaxBookmarks;
            
            if (((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode
                && Preferences.getLevel() == 2) {
                menu = (SequencePlayer) PlayerMenuManager.getInstance().secondaryBookmarks.get(0);
                int currentSize = menu.getChildCount();
                PlayerMenuManager.getInstance();
                atMaxBookmarks = currentSize >= PlayerMenuManager.getMaxMarkers();
            } else {
                menu = (SequencePlayer) PlayerMenuManager.getInstance().primaryBookmarks.get(0);
                int currentSize = menu.getChildCount();
                PlayerMenuManager.getInstance();
                atMaxBookmarks = currentSize >= PlayerMenuManager.getMaxMarkers();
            }
            
            if (atMaxBookmarks) {
                ((TmeMainApp) BaseXlet.getRootScreen()).bookmarkLimitReached = true;
                return;
            }
            inputEnabled = false;
            this.pendingLoad = true;
        }
    }

    @Override
    public void onColorRed() {
        // Schedules removal of the selected bookmark for the next runFocusState pass.
        if (state == PlayState.SELECTION && !dirty) {
            inputEnabled = false;
            this.pendingRemove = true;
        }
    }
    
    /**
     * Schedules a toggle of the pending level.
     */
    @Override
    public void onColorBlue() {
        // The toggle itself happens in runFocusState, which decides between starting and ending
        // the level.
        if (state == PlayState.SELECTION && !dirty) {
            inputEnabled = false;
            this.pendingCheck = true;
        }
    }

    /**
     * Handle up button press (disabled).
     */
    @Override
    public void pressUp() {
    }

    @Override
    public String toString() {
        return label;
    }

    public void refreshAncestors() {
        // Collects the ancestors from the direct parent up to the root, then pops them so the root
        // is rendered first. TimelineView ancestors are skipped.
        Stack stack = new Stack();
        BaseTask parent = this.parent;
        
        while (parent != null) {
            stack.push(parent);
            parent = parent.parent;
        }
        
        while (!stack.isEmpty()) {
            Object item = stack.pop();
            if (item instanceof ScreenWidget && !(item instanceof TimelineView)) {
                ((ScreenWidget) item).renderScaled(null, false);
            }
        }
    }

    /**
     * Renumbers after sorting so each item's index matches its new position.
     */
    public void sortChildren(Comparator comparator) {
        Collections.sort(this.children, comparator);
        reindexItems();
    }

    private void reindexItems() {
        // Every child is cast to TimeLineMapMenuItem, so any other child type throws
        // ClassCastException here.
        for (int i = 0; i < getChildCount(); i++) {
            TimeLineMapMenuItem item = (TimeLineMapMenuItem) getChild(i);
            item.setIndex(i);
        }
    }

    public void touchTimestamp() {
        lastTickTime = System.currentTimeMillis();
    }

    public boolean isExpired() {
        // Strictly greater than the timeout: a touch at time t reads false at t+60000 ms and true
        // at t+60001 ms.
        long currentTime = System.currentTimeMillis();
        long timeSinceLastTick = currentTime - lastTickTime;
        long timeout = getTimeoutMillis();
        
        if (timeSinceLastTick > timeout) {
            return true;
        }
        return false;
    }

    private static long getTimeoutMillis() {
        // 60000 milliseconds, computed in int and widened to long.
        return 1000 * 60;
    }
}

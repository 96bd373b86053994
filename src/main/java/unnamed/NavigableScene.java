/*
 * Drives a navigable menu scene through its play states (INTRO, SELECTION, ACTIVATING, ACTIVATION,
 * EXIT, BACKGROUND, DORMANT). setState resets the animation tied to the new state, and repeated
 * onReset calls then run one step of that state's handler until it moves the scene on. Key presses
 * are routed down the sub-screen chain, up to an ancestor container, or into this scene's own
 * navigation. Redrawing clips to a child's bounds and repaints the first zones, the child and then
 * the second zones in that order. Positions across nested scenes are encoded as decimal numbers
 * with two digits per level.
 */
package unnamed;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import org.havi.ui.event.HRcCapabilities;
import org.havi.ui.event.HRcEvent;

public abstract class NavigableScene extends NavigableContainer {

	/** Set when the focus step has to rebuild the children first */
	public boolean needsReload;

    /** Full area occupied by this menu (all parts) */
    public Rectangle totalBounds;

    /** Area occupied by child items (columns, rows) */
    public Rectangle childBounds;

    /** Area covered by the first set of navigation zones */
    public Rectangle firstBounds;

    /** Area covered by the second set of navigation zones */
    private Rectangle secondBounds;

    /** Re-enables input at the end of the next reset */
	public boolean pendingRefresh = false;

    /** Scenes queued by addPendingLayout */
	private static ArrayList pendingLayouts = new ArrayList(30);

    /** Set once this scene has entered the background state */
	public boolean backgroundEntered;

    /**
     * Retrieves the queue of scenes added by addPendingLayout.
     *
     * @return ArrayList of NavigableScene objects
     */
    public static ArrayList getPendingLayouts() {
        return pendingLayouts;
    }

	/**
	 * Returns the full bounding area.
	 *
	 * @return Bounding rectangle
	 */
	public final Rectangle getTotalBounds() {
		return this.totalBounds;
	}

	/**
	 * Returns the first zone bounds.
	 *
	 * @return Bounding rectangle
	 */
	public final Rectangle getFirstBounds() {
		return this.firstBounds;
	}

	/**
	 * Returns the second zone bounds.
	 *
	 * @return Bounding rectangle
	 */
	public final Rectangle getSecondBounds() {
		return this.secondBounds;
	}

	/**
	 * Returns the child bounds.
	 *
	 * @return Bounding rectangle
	 */
	public final Rectangle getChildBounds() {
		return this.childBounds;
	}

	/**
	 * Updates the full bounding area. Ignored if bounds are null.
	 *
	 * @param b New bounding rectangle
	 */
	public final void setTotalBounds(final Rectangle b) {
		if (b != null)
			this.totalBounds = b;
	}

	/**
	 * Updates the first zone bounds. Ignored if bounds are null.
	 *
	 * @param b New bounding rectangle
	 */
	public final void setFirstBounds(final Rectangle b) {
		if (b != null)
			this.firstBounds = b;
	}

	/**
	 * Updates the second zone bounds. Ignored if bounds are null.
	 *
	 * @param b New bounding rectangle
	 */
	public final void setSecondBounds(final Rectangle b) {
		if (b != null)
			this.secondBounds = b;
	}

	/**
	 * Updates the child bounds. Ignored if bounds are null.
	 *
	 * @param b New bounding rectangle
	 */
	public final void setChildBounds(final Rectangle b) {
		if (b != null)
			this.childBounds = b;
	}

    /** Resets this scene and its sub-scenes to the dormant state */
    public final void resetChild() {
        // Resets the whole sub-screen chain depth-first before dropping the link, so no nested
        // scene keeps a non-dormant state.
        if (subScreen != null &&
            subScreen instanceof NavigableScene) {
            ((NavigableScene) subScreen).resetChild();
        }
        subScreen = null;
        // Only the root clears its drawn area from the canvas; nested scenes are instead marked
        // active again.
        if (parent == null)
            canvas.clearRect(totalBounds);
        else
            setActive(true);
        setState(PlayState.DORMANT);
    }

    /** Send a request to exit the menu */
    public final void requestExit() {
        // Marks and exits the sub-screen chain first, so the deepest scene starts exiting before
        // its parents do.
        if (subScreen != null) {
            subScreen.subScreenDone = true;
            subScreen.requestExit();
        }
        // Guarding the transition keeps setState from resetting the exit animation again when exit
        // is requested twice.
        if (state != PlayState.EXIT) {
            setState(PlayState.EXIT);
        }
    }

    /**
     * Computes the area covered by children.
     */
    public void recomputeBounds() {

        // Track union of all bounds
        Rectangle u = null;

        // Union of all child marker areas; it stays null when no child has any markers.
        Rectangle rx = null;

        // Iterate through available children
        for (int i=0;i<getChildCount();i++) {

            // Obtain child entity from tree
            BaseTask l = getChild(i);

            // Start with null rectangle
            Rectangle curBounds = null;

            // Local bounds
            Rectangle curCache = l.bounds;

            // Child bounds
            Widget[][] hx = {
                l.normalMarkers,
                l.selectedMarkers,
                l.activeMarkers
            };

            // Iterate
            for (int j=0; j < hx.length; j++) {
                // Each child's normal, selected and active markers are merged, so its area covers
                // every focus look it can show.
                Rectangle r2 = SkinLayout.unionBounds(hx[j]);
                if (r2 != null)
                    curBounds = (curBounds == null ? r2 : curBounds.union(r2));
            }

            // A child's existing bounds are kept; they are only filled in from its markers when
            // unset.
            if (curCache == null && curBounds != null)
                l.bounds = curBounds;
            if (curBounds != null)
                rx = (rx == null ? curBounds : rx.union(curBounds));
        }

        Rectangle r2 = SkinLayout.unionBounds(hitAreas);
        Rectangle r3 = SkinLayout.unionBounds(altHitAreas);

        // Total bounds are the union of whatever is non-null among child, first-zone and
        // second-zone areas; e.g. child area (0,0,10,10) and hit area (20,0,5,5) give (0,0,25,10).
        if (rx != null)
            u = rx;
        if (r2 != null)
            u = (u==null ? r2 : u.union(r2));
        if (r3 != null)
            u = (u==null ? r3 : u.union(r3));

        totalBounds = u;
        childBounds = rx;
        firstBounds = r2;
        secondBounds = r3;
    }

    /**
     * Removes a child from the tree.
     *
     * @param index Child position
     */
    public final void removeChildAt(final int index) {
        children.remove(index);
    }

    public void initialize(ImageCanvas canvas) {
        super.initialize(canvas);
        // Bounds are derived after the base initialization so they reflect the state it leaves
        // behind.
        recomputeBounds();
    }

    /**
     * Returns the root scene by traversing up the parent chain.
     *
     * @return Root NavigableContainer instance
     */
    public final NavigableContainer getRootScreen() {
        BaseTask t = this;
        // Walks parent links to the top; the cast assumes the topmost task is a
        // NavigableContainer.
        while (t.parent != null)
            t = t.parent;
        return (NavigableContainer) t;
    }

    public final void setPendingRefresh(boolean b) {
        pendingRefresh = b;
    }

    public void onKeyPressed(KeyEvent keyEvent) {
        // Routing order: an open sub-screen before playback starts gets the key, a background
        // scene hands it to the nearest container ancestor, an active selected container child
        // gets it next, and only otherwise does this scene handle it.
        if (!inputEnabled) return;
        BaseTask WEB = getSelectedChild();
        if (subScreen != null && !TmeMainApp.isPlaybackStarted()) {
            subScreen.onKeyPressed(keyEvent);
            return;
        } else if( subScreen == null && state == PlayState.BACKGROUND){
            // First key seen in the background with no sub-screen marks playback as started, so
            // later keys in the background take the next branch.
            TmeMainApp.setPlaybackStarted(true);

            // Forward the key to the nearest container ancestor
            NavigableContainer MA = null;
            BaseTask P = this;
            // Climbs until the first ancestor that is a NavigableContainer; when there is none the
            // key is dropped.
            while (P.parent != null)
            {
                if( P.parent instanceof NavigableContainer){
                    MA = (NavigableContainer)P.parent;
                    break;
                }
                P = P.parent;
            }
            if( MA != null){
                MA.onKeyPressed(keyEvent);
            }
            return;

        } else if( TmeMainApp.isPlaybackStarted() &&  state == PlayState.BACKGROUND ){
            NavigableContainer MA = null;
            BaseTask P = this;
            while (P.parent != null)
            {
                if( P.parent instanceof NavigableContainer){
                    MA = (NavigableContainer)P.parent;
                    break;
                }
                P = P.parent;
            }
            if( MA != null){
                MA.onKeyPressed(keyEvent);
            }
            return;

        } else if (WEB != null && WEB instanceof NavigableContainer && ((NavigableContainer)WEB).active){
            ((NavigableContainer)getSelectedChild()).onKeyPressed(keyEvent);
            return;
        }

        // Arrow keys and Enter move or press the selection; the digit keys have cases but trigger
        // nothing here.
        switch (keyEvent.getKeyCode())
        {
            case KeyEvent.VK_ENTER:
                pressSelect();
                break;
            case KeyEvent.VK_UP:
                pressUp();
                break;
            case KeyEvent.VK_DOWN:
                pressDown();
                break;
            case KeyEvent.VK_LEFT:
                pressLeft();
                break;
            case KeyEvent.VK_RIGHT:
                pressRight();
                break;
            case KeyEvent.VK_0:

                break;
            case KeyEvent.VK_1:

                break;
            case KeyEvent.VK_2:

                break;
            case KeyEvent.VK_4:

                break;
            case KeyEvent.VK_5:

                break;

            case KeyEvent.VK_6:

                break;
            case KeyEvent.VK_7:

                break;
            case KeyEvent.VK_8:

                break;
            case KeyEvent.VK_9:

                break;
            case KeyEvent.VK_3:

                break;

            case HRcEvent.VK_COLORED_KEY_0:
            case HRcEvent.VK_COLORED_KEY_1:
            case HRcEvent.VK_COLORED_KEY_2:
            case HRcEvent.VK_COLORED_KEY_3:

                // Identify the key by the color it represents
                Color clr = HRcCapabilities.getRepresentation(keyEvent.getKeyCode()).getColor();

                // Each colour channel is cut into four steps of 64 and packed as red*16 + green*4
                // + blue; e.g. (255,0,0) gives 3*16 = 48, (0,255,0) gives 12, (0,0,255) gives 3,
                // and (255,255,0) gives 60, which does nothing.
                int ind  = (clr.getRed()/64)*16 + (clr.getGreen()/64)*4 + (clr.getBlue()/64);


                switch (ind){
                    case 48:
                        onColorRed();
                        break;
                    case 12:
                        onColorGreen();
                        break;
                    case 3:
                        onColorBlue();
                        break;
                    case 60:
                        break;
                }

                break;
            case 413:
                break;
            case 415:
                break;
            case 424:
                // Key codes 424 and 425 map to channel up and down; the other listed numeric codes
                // are accepted and ignored.
                onChannelUp();
                break;
            case 425:
                onChannelDown();
                break;
            case 461:
                break;
            case 462:
                break;

        }
    }

    public void onKeyReleased(KeyEvent keyEvent) {
        // Releases go only to a sub-screen; this scene has no release handling of its own.
        if (subScreen != null)
            subScreen.onKeyReleased(keyEvent);
    }

    public void setState(PlayState s) {
        // The base state change runs first, then the animation matching the new state is rewound
        // so the next onReset steps play it from the start.
        super.setState(s);

        if (s == PlayState.INTRO) {

            // Selection index is reset on intro only when no sub-screen is open, so returning to a
            // scene with an open sub-screen keeps its position.
            if (subScreen == null)
                resetIndex();
            if (mainTarget != null) {
                mainTarget.reset();
                return;
            }
        } else if (s == PlayState.SELECTION) {

            if (upTarget != null) {
                upTarget.reset();
                return;
            }
        } else if (s == PlayState.ACTIVATING) {
            if (downTarget != null) {
                downTarget.reset();
                return;
            }
        } else if (s == PlayState.EXIT) {
            if (altTarget != null) {
                altTarget.reset();
                return;
            }
        } else {
            if (s == PlayState.BACKGROUND) {
                // Entering the background always re-enables input and records that the background
                // was reached.
                backgroundEntered = true;
                inputEnabled = true;
                return;
            }
            // States without their own animation clear the dirty flag.
            if (dirty) {
                dirty = false;
            }
        }
    }

    public void onReset() {
        // Each step taken in the background appends this scene to the shared pending queue again.
        if( state == PlayState.BACKGROUND)
            addPendingLayout();

        if( subScreen != null)
        {
            // An exiting parent with a sub-screen that has not started exiting pushes the exit
            // down the chain and skips this step.
            if( state == PlayState.EXIT && subScreen.state != PlayState.EXIT){
                requestExit();
                return;
            }else
                updateSubScreen();
            // With a sub-screen open, the state handler below only runs while settings are being
            // restored and this scene is not in the background; that run clears the restoring
            // flag.
            if( !TmeMainApp.isRestoringSettings() )
                return;
            if( state == PlayState.BACKGROUND )
                return;
            else
                TmeMainApp.setRestoringSettings(false);

        } else if( state == PlayState.BACKGROUND){
            // A background scene with no sub-screen raises the restoring flag and does nothing
            // else this step.
            TmeMainApp.setRestoringSettings(true);
            return;
        }

        // Dispatches one step of the current state; each handler returns after one frame, so
        // repeated calls are needed to finish an animation.
        if (state == PlayState.INTRO) {
            enterState();
        } else if (state == PlayState.SELECTION) {
            runFocusState();
        } else if (state == PlayState.ACTIVATING) {
            runPressState();
        } else if ( state == PlayState.ACTIVATION) {
            // ACTIVATION has no animation: the selection is cleared and input is re-enabled at the
            // end of this step.
            clearSelection();
            pendingRefresh = true;
        } else if (state == PlayState.EXIT) {
            runExitState();
        }


        // The current screen comes from MenuKeyHandler, so this touches whichever screen is in
        // front, not necessarily this scene.
        if( MenuKeyHandler.getCurrentScreen() instanceof TrackController &&
                ((TrackController)MenuKeyHandler.getCurrentScreen()).active6 )
            ((TrackController)MenuKeyHandler.getCurrentScreen()).updateControls(true, false);

        // A pending transition is updated when the front screen is ready, visible, or has a
        // transition that is not yet visible, and both flags are then cleared.
        if((MenuKeyHandler.getCurrentScreen() instanceof TrackController ||
                MenuKeyHandler.getCurrentScreen() instanceof LevelSelectScreen) &&
                (((TransitionComponent)MenuKeyHandler.getCurrentScreen()).ready ||
                        ((TransitionComponent)MenuKeyHandler.getCurrentScreen()).visible ||
                        ( ((TransitionComponent)MenuKeyHandler.getCurrentScreen()).pendingTransition != null &&
                                !((TransitionComponent)MenuKeyHandler.getCurrentScreen()).pendingTransition.isVisible()))){
            ((TransitionComponent)MenuKeyHandler.getCurrentScreen()).pendingTransition.update();
            ((TransitionComponent)MenuKeyHandler.getCurrentScreen()).ready = false;
            ((TransitionComponent)MenuKeyHandler.getCurrentScreen()).visible = false;

        }
        // Dirty regions are flushed before the transition restores the screen, so the restore
        // draws over the finished frame.
        canvas.flushDirty();
        if (( MenuKeyHandler.getCurrentScreen() instanceof TrackController &&
                ((TrackController)MenuKeyHandler.getCurrentScreen()).pendingTransition != null &&
                ((TrackController)MenuKeyHandler.getCurrentScreen()).pendingTransition.visible ) ||
                ( MenuKeyHandler.getCurrentScreen() instanceof LevelSelectScreen &&
                        ((LevelSelectScreen)MenuKeyHandler.getCurrentScreen()).pendingTransition != null &&
                        ((LevelSelectScreen)MenuKeyHandler.getCurrentScreen()).pendingTransition.visible ))
            ((TransitionComponent)MenuKeyHandler.getCurrentScreen()).pendingTransition.restoreScreen();

        // Input disabled during an animation comes back only after the step that set
        // pendingRefresh has been drawn.
        if (pendingRefresh) {
            pendingRefresh = false;
            inputEnabled = true;
        }

    }

    /** Returns whether this scene has entered the background state */
    public final boolean isBackgroundEntered() {
        return backgroundEntered;
    }

    /** Sets the background-entered flag */
    public final void setBackgroundEntered(final boolean b) {
        backgroundEntered = b;
    }

    public abstract void onHighlightChange(boolean enter);


    public abstract void onEnterState();


    public abstract void onExitState();


    public void repaintArea(final Rectangle area, boolean shouldClear, final boolean flush) {

        // Clipping limits the redraw of every ancestor to the given area; it is undone below.
        if (shouldClear)
            canvas.setClip(area);

        // Redraw every enclosing scene whose area overlaps the given one
        BaseTask n = this;
        // Walks up the parent chain; on each container ancestor that is a scene whose total bounds
        // overlap the area, its first zones are redrawn.
        while (n.parent != null) {

            if (n.parent instanceof NavigableContainer) {
                n = (NavigableContainer) n.parent;
                // Ancestors that are not NavigableContainer are stepped over by the plain parent
                // move below.
                if (n != null && n instanceof NavigableScene) {
                    NavigableScene l = (NavigableScene) n;
                    if (area.intersects(l.totalBounds))
                        ((NavigableContainer) n).computeBounds(false, false);
                }
                continue;
            }
            n = n.parent;
        }
        if (shouldClear)
            canvas.resetClip();

        if (flush)
            canvas.flushDirty();

    }

    public void addPendingLayout() {
        pendingLayouts.add(this);
    }

    public void enterState() {

        // The intro animation plays one frame per call with input disabled, and the scene stays in
        // INTRO until it finishes.
        if( mainTarget != null && !mainTarget.isFinished())
        {
            // A rewind requested by the exit handler is consumed here so the intro replays from
            // its start.
            if( mainTarget.rewindPending) {
                mainTarget.rewindPending = false;
                mainTarget.reset();
            }
            inputEnabled = false;
            mainTarget.advance();
            mainTarget.render(true, false);
            return;
        }
        needsRefresh = subScreenDone = false;

        // All children drop to focus state 0 before selection begins; runFocusState then raises
        // the selected one to 1.
        for (int i = 0; i < getChildCount(); i++) {
            getChild(i).setFocusState(0);
        }

        // An open sub-screen that is not in the background keeps this scene in INTRO.
        if (subScreen != null && subScreen.state != PlayState.BACKGROUND)
            return;

        // dirty makes the next focus step repaint the selected child, and pendingRefresh
        // re-enables input after this step.
        dirty = true;
        setState(PlayState.SELECTION);

        onFocusEntered();

        pendingRefresh = true;
    }

    public void runFocusState() {

        // A reload refreshes the ancestors and re-runs the focus-entered hook before the selection
        // is repainted.
        if (needsReload) {
            needsReload  = false;
            refreshAncestors();
            onFocusEntered();
            dirty = true;
        }


        if (dirty)
        {
            getSelectedChild().setFocusState(1);

            // The previous child is repainted in state 0 inside its own clip, layered as first
            // zones, the child, then second zones; previousIndex -1 skips this.
            if (previousIndex >= 0 && previousIndex != selectedIndex ) {
                BaseTask preChild = getChild(previousIndex);
                preChild.setFocusState(0);
                canvas.setClip(preChild.bounds);
                canvas.clearRect(preChild.bounds);
                computeBounds(false, false);
                preChild.updateBounds(false, false);
                computeAltBounds(false, false);
                canvas.resetClip();

            }

            // Children with selected markers are repainted at once; otherwise the up animation is
            // played to the end and then reset.
            if (getSelectedChild().selectedMarkers != null) {
                BaseTask preChild = getSelectedChild();

                canvas.setClip(preChild.bounds);
                canvas.clearRect(preChild.bounds);

                computeBounds(false, false);
                preChild.updateBounds(false, false);
                computeAltBounds(false, false);
                canvas.resetClip();

                dirty = false;
                pendingRefresh = true;

            } else if (upTarget != null &&
                            !upTarget.active)
            {
                if( upTarget.isFinished())
                {
                    upTarget.reset();
                    dirty = false;
                    pendingRefresh = true;
                } else {

                    upTarget.advance();
                    upTarget.render(true, false);
                }
            }
        } else if (upTarget != null &&
                        upTarget.active) {
            upTarget.advance();
            upTarget.render(true, false);
            pendingRefresh = true;
        }
    }

    public void runPressState() {

        // Input stays off through the press; the ACTIVATION step turns it back on.
        inputEnabled = false;

        if (getSelectedChild().activeMarkers != null) {
            BaseTask l = getSelectedChild();

            // Focus state 2 shows the active markers; the flush and 200 ms sleep keep that look on
            // screen before moving to ACTIVATION.
            l.setFocusState(2);
            canvas.setClip(l.bounds);
            canvas.clearRect(l.bounds);
            computeBounds(false, false);
            l.updateBounds(false, false);
            computeAltBounds(false, false);
            canvas.resetClip();
            canvas.flushDirty();

            try{
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            setState(PlayState.ACTIVATION);
            return;
        } else if (downTarget != null )
        {
            // Without active markers, the down animation plays one frame per step and is reset
            // once finished; with neither, the scene goes straight to ACTIVATION.
            if( !downTarget.isFinished()) {
                downTarget.advance();
                downTarget.render(true, false);
                return;
            }
            downTarget.reset();
        }

        setState(PlayState.ACTIVATION);

    }

    public void runExitState() {
        // A deferred exit or a scene with no exit or intro animation finishes in one step.
        if (exitDeferred ||
            altTarget == null &&
            mainTarget == null) {

            setActive(true);
            // Only the root with needsRefresh set finishes the current clip of the ActionQueue
            // singleton.
            if( parent == null && needsRefresh) {
                needsRefresh = false;
                ActionQueue.getInstance().current.clip.finish();
            }
            return;
        }

        if( altTarget != null) {

            // The exit animation plays one frame per step, then the scene is marked active again.
            if (!altTarget.isFinished()) {
                altTarget.advance();
                altTarget.render(true, false);
                return;
            }
            setActive(true);
            if( parent == null && needsRefresh) {
                needsRefresh = false;
                ActionQueue.getInstance().current.clip.finish();
            }

        } else {

            // With no exit animation the intro animation is replayed: the first step only sets
            // rewindPending and resets it, later steps play it until finished.
            if( !mainTarget.rewindPending)
            {
                mainTarget.rewindPending = true;
                mainTarget.reset();
                return;
            }
            if (mainTarget.isFinished()) {
                setActive(true);
                return;
            }
            mainTarget.advance();
            mainTarget.render(true, false);
        }
    }

    public final void onRelease() {
        // Release reaches the base class first and then each child in index order.
        super.onRelease();
        for (int i = 0; i < getChildCount(); i++) {
            getChild(i).onRelease();
        }
	}


    private Rectangle computeBounds(Widget[] widgets, final boolean clear, final boolean update) {
        // A null alpha is passed on, so every widget gets a null alpha in its render call.
        return computeBounds(widgets, clear, update, null);
    }

    /**
     *
     * Returns the combined rectangle covering the widget area.
     * Optionally clears the area, renders, and flushes updates.
     *
     * @param widgets Widget array
     * @param clear Whether to clear area first
     * @param update Whether to flush after rendering
     * @param alpha Value passed on to each widget's render call
     *
     * @return Total bounding rectangle
     */
	private Rectangle computeBounds(Widget[] widgets, final boolean clear, final boolean update, Float alpha) {

		// Track union area
		Rectangle u = null;

		// Adjust alpha blending
		canvas.useSrcOver();

		// Ensure valid widget array
		if (widgets != null) {

			// Iterate through widgets
			for (int i = 0; i < widgets.length; i++) {

                // Retrieve clipping area
                Rectangle c = widgets[i].clipRect;

                // Fetch current bounds
                KeyFrame frame = widgets[i].getDrawBounds();

                // Compute visible intersection
                Rectangle w = (c == null) ? frame.toRectangle() : frame.toRectangle().intersection(c);

                // Merge into union rectangle
                u = (u == null) ? w : u.union(w);
            }

			// The area cleared is the union of each widget's draw bounds cut to its clipRect; a
			// null widget array returns null and draws nothing.
			if (clear)
                canvas.clearRect(u);

            // All widgets are drawn after the clear and with source-over blending, so overlapping
            // widgets compose in array order.
            for (int i = 0; i < widgets.length; i++) {
                widgets[i].renderWithAlpha(canvas, alpha);
            }

			if (update)
				canvas.flushDirty();
		}

		// Restore default blending
		canvas.useSrc();

		return u;
	}

	public final Rectangle measureKeys(final boolean clear, final boolean update, Float alpha) {
		// Same as computeBounds but with a caller-given alpha for the first zones.
		return computeBounds(hitAreas, clear, update, alpha);
	}

	public final Rectangle measureLabels(final boolean clear, final boolean update, Float alpha) {
		// Same as computeAltBounds but with a caller-given alpha for the second zones.
		return computeBounds(altHitAreas, clear, update, alpha);
	}

    public final Rectangle computeBounds(final boolean clear, final boolean update) {
        return computeBounds(hitAreas, clear, update);
    }

    public final Rectangle computeAltBounds(final boolean clear, final boolean update) {
        return computeBounds(altHitAreas, clear, update);
    }

/**
 * Each nesting level takes two decimal digits, so one level can address children 1 to 99.
 */
private static final int INDEX_SPLIT = 100;

// The two lowest decimal digits select the child (1-based), the rest address the sub-screen
public final void jumpToChild(int d, boolean flag) {

    // Negative paths are ignored; zero selects index -1 at this level.
    if (d < 0)
        return;

    int idx = d % INDEX_SPLIT;

    for (int i = 0; i < getChildCount(); i++)
        getChild(i).setFocusState(0);

    // The level digit is 1-based, so 3 selects index 2; previousIndex -1 stops runFocusState from
    // repainting an old child.
    setSelectedIndex(idx - 1);
    previousIndex = -1;
    subScreenDone = false;
    inputEnabled = true;

    d /= INDEX_SPLIT;

    // E.g. 203 selects the third child here, opens its sub-screen in ACTIVATION and passes 2,
    // which selects that sub-screen's second child.
    if (d > 0) {

        BaseTask l = getChild(selectedIndex);

        l.setFocusState(2);
        subScreen = l.subScreen;

        setState(PlayState.ACTIVATION);
        needsRefresh = false;

        subScreen.jumpToChild(d, flag);

    } else {

        subScreen = null;
        needsRefresh = false;

        // At the last level the selection is cleared when flag is set, unless the selected child
        // is a looping ChapterQueue.
        if (flag && (!(getSelectedChild() instanceof ChapterQueue ) ||
            !((ChapterQueue) getSelectedChild()).loop)) {
            clearSelection();
        }
        // needsReload and SELECTION make the next focus step refresh and repaint the new
        // selection.
        needsReload = true;
        setState(PlayState.SELECTION);
    }
}

    /** Selects the first child, or defers to the superclass when nested */
    public final void moveToNextScreen() {

        // A nested scene uses the base behaviour; a top-level one selects the first child and
        // reloads.
        if (parent != null && parent.parent instanceof NavigableContainer) {
            super.moveToNextScreen();
        } else {
            setSelectedIndex(0);
            needsRefresh = false;
            needsReload = true;
            setState(PlayState.SELECTION);
        }
    }

    public final int getPathNumber() {

        NavigableContainer p = this;
        int n = 1;

        // Counts nesting levels by climbing two parent links at a time, child item then owning
        // container, ending at the root.
        while (p.parent != null) {
            p = (NavigableContainer) p.parent.parent;
            n++;
        }

        int total = 0;

        // Walks back down via each selected child's sub-screen, adding the 1-based index times 100
        // per level; e.g. root index 1 and sub index 2 give 2 + 3*100 = 302, which jumpToChild
        // accepts.
        for (int j = 0; j < n; j++) {
            int m = 1;
            for (int i = 0; i < j; i++)
                m *= INDEX_SPLIT;
            total += ((p.selectedIndex + 1) * m);
            p = p.getCurrentChild().subScreen;
        }

        return total;
    }

    public final boolean isNeedsReload() {
        return needsReload;
    }

    public final void setNeedsReload(boolean b) {
        needsReload = b;
    }

}

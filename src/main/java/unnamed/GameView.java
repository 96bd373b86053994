/*
 * Drives a timeline view whose key handlers only set pending flags, which runFocusState consumes
 * on its next call. Each call takes one queued action, clears stale canvas areas, repaints,
 * advances the transition and bookmark tracks, and repeats seeks while left or right is held.
 * Marker sprites are drawn to a separate ImageCanvas taken from the root screen on INTRO, and
 * renderFrame composites that image with the body, car, trail and wheel sprites. Adding a marker
 * pauses the view until the bookmark track finishes. The blue key toggles a marker overlay, which
 * renderFrame draws or clears once.
 */
package unnamed;

import java.awt.Image;
import java.awt.Rectangle;
import java.util.List;

public final class GameView extends RaceTrackView {
    // Pending actions, handled on the next focus-state update
    private boolean pendingReplay = false;      // Seek to the selected marker's time
    private boolean pendingSeek = false;        // Update the marker at the selected index
    private boolean pendingForward = false;     // Add a marker at the current media time
    private boolean pendingBackward = false;    // Toggle the marker overlay
    // Marker overlay state
    public boolean hasPendingLevel = false;    // Overlay shown
    public boolean levelStarting = false;      // Overlay must be drawn
    public boolean levelEnding = false;        // Overlay must be cleared
    /**
     * True from the moment a marker is added until the bookmark track finishes, because
     * updateBookmarkTrack calls setPaused(false) once the track has no frames left; setActive also
     * clears it.
     */
    public boolean paused;
    /**
     * Asks the next dirty pass in runFocusState to clear the owner's whole area once; that pass
     * resets it.
     */
    public boolean flushPending;
    /**
     * Offscreen marker strip. It is set from the root screen's canvas when the state becomes
     * INTRO, filled by buildSprites and drawFrames, and drawn as one image by renderFrame.
     */
    public ImageCanvas canvas;
    // Areas cleared before the next repaint
    public Rectangle dirtyRect = null;
    /**
     * Item area from the previous pause, kept so runFocusState can clear it when the item has
     * moved; it is cleared only when it differs from dirtyRect.
     */
    public Rectangle previousDirtyRect = null;

    /**
     * Layout key passed to createInstance in buildWidgets to make sceneItem.
     */
    public final String sceneName;
    /**
     * Built in buildWidgets; prepareFrame and setPaused(true) read its draw bounds, so both need
     * buildWidgets to have run first.
     */
    public Widget sceneItem;
    /**
     * Restarted each time full redraw turns on, and advanced only while full redraw is on.
     */
    private BufferedTrack transitionTrack;
    private BufferedTrack bookmarkTrack;
    /**
     * Turned on when the first marker is added; runFocusState turns it off after a frame only when
     * the view is not paused.
     */
    private boolean needsFullRedraw;

    /**
     * The four keys go to the superclass; sceneName is kept until buildWidgets uses it.
     */
    public GameView(final PlaybackStateBase scenePlayer, final TimecodeClip playerState, final String primaryKey, final String secondaryKey, final String tertiaryKey, final String extraKey, final String sceneName) {
        super(scenePlayer, playerState, primaryKey, secondaryKey, tertiaryKey, extraKey);
        this.sceneName = sceneName;
    }
    
    /**
     * Creates the timeline layer, pan tool, transition track and bookmark track.
     * @param offscreen Offscreen canvas
     */
    public final void initialize(final ImageCanvas offscreen) {
        super.initialize(offscreen);
        // Both targets receive the owner's grandparent as their navigation container, or null when
        // the owner has no parent.
        mainTarget = new TimelineLayer(offscreen, this, owner, (owner.parent == null) ? null : (NavigableContainer) owner.parent.parent);
        mainTarget.reset();
        this.needsRefresh = false;
        altTarget = new PanTrackTool(offscreen, this, owner, (owner.parent == null) ? null : (NavigableContainer) owner.parent.parent);
        altTarget.reset();
        transitionTrack = new TransitionTrackBuilder(offscreen, owner);
        transitionTrack.reset();
        bookmarkTrack = new BookmarkTrack(offscreen, this);
        (this.bookmarkTrack).reset();
    }
    
    /**
     * Entering INTRO binds canvas before the superclass handles the state; until then canvas is
     * null and buildSprites draws nothing.
     */
    public final void setState(final PlayState state) {
        if (state == PlayState.INTRO) {
            canvas = ((TmeMainApp) BaseXlet.getRootScreen()).canvas;
        }
        super.setState(state);
    }
    
    public final ImageCanvas getCanvas() {
        return canvas;
    }
    
    /**
     * Lays out this frame's sprites. syncItemPosition comes last because it places the scene item
     * from the car sprite's bounds as they stand after layoutCar.
     */
    public final void prepareFrame() {
        positionPlayhead();
        layoutShadow();
        updateLayout();
        layoutCar();
        syncItemPosition();
    }
    private void syncItemPosition() {
        sceneItem.getDrawBounds().posX = computeItemX();
    }
    
    /**
     * Right edge of the clip area, less a third of the item's width.
     * @return Item X coordinate
     */
    private int computeItemX() {
        // Integer division truncates: a car at posX 200 with width 90 and an item 61 wide gives
        // 200 + 90 - 20 = 270.
        return carSprite.getDrawBounds().posX + carSprite.getDrawBounds().width - sceneItem.getDrawBounds().width / 3;
    }
    
    public final boolean isPaused() {
        return paused;
    }
    
    /**
     * Sets the paused state. Pausing rewinds the bookmark track, remembers the item's area
     * and collapses an expanded track controller.
     * @param paused Paused state
     */
    public final void setPaused(final boolean paused) {
        if (paused) {
            bookmarkTrack.reset();
            // The old area moves to previousDirtyRect so runFocusState can clear both the area the
            // item left and the one it now covers.
            this.previousDirtyRect = this.dirtyRect;
            this.dirtyRect = sceneItem.getDrawBounds().toRectangle();
            final NavigableContainer nav;
            // The overlay call and setActive7(false) run only when the current screen is a
            // TrackController with active6 set.
            if ((nav = (NavigableContainer) MenuKeyHandler.getCurrentScreen()) instanceof TrackController && ((TrackController)nav).active6) {
                ((TrackController)nav).controls.drawOverlay(true, false);
                ((TrackController)nav).setActive7(false);
            }
        }
        this.paused = paused;
    }
    /**
     * Advances and draws the bookmark track while it has frames left, restarting it first when a
     * rewind is pending.
     */
    public final void updateBookmarkTrack(final boolean primary, final boolean secondary) {
        if (bookmarkTrack != null && !bookmarkTrack.isFinished()) {
            if (bookmarkTrack.rewindPending) {
                bookmarkTrack.rewindPending = false;
                bookmarkTrack.reset();
            }
            bookmarkTrack.advance();
            bookmarkTrack.render(primary, secondary);
        }
        else {
            // A finished or missing bookmark track ends the pause, so a pause lasts exactly as
            // long as the bookmark animation.
            this.setPaused(false);
        }
    }
    private boolean isFullRedraw() {
        return this.needsFullRedraw;
    }
    private void setFullRedraw(final boolean needsFullRedraw) {
        // The transition restarts only when full redraw goes from off to on, so repeated calls
        // with true leave a running transition where it is.
        if (needsFullRedraw && !this.needsFullRedraw) {
            this.transitionTrack.reset();
        }
        this.needsFullRedraw = needsFullRedraw;
    }
    
    /**
     * Advances and draws the transition track unless it has finished.
     * @param primary First draw flag
     * @param secondary Second draw flag
     */
    private void updateTrack(final boolean primary, final boolean secondary) {
        if (transitionTrack != null) {
            if (transitionTrack.isFinished()) {
                return;
            }
            // The rewind request is consumed here: the flag is cleared and the track restarted
            // before this frame's advance.
            if (transitionTrack.rewindPending) {
                transitionTrack.rewindPending = false;
                transitionTrack.reset();
            }
            transitionTrack.advance();
            transitionTrack.render(primary, secondary);
        }
    }
    
    public final void reset() {
        super.onReset();
        super.updateTarget();
        // While this track's playlist plays, the pending position is the selection end. Otherwise
        // it is the media's saved timestamp, snapped to a whole second.
        if (MediaPlayerController.isPlaylistPlaying(track.trackId)) {
            track.setPending(track.selectionEnd);
            return;
        }
        track.setPending(track.snapToSecond(ComponentFactory.getInstance().getMedia(track.trackId).savedTimestamp));
    }
    
    public final void buildWidgets() {
        super.buildWidgets();
        this.sceneItem = LayoutTable.getInstance().createInstance(this.sceneName);
    }
    
    /**
     * Does nothing without markers. Otherwise, in SELECTION with no repaint pending, it queues a
     * jump to the selected marker for the next runFocusState and touches the parent's timestamp.
     */
    public final void pressUp() {
        if (owner.getChildCount() == 0) {
            return;
        }
        if (state == PlayState.SELECTION && !dirty) {
            this.pendingReplay = true;
            ((SequencePlayer)parent).touchTimestamp();
        }
    }
    
    /**
     * Touches the parent's timestamp before the superclass handles the key; pressRight does the
     * same.
     */
    public final void pressLeft() {
        ((SequencePlayer)parent).touchTimestamp();
        super.pressLeft();
    }
    
    public final void pressRight() {
        ((SequencePlayer)parent).touchTimestamp();
        super.pressRight();
    }
    
    /**
     * Get frame value (X position in track) for frame index
     * @param frameIndex Frame index
     * @return X position in track
     */
    public final int getMarkerValue(final int frameIndex) {
        BaseTask item;
        if ((item = owner.getChild(frameIndex)) != null) {
            if (item instanceof TimeLineMapMenuItem) {
                return ((TimeLineMapMenuItem)item).frameIndex;
            }
            // Items that are not markers give the track's left edge, and so does a null child.
            return track.bounds.x;
        }
        return track.bounds.x;
    }
    
    /**
     * Get frame time for frame index
     * @param frameIndex Frame index
     * @return Marker time, or 0 when the item is not a marker
     */
    public final long getMarkerTime(final int frameIndex) {
        BaseTask item;
        if ((item = owner.getChild(frameIndex)) != null) {
            if (item instanceof TimeLineMapMenuItem) {
                return ((TimeLineMapMenuItem)item).mappedTime;
            }
            return 0L;
        }
        return 0L;
    }
    
    public final boolean hasPendingLevelFlag() {
        return hasPendingLevel;
    }
    
    private boolean isLevelStarting() {
        return levelStarting;
    }
    
    private boolean isLevelEnding() {
        return levelEnding;
    }
    public final void setPendingLevel(final boolean hasPendingLevel) {
        this.hasPendingLevel = hasPendingLevel;
    }
    public final void setLevelStarting(final boolean levelStarting) {
        this.levelStarting = levelStarting;
    }
    public final void setLevelEnding(final boolean levelEnding) {
        this.levelEnding = levelEnding;
    }
    
    /**
     * Queues adding a marker, but only in SELECTION with no repaint pending and not on
     * TopMenuScreen.
     */
    public final void onColorGreen() {
        if (state == PlayState.SELECTION && !dirty) {
            if (getRootScreen() instanceof TopMenuScreen) {
                return;
            }
            // In multiplayer at level 2 the secondary bookmark list is counted, otherwise the
            // primary one. Reaching getMaxMarkers sets limitReached and queues nothing: with a
            // maximum of 10, ten existing markers block an eleventh.
            if (((TmeMainApp) BaseXlet.getRootScreen()).multiplayer && Preferences.getLevel() == 2) {
                final int count = ((SequencePlayer) PlayerMenuManager.getInstance().secondaryBookmarks.get(0)).getChildCount();
                PlayerMenuManager.getInstance();
                if (count >= PlayerMenuManager.getMaxMarkers()) {
                    ((TmeMainApp) BaseXlet.getRootScreen()).limitReached = true;
                    return;
                }
            } else {
                final int count = ((SequencePlayer) PlayerMenuManager.getInstance().primaryBookmarks.get(0)).getChildCount();
                PlayerMenuManager.getInstance();
                if (count >= PlayerMenuManager.getMaxMarkers()) {
                    ((TmeMainApp) BaseXlet.getRootScreen()).limitReached = true;
                    return;
                }
            }
            // runFocusState adds the marker on its next call; input stays off meanwhile.
            inputEnabled = false;
            pendingForward = true;
            owner.backgroundEntered = true;
        }
    }
    
    public final void onColorRed() {
    }
    
    /**
     * Queues a toggle of the marker overlay under the same SELECTION and no-repaint-pending
     * condition, and switches input off.
     */
    public final void onColorBlue() {
        if (state == PlayState.SELECTION && !dirty) {
            inputEnabled = false;
            pendingBackward = true;
            owner.backgroundEntered = true;
        }
    }
    
    /**
     * Handles pending actions, clears and repaints changed areas, advances the
     * transition and bookmark tracks and runs the countdown timer.
     */
    public final void runFocusState() {
        // On TopMenuScreen, an open overlay is closed automatically once the parent SequencePlayer
        // reports that it has expired.
        if (this.getRootScreen() instanceof TopMenuScreen && this.hasPendingLevel && ((SequencePlayer)this.parent).isExpired()) {
            this.pendingBackward = true;
        }
        // A queued replay is handled alone and ends the call with no repaint. The selected
        // marker's time becomes the pending position, this view goes to BACKGROUND and the owner
        // goes to SELECTION.
        if (this.pendingReplay) {
            if (super.owner != null) {
                lap = super.owner.selectedIndex;
                track.setPending(this.getMarkerTime(lap));
                this.setState(PlayState.BACKGROUND);
                super.owner.setState(PlayState.SELECTION);
            }
            this.pendingReplay = false;
            return;
        }
        // Only one of these actions is taken per call, in the order add, update, toggle; the
        // others stay queued for later calls. dirty is then forced so the repaint below runs.
        if (this.pendingForward || this.pendingSeek || this.pendingBackward) {
            if (this.pendingForward) {
                final int count = super.owner.getChildCount();
                final TimeLineMapMenuItem marker;

                marker = PlayerMenuManager.getInstance().findOrAddBookmark(track.selectionEnd, track.isNtscTrack());
                // Going from no markers to one turns on full redraw, which restarts the transition
                // track.
                if (count == 0 && super.owner.getChildCount() == 1) {
                    this.setFullRedraw(true);
                }
                // Pausing rewinds the bookmark track and records the item area before the new
                // marker is drawn alone onto the offscreen strip; index -1 is not read when
                // singleOnly is true.
                this.setPaused(true);
                this.drawFrames(marker, -1, true);
                this.pendingForward = false;
            }
            else if (this.pendingSeek) {
                if (super.owner.getChildCount() > 0) {
                    // The selected marker's old spot is cleared and its neighbours redrawn before
                    // its position is updated.
                    this.drawFrames((TimeLineMapMenuItem)super.owner.children.get(super.owner.selectedIndex), super.owner.selectedIndex, false);
                    PlayerMenuManager.getInstance().updateBookmarkPosition(super.owner.selectedIndex, track.isNtscTrack());
                    // If the owner has no children after the update, the next dirty pass clears
                    // the owner's whole area.
                    if (super.owner.getChildCount() == 0) {
                        this.flushPending = true;
                    }
                }
                this.pendingSeek = false;
            }
            else {
                // Opening the overlay sets a 60 second timeout and marks levelStarting so
                // renderFrame draws it. Closing sets 30 seconds and marks levelEnding so
                // renderFrame clears it.
                if (!this.hasPendingLevel) {
                    ((SequencePlayer)this.parent).touchTimestamp();
                    this.setSpeed(true);
                    this.hasPendingLevel = true;
                    this.levelStarting = true;
                }
                else {
                    this.setSpeed(false);
                    this.hasPendingLevel = false;
                    this.levelEnding = true;
                }
                this.pendingBackward = false;
            }
            dirty = true;
        }
        if (dirty) {
            // Dirty pass: the pending position is applied, then the view's area and the item areas
            // are cleared before rendering.
            track.applyPending(false);
            if (this.flushPending) {
                this.flushPending = false;
                super.canvas.clearRect(super.owner.totalBounds);
            }
            super.canvas.clearRect(super.totalBounds);
            // In full redraw the children are not updated before rendering; in the other branch
            // they are.
            if (this.needsFullRedraw) {
                // The previous item area is cleared only when it differs from the current one,
                // which is cleared in any case.
                if (this.previousDirtyRect != null && !this.previousDirtyRect.equals(this.dirtyRect)) {
                    super.canvas.clearRect(this.previousDirtyRect);
                }
                super.canvas.clearRect(this.dirtyRect);
                this.render(null, false);
            }
            else {
                if (this.paused) {
                    if (this.previousDirtyRect != null && !this.previousDirtyRect.equals(this.dirtyRect)) {
                        super.canvas.clearRect(this.previousDirtyRect);
                    }
                    super.canvas.clearRect(this.dirtyRect);
                }
                else if (this.dirtyRect != null) {
                    super.canvas.clearRect(this.dirtyRect);
                }
                this.updateChildren(true, true);
                this.render(null, false);
            }
            // dirty is cleared so later calls take one of the lighter branches below until another
            // change arrives, and pendingRefresh is raised.
            dirty = false;
            pendingRefresh = true;
        }
        else if (this.needsFullRedraw) {
            // Without a pending change, full redraw and pause both clear the union of the view's
            // area and the item area in one call.
            super.canvas.clearRect(super.totalBounds.union(this.dirtyRect));
            this.render(null, false);
        }
        else if (this.paused) {
            super.canvas.clearRect(super.totalBounds.union(this.dirtyRect));
            this.updateChildren(true, true);
            this.render(null, false);
        }
        else {
            if (this.dirtyRect != null) {
                super.canvas.clearRect(this.dirtyRect);
            }
            super.canvas.clearRect(super.totalBounds);
            this.updateChildren(true, true);
            this.render(null, false);
        }
       // The tracks advance after painting so they draw over the frame. A finished transition is
       // drawn again on each frame, and full redraw ends only once the view is no longer paused.
       if (this.needsFullRedraw) {
            this.updateTrack(true, false);
            if (transitionTrack.isFinished()) {
                transitionTrack.render(true, false);
            }
            this.updateBookmarkTrack(false, false);
            if (!this.paused) {
                this.setFullRedraw(false);
            }
        }
        else if (this.paused) {
            // While paused without full redraw, only the bookmark track advances, until it
            // finishes and unpauses the view.
            this.updateBookmarkTrack(false, false);
        }

        // Holding right: at holdDeadline the view jumps by trackLength times the steps since the
        // last jump, e.g. 5 × (7 − 4) = 15, and restarts the timer. Before the deadline, one fixed
        // jump fires once within 2000 ms of it and a second fires once within 1000 ms. With a
        // deadline of 10000, a call at 7500 does nothing, one at 8200 makes the first jump and one
        // at 9100 the second. releasedLeft and releasedRight record those two jumps.
        if (this.rightHeld) {
            final long currentTimeMillis;
            if ((currentTimeMillis = System.currentTimeMillis()) >= this.holdDeadline) {
                this.resetTimer();
                this.forwardBy(super.trackLength * (super.currentStep - super.lastStep));
                super.lastStep = super.currentStep;
                ((SequencePlayer)this.parent).touchTimestamp();
            }
            else {
                if (currentTimeMillis < this.holdDeadline - 2000L || this.releasedLeft) {
                    if (currentTimeMillis >= this.holdDeadline - 1000L && !this.releasedRight) {
                        this.forwardBy(60000000000L);
                        this.releasedRight = true;
                    }
                    return;
                }
                this.forwardBy(60000000000L);
                this.releasedLeft = true;
            }
        }
        else if (super.leftHeld) {
            // Holding left follows the right-hold timing with rewinds, returning after the
            // deadline jump and after the first fixed jump.
            final long currentTimeMillis;
            if ((currentTimeMillis = System.currentTimeMillis()) >= this.holdDeadline) {
                this.resetTimer();
                this.rewindBy(super.trackLength * (super.currentStep - super.lastStep));
                super.lastStep = super.currentStep;
                ((SequencePlayer)this.parent).touchTimestamp();
                return;
            }
            if (currentTimeMillis >= this.holdDeadline - 2000L && !this.releasedLeft) {
                this.rewindBy(60000000000L);
                this.releasedLeft = true;
                return;
            }
            if (currentTimeMillis >= this.holdDeadline - 1000L && !this.releasedRight) {
                this.rewindBy(60000000000L);
                this.releasedRight = true;
            }
        }
    }
    
    /**
     * When the main target is missing or finished and markers exist, held keys are dropped, a
     * repaint is forced, input is re-enabled, focus passes to the owner in INTRO and this view
     * goes to BACKGROUND. Otherwise the superclass handles entry.
     */
    public final void enterState() {
        if (super.mainTarget == null || super.mainTarget.isFinished()) {
            if (super.owner.getChildCount() > 0) {
                super.leftHeld = false;
                super.rightHeld = false;
                super.dirty = true;
                super.inputEnabled = true;
                this.setState(PlayState.BACKGROUND);
                super.owner.setState(PlayState.INTRO);
            }
            else {
                super.enterState();
            }
        }
        else {
            super.enterState();
        }
    }
    
    public final void runExitState() {
        super.runExitState();
    }
    
    /**
     * Walks up the parent chain and recomputes the bounds of each NavigableScene ancestor whose
     * totalBounds intersect the rectangle. SceneContainer parents, and PlaybackStateBase parents
     * with no children, are stepped over. When clip is true the clip is set for the walk and reset
     * after it; flushDirty runs last when flushAfter is true.
     */
    public final void repaintArea(final Rectangle rectangle, final boolean clip, final boolean flushAfter) {
        if (clip) {
            super.canvas.setClip(rectangle);
        }
        BaseTask node = this;
        while (node.parent != null) {
            if (node.parent instanceof NavigableContainer && !(node.parent instanceof SceneContainer) && (!(node.parent instanceof PlaybackStateBase) || ((NavigableContainer)node.parent).getChildCount() > 0)) {
                if ((node = (NavigableContainer)node.parent) != null && node instanceof NavigableScene && rectangle.intersects(((NavigableScene)node).totalBounds)) {
                    ((NavigableContainer)node).computeBounds(false, false);
                }
                continue;
            }
            node = node.parent;
        }
        if (clip) {
            super.canvas.resetClip();
        }
        if (flushAfter) {
            super.canvas.flushDirty();
        }
    }
    
    /**
     * Composites one frame. prepareFrame lays out the sprites, then the hit-area effects are drawn
     * at the given alpha, or bounds are recomputed when alpha is null. Next come body, car, the
     * offscreen marker strip at the timeline indicator's y, the trail, shadow and name, the wheel,
     * and finally the one-shot overlay.
     */
    public final void renderFrame(final Float alpha) {
        prepareFrame();

        final Widget[] areas;

        if (alpha != null) {
            areas = this.hitAreas;
            for (int i = 0; i < areas.length; ++i) {
                super.canvas.setAlpha(alpha.floatValue());
                // Hit areas whose flag is false switch back to src-over after the alpha is set;
                // areas past the end of flags keep the current mode.
                if (i < this.flags.length && !this.flags[i]) {
                    super.canvas.useSrcOver();
                }
                super.canvas.drawSpriteIn(areas[i].effect, areas[i].getDrawBounds().toRectangle());
            }
            super.canvas.useSrcOver();
        }
        else {
            super.computeBounds(false, false);
            super.canvas.useSrcOver();
        }

        bodySprite.renderWithAlpha(super.canvas, alpha);
        carSprite.render(super.canvas);
        super.canvas.useSrcOver();

        final Image image = canvas.image;
        final SkinLayout layout = LayoutTable.getInstance();
        PlayerMenuManager.getInstance();
        super.canvas.drawImage(image, 0, layout.getBounds(PlayerMenuManager.getTimelineIndicatorKey()).y);

        if (state == PlayState.BACKGROUND && owner.getChildCount() > 0) {
            Widget trail = null;
            // The trail marks the selected marker when the playhead sits exactly on its time, and
            // the previously selected marker otherwise; a negative index draws no trail.
            if (((TimeLineMapMenuItem)owner.getSelectedChild()).mappedTime == track.position) {
                this.lastMarker = owner.selectedIndex;
            }
            else {
                this.lastMarker = super.owner.previousIndex;
            }
            if (this.lastMarker >= 0) {
                trailSprite.getDrawBounds().posX = getMarkerValue(this.lastMarker);
                trail = trailSprite.copy();
            }
            if (trail != null) {
                trail.render(super.canvas);
            }
        }

        // Shadow and name are drawn only outside BACKGROUND.
        if (this.state != PlayState.BACKGROUND) {
            this.shadowSprite.renderWithAlpha(super.canvas, alpha);
            this.nameSprite.renderWithAlpha(super.canvas, alpha);
        }

        wheelSprite.renderWithAlpha(super.canvas, alpha);

        // Each overlay flag is acted on once and then cleared. Starting draws every marker sprite
        // unclipped, ending clears the union of their bounds, and both reset the timeout through
        // setSpeed.
        if (this.levelStarting) {
            this.levelStarting = false;
            this.setSpeed(true);
            super.canvas.resetClip();
            for (int i = 0; i < this.markers.length; ++i) {
                this.markers[i].render(super.canvas);
            }
        } else if (this.levelEnding) {
            this.levelEnding = false;
            this.setSpeed(false);
            Rectangle rectangle = null;
            for (int i = 0; i < super.markers.length; ++i) {
                rectangle = ((rectangle == null) ? super.markers[i].getDrawBounds().toRectangle() : rectangle.union(super.markers[i].getDrawBounds().toRectangle()));
            }
            super.canvas.resetClip();
            super.canvas.clearRect(rectangle);
        }
    }
    
    /**
     * Rebuilds the sprite list from the owner's items and redraws it onto the offscreen canvas.
     */
    public final void buildSprites() {
        // Sprites are rebuilt only when the owner has children, one boost sprite copy per child at
        // getMarkerValue(i); otherwise an existing list is emptied.
        Widget sprite;
        if (this.owner.getChildCount() > 0) {
            super.sprites.clear();
            for (int i = 0; i < this.owner.getChildCount(); ++i) {
                this.boostSprite.getDrawBounds().posX = this.getMarkerValue(i);
                sprite = this.boostSprite.copy();
                super.sprites.add(sprite);
            }
        }
        else if (super.sprites.size() > 0) {
            super.sprites.clear();
        }
        if (this.canvas != null) {
            if (super.sprites.size() > 0) {
                this.canvas.clear();
                this.canvas.useSrcOver();
                for (int i = 0; i < super.sprites.size(); ++i) {
                    // Each sprite is drawn at y 0 on the offscreen strip because renderFrame
                    // places the whole strip at the timeline indicator's y; the sprite's own y is
                    // restored afterwards.
                    final int savedY = ((Widget)super.sprites.get(i)).getDrawBounds().posY;
                    ((Widget)super.sprites.get(i)).getDrawBounds().posY = 0;
                    ((Widget)super.sprites.get(i)).render(this.canvas);
                    ((Widget)super.sprites.get(i)).getDrawBounds().posY = savedY;
                }
            }
            else {
                this.canvas.clear();
            }
        }
    }
    
    /**
     * Draws marker sprites onto the offscreen canvas. When singleOnly is set, only the given
     * marker is drawn; otherwise its area is cleared and up to three neighbours on each side
     * of the index are redrawn where they overlap it.
     * @param currentMarker Marker to draw or clear
     * @param index Index of the marker in the owner's items
     * @param singleOnly Draw only the given marker
     */
    public final void drawFrames(final TimeLineMapMenuItem currentMarker, final int index, final boolean singleOnly) {
        if (currentMarker != null) {
            if (singleOnly) {
                if (this.owner.getChildCount() > 0) {
                    int x;
                    if (currentMarker instanceof TimeLineMapMenuItem) {
                        x = currentMarker.frameIndex;
                    }
                    else {
                        x = this.track.bounds.x;
                    }
                    this.boostSprite.getDrawBounds().posX = x;
                    final Widget sprite = this.boostSprite.copy();
                    if (this.canvas != null && sprite != null) {
                        this.canvas.useSrcOver();
                        final int savedY = sprite.getDrawBounds().posY;
                        sprite.getDrawBounds().posY = 0;
                        sprite.render(this.canvas);
                        sprite.getDrawBounds().posY = savedY;
                    }
                }
                return;
            }
            // The cleared area starts at the marker's frameIndex at y 0 and has the boost sprite's
            // size.
            Rectangle rectangle = new Rectangle(currentMarker.frameIndex, 0, this.boostSprite.getDrawBounds().width, this.boostSprite.getDrawBounds().height);
            this.canvas.clearRect(rectangle);
            final List list = this.owner.children;
            // Up to three neighbours on each side are redrawn, and only those overlapping the
            // cleared area: index 5 checks 4, 3, 2 and 6, 7, 8, skipping any outside the list.
            for (int i = 0; i < 3; ++i) {
                int before;
                if ((before = index - (i + 1)) >= 0) {
                    this.boostSprite.getDrawBounds().posX = ((TimeLineMapMenuItem)list.get(before)).frameIndex;
                    final Widget previous;
                    (previous = this.boostSprite.copy()).getDrawBounds().posY = 0;
                    if (rectangle.intersects(previous.getDrawBounds().toRectangle())) {
                        previous.render(this.canvas);
                    }
                }
            }
            for (int i = 0; i < 3; ++i) {
                int after;
                if ((after = index + (i + 1)) >= 0 && after < list.size()) {
                    this.boostSprite.getDrawBounds().posX = ((TimeLineMapMenuItem)list.get(after)).frameIndex;
                    Widget next;
                    (next = this.boostSprite.copy()).getDrawBounds().posY = 0;
                    if (rectangle.intersects(next.getDrawBounds().toRectangle())) {
                        next.render(this.canvas);
                    }
                }
            }
        }
    }
    
    public final Widget getSceneItem() {
        return this.sceneItem;
    }
    
    private BufferedTrack getPlaybackTrack() {
        return bookmarkTrack;
    }
    
    public final Rectangle getDirtyRect() {
        return this.dirtyRect;
    }
    
    public final Rectangle getPreviousDirtyRect() {
        return this.previousDirtyRect;
    }
    
    /**
     * Delegates to the superclass, then clears the bookmark and marker overlay areas
     * and resets the paused, overlay and redraw state.
     * @param active Active state
     */
    public final void setActive(final boolean active) {
        super.setActive(active);
        final Rectangle bounds;
        if ((bounds = ((BookmarkTrack)this.bookmarkTrack).bounds) != null) {
            super.canvas.clearRect(bounds);
        }
        this.paused = false;
        // An open overlay is closed the same way as on the levelEnding path: the union of the
        // marker bounds is cleared and the timeout goes back to 30 seconds.
        if (this.hasPendingLevel) {
            Rectangle rectangle = null;
            for (int i = 0; i < super.markers.length; ++i) {
                rectangle = ((rectangle == null) ? super.markers[i].getDrawBounds().toRectangle() : rectangle.union(super.markers[i].getDrawBounds().toRectangle()));
            }
            super.canvas.clearRect(rectangle);
            this.setSpeed(false);
            this.hasPendingLevel = false;
        }
        this.levelStarting = false;
        this.levelEnding = false;
        this.needsFullRedraw = false;
    }

    /**
     * Sets the root TrackController's timeout to 60 seconds when true and to 30 when false; other
     * root screens are left alone.
     */
    private void setSpeed(final boolean b) {
        final NavigableContainer rootScreen;
        if ((rootScreen = this.getRootScreen()) instanceof TrackController) {
            long n = 30L;
            if (b) {
                n = 60L;
            }
            ((TrackController)rootScreen).setTimeoutSeconds(n);
        }
    }
}

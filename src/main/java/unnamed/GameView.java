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
    public boolean paused;
    public boolean flushPending;
    public ImageCanvas canvas;
    // Areas cleared before the next repaint
    public Rectangle dirtyRect = null;
    public Rectangle previousDirtyRect = null;

    public final String sceneName;
    public Widget sceneItem;
    private BufferedTrack transitionTrack;
    private BufferedTrack bookmarkTrack;
    private boolean needsFullRedraw;

    public GameView(final PlaybackStateBase scenePlayer, final PlayerState playerState, final String primaryKey, final String secondaryKey, final String tertiaryKey, final String extraKey, final String sceneName) {
        super(scenePlayer, playerState, primaryKey, secondaryKey, tertiaryKey, extraKey);
        this.sceneName = sceneName;
    }
    
    /**
     * Creates the timeline layer, pan tool, transition track and bookmark track.
     * @param offscreen Offscreen canvas
     */
    public final void initialize(final ImageCanvas offscreen) {
        super.initialize(offscreen);
        timelineLayer = new TimelineLayer(offscreen, this, owner, (owner.parent == null) ? null : (NavigableContainer) owner.parent.parent);
        timelineLayer.prepare();
        this.layoutDirty = false;
        panTrackTool = new PanTrackTool(offscreen, this, owner, (owner.parent == null) ? null : (NavigableContainer) owner.parent.parent);
        panTrackTool.prepare();
        transitionTrack = new TransitionTrackBuilder(offscreen, owner);
        transitionTrack.reset();
        bookmarkTrack = new BookmarkTrack(offscreen, this);
        (this.bookmarkTrack).reset();
    }
    
    public final void setState(final PlayState state) {
        if (state == PlayState.INTRO) {
            canvas = ((TmeMainApp) BaseXlet.getRootScreen()).canvas;
        }
        super.setState(state);
    }
    
    public final ImageCanvas getCanvas() {
        return canvas;
    }
    
    public final void prepareFrame() {
        layoutSprites();
        flushDirty();
        updateLayout();
        updateTrackState();
        syncItemPosition();
    }
    private void syncItemPosition() {
        sceneItem.getFrame().x = computeItemX();
    }
    
    /**
     * Right edge of the clip area, less a third of the item's width.
     * @return Item X coordinate
     */
    private int computeItemX() {
        return clipRect.getFrame().x + clipRect.getFrame().width - sceneItem.getFrame().width / 3;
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
            this.previousDirtyRect = this.dirtyRect;
            this.dirtyRect = sceneItem.getFrame().toRectangle();
            final NavigableContainer nav;
            if ((nav = (NavigableContainer) MenuKeyHandler.getCurrentScreen()) instanceof TrackController && ((TrackController)nav).expanded) {
                ((TrackController)nav).panel.computeBounds(true, false);
                ((TrackController)nav).setExpanded(false);
            }
        }
        this.paused = paused;
    }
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
            this.setPaused(false);
        }
    }
    private boolean isFullRedraw() {
        return this.needsFullRedraw;
    }
    private void setFullRedraw(final boolean needsFullRedraw) {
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
        super.initSearch();
        if (MediaPlayerController.isPlaylistPlaying(track.playlist)) {
            track.seek(track.startTime);
            return;
        }
        track.seek(track.toMediaTime(ComponentFactory.getInstance().getMedia(track.playlist).savedTimestamp));
    }
    
    public final void initItem() {
        super.initItem();
        this.sceneItem = LayoutTable.getInstance().getWidget(this.sceneName);
    }
    
    public final void pressUp() {
        if (owner.getCount() == 0) {
            return;
        }
        if (state == PlayState.SELECTION && !dirty) {
            this.pendingReplay = true;
            ((SequencePlayer)parent).touchTimestamp();
        }
    }
    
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
    public final int getFrameValue(final int frameIndex) {
        BaseTask item;
        if ((item = owner.getItem(frameIndex)) != null) {
            if (item instanceof TimeLineMapMenuItem) {
                return ((TimeLineMapMenuItem)item).frameIndex;
            }
            return track.origin.x;
        }
        return track.origin.x;
    }
    
    /**
     * Get frame time for frame index
     * @param frameIndex Frame index
     * @return Marker time, or 0 when the item is not a marker
     */
    public final long getFrameTime(final int frameIndex) {
        BaseTask item;
        if ((item = owner.getItem(frameIndex)) != null) {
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
    
    public final void onColorGreen() {
        if (state == PlayState.SELECTION && !dirty) {
            if (getRootScreen() instanceof TopMenuScreen) {
                return;
            }
            if (((TmeMainApp) BaseXlet.getRootScreen()).multiplayer && Preferences.getMode() == 2) {
                final int count = ((SequencePlayer) PlayerMenuManager.getInstance().secondaryPlayers.get(0)).getCount();
                PlayerMenuManager.getInstance();
                if (count >= PlayerMenuManager.getMaxMarkers()) {
                    ((TmeMainApp) BaseXlet.getRootScreen()).limitReached = true;
                    return;
                }
            } else {
                final int count = ((SequencePlayer) PlayerMenuManager.getInstance().primaryPlayers.get(0)).getCount();
                PlayerMenuManager.getInstance();
                if (count >= PlayerMenuManager.getMaxMarkers()) {
                    ((TmeMainApp) BaseXlet.getRootScreen()).limitReached = true;
                    return;
                }
            }
            inputEnabled = false;
            pendingForward = true;
            owner.refreshRequested = true;
        }
    }
    
    public final void onColorRed() {
    }
    
    public final void onColorBlue() {
        if (state == PlayState.SELECTION && !dirty) {
            inputEnabled = false;
            pendingBackward = true;
            owner.refreshRequested = true;
        }
    }
    
    /**
     * Handles pending actions, clears and repaints changed areas, advances the
     * transition and bookmark tracks and runs the countdown timer.
     */
    public final void runFocusState() {
        if (this.getRootScreen() instanceof TopMenuScreen && this.hasPendingLevel && ((SequencePlayer)this.parent).hasSelection()) {
            this.pendingBackward = true;
        }
        if (this.pendingReplay) {
            if (super.owner != null) {
                replayIndex = super.owner.selectedIndex;
                track.seek(this.getFrameTime(replayIndex));
                this.setState(PlayState.BACKGROUND);
                super.owner.setState(PlayState.SELECTION);
            }
            this.pendingReplay = false;
            return;
        }
        if (this.pendingForward || this.pendingSeek || this.pendingBackward) {
            if (this.pendingForward) {
                final int count = super.owner.getCount();
                final TimeLineMapMenuItem marker;

                marker = PlayerMenuManager.getInstance().toggleMarker(track.startTime, track.getMediaTime());
                if (count == 0 && super.owner.getCount() == 1) {
                    this.setFullRedraw(true);
                }
                this.setPaused(true);
                this.drawFrames(marker, -1, true);
                this.pendingForward = false;
            }
            else if (this.pendingSeek) {
                if (super.owner.getCount() > 0) {
                    this.drawFrames((TimeLineMapMenuItem)super.owner.items.get(super.owner.selectedIndex), super.owner.selectedIndex, false);
                    PlayerMenuManager.getInstance().toggleMarker(super.owner.selectedIndex, track.getMediaTime());
                    if (super.owner.getCount() == 0) {
                        this.flushPending = true;
                    }
                }
                this.pendingSeek = false;
            }
            else {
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
            track.setPlaying(false);
            if (this.flushPending) {
                this.flushPending = false;
                buffer.clearRect(super.owner.totalBounds);
            }
            buffer.clearRect(super.totalBounds);
            if (this.needsFullRedraw) {
                if (this.previousDirtyRect != null && !this.previousDirtyRect.equals(this.dirtyRect)) {
                    buffer.clearRect(this.previousDirtyRect);
                }
                buffer.clearRect(this.dirtyRect);
                this.invalidate(null, false);
            }
            else {
                if (this.paused) {
                    if (this.previousDirtyRect != null && !this.previousDirtyRect.equals(this.dirtyRect)) {
                        buffer.clearRect(this.previousDirtyRect);
                    }
                    buffer.clearRect(this.dirtyRect);
                }
                else if (this.dirtyRect != null) {
                    buffer.clearRect(this.dirtyRect);
                }
                this.redrawTracks(true, true);
                this.invalidate(null, false);
            }
            dirty = false;
            pendingRefresh = true;
        }
        else if (this.needsFullRedraw) {
            buffer.clearRect(super.totalBounds.union(this.dirtyRect));
            this.invalidate(null, false);
        }
        else if (this.paused) {
            buffer.clearRect(super.totalBounds.union(this.dirtyRect));
            this.redrawTracks(true, true);
            this.invalidate(null, false);
        }
        else {
            if (this.dirtyRect != null) {
                buffer.clearRect(this.dirtyRect);
            }
            buffer.clearRect(super.totalBounds);
            this.redrawTracks(true, true);
            this.invalidate(null, false);
        }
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
            this.updateBookmarkTrack(false, false);
        }

        if (this.timeoutActive) {
            final long currentTimeMillis;
            if ((currentTimeMillis = System.currentTimeMillis()) >= this.deadline) {
                this.resetTimer();
                this.seekForward(super.timeStep * (super.currentStep - super.lastStep));
                super.lastStep = super.currentStep;
                ((SequencePlayer)this.parent).touchTimestamp();
            }
            else {
                if (currentTimeMillis < this.deadline - 2000L || this.levelEndingFlag) {
                    if (currentTimeMillis >= this.deadline - 1000L && !this.levelStartingFlag) {
                        this.seekForward(60000000000L);
                        this.levelStartingFlag = true;
                    }
                    return;
                }
                this.seekForward(60000000000L);
                this.levelEndingFlag = true;
            }
        }
        else if (super.timeoutPending) {
            final long currentTimeMillis;
            if ((currentTimeMillis = System.currentTimeMillis()) >= this.deadline) {
                this.resetTimer();
                this.seekBackward(super.timeStep * (super.currentStep - super.lastStep));
                super.lastStep = super.currentStep;
                ((SequencePlayer)this.parent).touchTimestamp();
                return;
            }
            if (currentTimeMillis >= this.deadline - 2000L && !this.levelEndingFlag) {
                this.seekBackward(60000000000L);
                this.levelEndingFlag = true;
                return;
            }
            if (currentTimeMillis >= this.deadline - 1000L && !this.levelStartingFlag) {
                this.seekBackward(60000000000L);
                this.levelStartingFlag = true;
            }
        }
    }
    
    public final void enterState() {
        if (super.timelineLayer == null || super.timelineLayer.isFinished()) {
            if (super.owner.getCount() > 0) {
                super.holdActive = false;
                super.repeatActive = false;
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
    
    public final void repaintArea(final Rectangle rectangle, final boolean clip, final boolean flushAfter) {
        if (clip) {
            buffer.setClip(rectangle);
        }
        BaseTask node = this;
        while (node.parent != null) {
            if (node.parent instanceof NavigableContainer && !(node.parent instanceof SceneContainer) && (!(node.parent instanceof PlaybackStateBase) || ((NavigableContainer)node.parent).getCount() > 0)) {
                if ((node = (NavigableContainer)node.parent) != null && node instanceof NavigableScene && rectangle.intersects(((NavigableScene)node).totalBounds)) {
                    ((NavigableContainer)node).computeBounds(false, false);
                }
                continue;
            }
            node = node.parent;
        }
        if (clip) {
            buffer.resetClip();
        }
        if (flushAfter) {
            buffer.flush();
        }
    }
    
    public final void paintFrame(final Float alpha) {
        prepareFrame();

        final Widget[] areas;

        if (alpha != null) {
            areas = this.hitAreas;
            for (int i = 0; i < areas.length; ++i) {
                this.buffer.setAlpha(alpha.floatValue());
                if (i < this.flags.length && !this.flags[i]) {
                    this.buffer.resetComposite();
                }
                this.buffer.drawImageIn(areas[i].image, areas[i].getFrame().toRectangle());
            }
            this.buffer.resetComposite();
        }
        else {
            super.computeBounds(false, false);
            this.buffer.resetComposite();
        }

        bodySprite.paint(this.buffer, alpha);
        clipRect.paint(this.buffer);
        this.buffer.resetComposite();

        final Image image = canvas.image;
        final SkinLayout layout = LayoutTable.getInstance();
        PlayerMenuManager.getInstance();
        buffer.drawImage(image, 0, layout.activateIndexed(PlayerMenuManager.getTimelineIndicatorKey()).y);

        if (state == PlayState.BACKGROUND && owner.getCount() > 0) {
            Widget trail = null;
            if (((TimeLineMapMenuItem)owner.getSelectedItem()).mappedTime == track.currentMarkTime) {
                this.markerIndex = owner.selectedIndex;
            }
            else {
                this.markerIndex = super.owner.focusIndex;
            }
            if (this.markerIndex >= 0) {
                trailSprite.getFrame().x = getFrameValue(this.markerIndex);
                trail = trailSprite.create();
            }
            if (trail != null) {
                trail.paint(this.buffer);
            }
        }

        if (this.state != PlayState.BACKGROUND) {
            this.labelSprite.paint(this.buffer, alpha);
            this.nameSprite.paint(this.buffer, alpha);
        }

        wheelSprite.paint(this.buffer, alpha);

        if (this.levelStarting) {
            this.levelStarting = false;
            this.setSpeed(true);
            this.buffer.resetClip();
            for (int i = 0; i < this.markers.length; ++i) {
                this.markers[i].paint(this.buffer);
            }
        } else if (this.levelEnding) {
            this.levelEnding = false;
            this.setSpeed(false);
            Rectangle rectangle = null;
            for (int i = 0; i < super.markers.length; ++i) {
                rectangle = ((rectangle == null) ? super.markers[i].getFrame().toRectangle() : rectangle.union(super.markers[i].getFrame().toRectangle()));
            }
            this.buffer.resetClip();
            this.buffer.clearRect(rectangle);
        }
    }
    
    /**
     * Rebuilds the sprite list from the owner's items and redraws it onto the offscreen canvas.
     */
    public final void redrawItems() {
        Widget sprite;
        if (this.owner.getCount() > 0) {
            super.sprites.clear();
            for (int i = 0; i < this.owner.getCount(); ++i) {
                this.frameSprite.getFrame().x = this.getFrameValue(i);
                sprite = this.frameSprite.create();
                super.sprites.add(sprite);
            }
        }
        else if (super.sprites.size() > 0) {
            super.sprites.clear();
        }
        if (this.canvas != null) {
            if (super.sprites.size() > 0) {
                this.canvas.clear();
                this.canvas.resetComposite();
                for (int i = 0; i < super.sprites.size(); ++i) {
                    final int savedY = ((Widget)super.sprites.get(i)).getFrame().y;
                    ((Widget)super.sprites.get(i)).getFrame().y = 0;
                    ((Widget)super.sprites.get(i)).paint(this.canvas);
                    ((Widget)super.sprites.get(i)).getFrame().y = savedY;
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
                if (this.owner.getCount() > 0) {
                    int x;
                    if (currentMarker instanceof TimeLineMapMenuItem) {
                        x = currentMarker.position;
                    }
                    else {
                        x = this.track.origin.x;
                    }
                    this.frameSprite.getFrame().x = x;
                    final Widget sprite = this.frameSprite.create();
                    if (this.canvas != null && sprite != null) {
                        this.canvas.resetComposite();
                        final int savedY = sprite.getFrame().y;
                        sprite.getFrame().y = 0;
                        sprite.paint(this.canvas);
                        sprite.getFrame().y = savedY;
                    }
                }
                return;
            }
            Rectangle rectangle = new Rectangle(currentMarker.position, 0, this.frameSprite.getFrame().width, this.frameSprite.getFrame().height);
            this.canvas.clearRect(rectangle);
            final List list = this.owner.items;
            for (int i = 0; i < 3; ++i) {
                int before;
                if ((before = index - (i + 1)) >= 0) {
                    this.frameSprite.getFrame().x = ((TimeLineMapMenuItem)list.get(before)).frameIndex;
                    final Widget previous;
                    (previous = this.frameSprite.create()).getFrame().y = 0;
                    if (rectangle.intersects(previous.getFrame().toRectangle())) {
                        previous.paint(this.canvas);
                    }
                }
            }
            for (int i = 0; i < 3; ++i) {
                int after;
                if ((after = index + (i + 1)) >= 0 && after < list.size()) {
                    this.frameSprite.getFrame().x = ((TimeLineMapMenuItem)list.get(after)).frameIndex;
                    Widget next;
                    (next = this.frameSprite.create()).getFrame().y = 0;
                    if (rectangle.intersects(next.getFrame().toRectangle())) {
                        next.paint(this.canvas);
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
            buffer.clearRect(bounds);
        }
        this.paused = false;
        if (this.hasPendingLevel) {
            Rectangle rectangle = null;
            for (int i = 0; i < super.markers.length; ++i) {
                rectangle = ((rectangle == null) ? super.markers[i].getFrame().toRectangle() : rectangle.union(super.markers[i].getFrame().toRectangle()));
            }
            buffer.clearRect(rectangle);
            this.setSpeed(false);
            this.hasPendingLevel = false;
        }
        this.levelStarting = false;
        this.levelEnding = false;
        this.needsFullRedraw = false;
    }

    private void setSpeed(final boolean b) {
        final NavigableContainer rootScreen;
        if ((rootScreen = this.getRootScreen()) instanceof TrackController) {
            long n = 30L;
            if (b) {
                n = 60L;
            }
            ((TrackController)rootScreen).speed = n;
        }
    }
}

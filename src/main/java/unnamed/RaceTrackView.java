/*
 * Draws a seek bar for one TimecodeClip and turns key presses into seeks on it. Each frame,
 * updateLayout places the playhead sprite, the position and end labels, the filled span up to the
 * selection end, and one marker sprite per child of the owning PlaybackStateBase; renderFrame then
 * paints them back to front. Left and right move the pending position by one minute at once. If
 * the key is still held past a three-second deadline, tick adds further jumps sized by a timer
 * that counts 41 ms steps, each worth 1/360 of the clip. A seek sets dirty, which blocks the
 * guarded keys until the next tick renders. Subclasses supply each marker's time and pixel
 * position.
 */
package unnamed;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

public abstract class RaceTrackView extends ScreenWidget
{
    public final TimecodeClip track;
    /**
     * One hold-seek step, the clip duration divided by 360 in integer arithmetic; for example, a
     * duration of 3,600,000,000,000 gives steps of 10,000,000,000.
     */
    public final long trackLength;
    public final String nameTop;
    public final String nameBottom;
    public final String carLayout;
    public final String trackLayout;
    public final PlaybackStateBase owner;
    /**
     * One widget per bookmark key, built in key order by buildWidgets.
     */
    public Widget[] markers;
    /**
     * Per-frame marker copies rebuilt by buildSprites and painted between the car span and the
     * playhead.
     */
    public ArrayList sprites = new ArrayList<>(1000);
    /**
     * Area that render clears and repaints when asked to; it is copied from totalBounds once, in
     * initialize.
     */
    public Rectangle bounds;
    /**
     * Index of the marker drawn with boostSprite instead of trailSprite; pressUp sets it from the
     * owner's selected index.
     */
    public int lap;
    /**
     * Read by renderFrame whenever it gets a non-null alpha, so setFlags must have been called
     * before such a render. Index i pairs with hit area i.
     */
    public boolean[] flags;

    /**
     * Half the width of the carLayout bounds; toPixel subtracts it so the playhead sprite is
     * centred on the time it marks.
     */
    private final int trackWidth;

    public int offset;
    private long lastTick;
    private long startTick;
    /**
     * Whole 41 ms steps counted by updateTimer since startTimer; lastStep holds how many of them
     * tick has already applied as seeks.
     */
    public int currentStep;
    public int lastStep;
    public int lastMarker = -1;
    public int lastLap = -1;
    /**
     * Length in milliseconds of one hold-seek step.
     */
    private static final int FRAME_MS = 41;
    /**
     * Keeps startTimer from restarting the count on every tick of the same hold; running gates
     * updateTimer.
     */
    private boolean timerStarted;
    private boolean running;
    public Widget carSprite;
    public Widget shadowSprite;
    public Widget nameSprite;
    public Widget bodySprite;
    public Widget wheelSprite;
    public Widget boostSprite;
    public Widget trailSprite;
    private Color trackColor;

    /**
     * Set by pressLeft or pressRight, and cleared by the matching release and by setActive; tick
     * repeats seeks only while one is set.
     */
    public boolean leftHeld;
    public boolean rightHeld;
    /**
     * Wall-clock time in ms after which tick begins hold seeks; it is set to the first press time
     * plus 3000.
     */
    public long holdDeadline;

    /**
     * True when release and hold-and-release are both reported but repeat-on-hold is not;
     * RC_HOLD_RELEASE needs all three, so the two are never both true. Both are fixed when the
     * class loads.
     */
    public static final boolean RC_RELEASE_ONLY = BluRayConfig.isRcRelease() && BluRayConfig.isRcHoldAndRelease() && !BluRayConfig.isRcRepeatOnHold();
    public static final boolean RC_HOLD_RELEASE = BluRayConfig.isRcRelease() && BluRayConfig.isRcHoldAndRelease() && BluRayConfig.isRcRepeatOnHold();

    private static final long NANOS_PER_SECOND = 1000000000L;
    /**
     * 60 × 1,000,000,000 = 60,000,000,000, the single jump applied by pressLeft and pressRight.
     */
    public static final long MINUTE_NANOS = NANOS_PER_SECOND * 60L;

    public boolean releasedLeft;
    public boolean releasedRight;

    public final void setFlags(final boolean[] flags) {
        this.flags = flags;
    }

    public final PlaybackStateBase getOwner() {
        return this.owner;
    }

    public final void setLap(final int lap) {
        this.lap = lap;
    }

    /**
     * track must be non-null, because its duration fixes trackLength. carLayout must resolve in
     * LayoutTable, because trackWidth comes from its bounds.
     */
    public RaceTrackView(final PlaybackStateBase owner, final TimecodeClip track, final String nameTop, final String nameBottom, final String carLayout, final String trackLayout) {
        PlayerMenuManager.getInstance().doNothing();
        this.leftHeld = false;
        this.rightHeld = false;
        this.holdDeadline = 0L;
        this.releasedLeft = false;
        this.releasedRight = false;
        this.track = track;
        this.nameTop = nameTop;
        this.nameBottom = nameBottom;
        this.carLayout = carLayout;
        this.trackLayout = trackLayout;
        // A duration below 360 gives 0, and hold repeats then move nothing.
        this.trackLength = track.duration / 360L;
        this.owner = owner;
        this.trackWidth = LayoutTable.getInstance().getBounds(carLayout).getSize().width / 2;
    }

    @Override
    public void initialize(final ImageCanvas graphics2) {
        // bounds is taken after super.initialize and buildWidgets have run.
        super.initialize(graphics2);
        this.buildWidgets();
        this.bounds = this.totalBounds;
    }

    public void buildWidgets() {
        // The span sprite starts with zero width; layoutCar sets its width from the selection end
        // each frame.
        this.carSprite = new Widget(this.track.bounds.x, this.track.bounds.y, 0, this.track.bounds.height, 0.5f);
        this.carSprite.effect = LayoutTable.getInstance().getImage(this.track.name);
        final Rectangle bounds = LayoutTable.getInstance().getBounds(this.nameTop);
        // Both labels start with the position text; layoutShadow and layoutBody replace them every
        // frame, the body with the end text.
        final TextLabel textLabel = new TextLabel(TimeFormatHolder.getInstance().getLayoutOne(), this.track.formatPosition(), bounds.getSize(), TimeFormatHolder.defaultWidths(), 0, 0);
        this.shadowSprite = LayoutTable.getInstance().createInstanceFromImage(textLabel, this.nameBottom, 1.0f);
        this.nameSprite = LayoutTable.getInstance().createInstance(PlayerMenuManager.getInstance().getBookmarkBoxSmallKey());
        this.bodySprite = LayoutTable.getInstance().createInstanceFromImage(textLabel, this.nameTop, 1.0f);
        this.wheelSprite = LayoutTable.getInstance().createInstance(this.carLayout);
        // trailSprite and boostSprite act as templates; buildSprites copies them once per marker
        // rather than drawing them directly.
        this.trailSprite = LayoutTable.getInstance().createInstanceScaled(track.inPoint, this.trackLayout, 1.0f);
        this.boostSprite = LayoutTable.getInstance().createInstanceScaled(track.outPoint, this.trackLayout, 1.0f);
        this.markers = new Widget[PlayerMenuManager.getInstance().getBookmarkKeys().length];
        // getBookmarkKeys is called again on each pass, so the array length and the keys must not
        // change during the loop.
        for (int i = 0; i < PlayerMenuManager.getInstance().getBookmarkKeys().length; ++i) {
            this.markers[i] = LayoutTable.getInstance().createInstance(PlayerMenuManager.getInstance().getBookmarkKeys()[i]);
        }
    }

    @Override   
    public final void recomputeBounds() {
        super.recomputeBounds();
        // Widens the bounds so a box the size of the small bookmark box fits at both ends of the
        // track.
        final Rectangle bounds = LayoutTable.getInstance().getBounds(PlayerMenuManager.getInstance().getBookmarkBoxSmallKey());
        int y = bounds.y;
        // TimelinePanel instances take the bottom of the timeline bar as the top edge instead.
        if (this instanceof TimelinePanel) {
            y = LayoutTable.getInstance().getBounds(PlayerMenuManager.getInstance().getTimelineBarBottomKey()).y;
        }
        // Example: track x 100, width 400, box 20 by 10, top y 5 adds rectangles from x 90 to 110
        // and from x 510 to 530, both 10 high at y 5.
        this.setTotalBounds(this.totalBounds.union(new Rectangle(this.track.bounds.x - bounds.width / 2, y, bounds.width, bounds.height)).union(new Rectangle(this.track.bounds.x + this.track.bounds.width + bounds.width / 2, y, bounds.width, bounds.height)));
    }

    @Override
    public final void addPendingLayout() {
        super.addPendingLayout();
        this.backgroundEntered = true;
    }

    @Override
    public final void refresh() {
        // In BACKGROUND the area is cleared and the scenes under it repainted, then drawn at
        // defaultScale alpha; otherwise it is drawn over what is there with no alpha.
        if (this.state == PlayState.BACKGROUND) {
            this.render(this.defaultScale, true);
            return;
        }
        this.render(null, false);
    }

    /**
     * A true b clears bounds and repaints the overlapping ancestor scenes, clipped but not
     * flushed, before renderFrame draws at alpha n.
     */
    public final void render(final Float n, final boolean b) {
        if (b) {
            this.canvas.clearRect(this.bounds);
            this.repaintArea(this.bounds, true, false);
        }
        this.renderFrame(n);
    }

    /**
     * Redraws every ancestor scene that overlaps rectangle, optionally clipped to it and
     * optionally flushing the canvas afterwards.
     */
    public void repaintArea(final Rectangle rectangle, final boolean b, final boolean b2) {
        if (b) {
            this.canvas.setClip(rectangle);
        }
        BaseTask node = null;
        if (this.owner != null && this.owner.parent != null) {
            // The walk starts at the owner's grandparent, which must be a NavigableContainer for
            // this cast; with no owner or owner parent, nothing is redrawn.
            node = (NavigableContainer)this.owner.parent.parent;
        }
        if (node != null) {
            // Each pass moves node one level up, so the loop ends at the root. Only NavigableScene
            // ancestors whose totalBounds intersect the rectangle recompute, and the rest are
            // passed over.
            while (node.parent != null) {
                if (node.parent instanceof NavigableContainer) {
                    node = (NavigableContainer)node.parent;
                    if (node == null || !(node instanceof NavigableScene) || !rectangle.intersects(((NavigableScene)node).totalBounds)) {
                        continue;
                    }
                    ((NavigableContainer)node).computeBounds(false, false);
                }
                else {
                    node = node.parent;
                }
            }
        }
        if (b) {
            // The clip is lifted before any flush, so later drawing is not confined to the
            // rectangle.
            this.canvas.resetClip();
        }
        if (b2) {
            this.canvas.flushDirty();
        }
    }

    public void renderFrame(final Float n) {
        // Layout runs first, so every sprite reflects the track's current position, end and
        // markers before it is painted.
        this.updateLayout();
        if (n != null) {
            final Widget[] hitAreas = this.hitAreas;
            // Each hit area is drawn at alpha n; where flags[i] is false the composite mode is
            // first switched to source-over, and indexes past flags.length keep the current mode.
            for (int length = hitAreas.length, i = 0; i < length; ++i) {
                this.canvas.setAlpha(n);
                if (i < this.flags.length && !this.flags[i]) {
                    this.canvas.useSrcOver();
                }
                this.canvas.drawSpriteIn(hitAreas[i].effect, hitAreas[i].getDrawBounds().toRectangle());
            }
            // The composite mode is restored, so the sprites below are drawn source-over.
            this.canvas.useSrcOver();
        }
        else {
            // With no alpha, the hit areas are drawn through computeBounds instead.
            this.computeBounds(false, false);
            this.canvas.useSrcOver();
        }
        // Paint order sets stacking: position label, filled span, markers, and finally the
        // playhead on top.
        this.shadowSprite.renderWithAlpha(this.canvas, n);
        this.carSprite.renderWithAlpha(this.canvas, n);
        if (this.sprites.size() > 0) {
            for (int j = 0; j < this.sprites.size(); ++j) {
                ((Widget) this.sprites.get(j)).render(this.canvas);
            }
        }
        this.wheelSprite.renderWithAlpha(this.canvas, n);
    }

    public void updateLayout() {
        // positionPlayhead must come first, because layoutShadow reads the playhead's fresh posX
        // to place nameSprite.
        this.positionPlayhead();
        this.layoutShadow();
        this.layoutBody();
        this.layoutCar();
        this.buildSprites();
    }

    public final void layoutCar() {
        // The span runs from the track's left edge to the selection end; for example, an end at
        // pixel 340 on a track starting at 100 gives width 240.
        this.carSprite.getDrawBounds().width = this.track.toPixelX(this.track.selectionEnd) - this.track.bounds.x;
    }

    /**
     * Snaps the time to a whole second, maps it to a pixel x and shifts it left by trackWidth; for
     * example, x 300 with a carLayout 20 wide gives 290.
     */
    private int toPixel(final long n) {
        return this.track.toPixelX(this.track.snapToSecond(n)) - this.trackWidth;
    }

    public final void layoutShadow() {
        final Rectangle bounds = LayoutTable.getInstance().getBounds(this.nameBottom);
        this.shadowSprite.effect = new TextLabel(TimeFormatHolder.getInstance().getLayoutOne(), this.track.formatPosition(), bounds.getSize(), TimeFormatHolder.defaultWidths(), 0, 0);
        // Centres the position label over the playhead; a label 60 wide over a playhead 20 wide
        // lands 20 pixels left of the playhead.
        this.shadowSprite.getDrawBounds().posX = this.toPixel(this.track.position) - (this.shadowSprite
                .getDrawBounds().width / 2 - this.wheelSprite.getDrawBounds().width / 2);
        // Centres the small bookmark box on the playhead; a box 40 wide over a playhead 20 wide
        // sits 10 pixels further left.
        this.nameSprite.getDrawBounds().posX = this.wheelSprite.getDrawBounds().posX - (LayoutTable.getInstance().getBounds(PlayerMenuManager.getInstance().getBookmarkBoxSmallKey()).width - this.wheelSprite
                .getDrawBounds().width) / 2;
    }

    public final void layoutBody() {
        final Rectangle bounds = LayoutTable.getInstance().getBounds(this.nameTop);
        // The top label is rebuilt every frame so it always shows the track's current end text.
        this.bodySprite.effect = new TextLabel(TimeFormatHolder.getInstance().getLayoutOne(), this.track.formatEnd(), bounds.getSize(), TimeFormatHolder.defaultWidths(), 0, 0);
    }

    public final void positionPlayhead() {
        this.wheelSprite.getDrawBounds().posX = this.toPixel(this.track.position);
    }

    /**
     * The list is rebuilt only when there is an owner with at least one child; otherwise the
     * previous marker sprites stay and keep being drawn.
     */
    public void buildSprites() {
        int count;
        if (this.owner != null && (count = this.owner.getChildCount()) > 0) {
            this.sprites.clear();
            for (int i = 0; i < count; ++i) {
                this.getMarkerTime(i);
                if (i == this.lap) {
                    // The template's posX is set before copying, so each list entry keeps its own
                    // x while one template is reused for every marker.
                    this.boostSprite.getDrawBounds().posX = this.getMarkerValue(i);
                    this.sprites.add(this.boostSprite.copy());
                }
                else {
                    this.trailSprite.getDrawBounds().posX = this.getMarkerValue(i);
                    this.sprites.add(this.trailSprite.copy());
                }
            }
        }
    }

    public void onAttach() {
    }

    public void onTrackEvent(final TimeLineMapMenuItem item, final int n, final boolean b) {
    }

    public void syncPendingMarkers() {
    }

    public static void clearStatics() {
    }

    public void tick() {
        // Both branches render. A pending seek is drawn first, and clearing dirty then re-admits
        // the keys that check it, with pendingRefresh flagged.
        if (this.dirty) {
            this.render(null, false);
            this.dirty = false;
            this.pendingRefresh = true;
        }
        else {
            this.render(null, false);
        }

        // While a key is held, seek by the steps elapsed since the last repeat
        if (leftHeld) {
            // No repeats happen before holdDeadline. After it, startTimer begins counting only on
            // its first call, and each tick seeks by the steps counted since the last one.
            // Example: 30 counted steps with lastStep 0 move 30 × trackLength and set lastStep to
            // 30.
            if (System.currentTimeMillis() >= holdDeadline) {
                startTimer();
                // currentStep only advances when onReset runs updateTimer; until then the
                // difference is zero and the seek does nothing.
                this.rewindBy(trackLength * (currentStep - lastStep));
                lastStep = currentStep;
            }
        } else if (rightHeld) {
            if (System.currentTimeMillis() >= holdDeadline) {
                startTimer();
                this.forwardBy(trackLength * (currentStep - lastStep));
                lastStep = currentStep;
            }
        }
    }

    @Override
    public void clearSelection() {
        // The target is the current position, except that a position equal to the duration is
        // pulled back by 500,000,000, half of NANOS_PER_SECOND.
        final MediaPlayerBase trackInfo = this.track.getTrackInfo();
        if (trackInfo.usesNativePlayer()) {
            // In a popup topic with getPsr4Low16 returning 2, the popup flag is cleared, a VAM
            // selection is marked pending, and the queue is replaced with a playlist starting at
            // the target.
            if (((TmeMainApp) BaseXlet.getRootScreen()).inPopupTopic && PlayerRegisters.getPsr4Low16() == 2) {
                ((TmeMainApp) BaseXlet.getRootScreen()).inPopupTopic = false;
                ((TmeMainApp) BaseXlet.getRootScreen()).vamSelectionPending = true;
                ((TmeMainApp) BaseXlet.getRootScreen()).vamFlag = false;
                ActionQueue.getInstance().clearQueue();
                ActionQueue.getInstance().enqueue(new Playlist(trackInfo, (this.track.position == this.track.duration) ? (this.track.duration - 500000000L) : this.track.position, -1L));
            }
            else {
                // Any other native-player case seeks in place and returns to SELECTION without
                // exiting; dirty is cleared so keys are accepted at once.
                trackInfo.seekTo((this.track.position == this.track.duration) ? (this.track.duration - 500000000L) : this.track.position);
                this.setState(PlayState.SELECTION);
                this.dirty = false;
                return;
            }
        }
        else if (((this.track.position == this.track.duration) ? (this.track.duration - 500000000L) : this.track.position) == 0L) {
            ActionQueue.getInstance().enqueue(new Playlist(trackInfo, 1));
        }
        else {
            ActionQueue.getInstance().enqueue(new Playlist(trackInfo, (this.track.position == this.track.duration) ? (this.track.duration - 500000000L) : this.track.position, -1L));
        }
        // Every path except the in-place seek ends here and leaves the screen.
        this.needsRefresh = true;
        this.setState(PlayState.EXIT);
    }

    @Override
    public final void runPressState() {
        this.inputEnabled = false;
        this.setState(PlayState.ACTIVATION);
    }

    @Override
    public void pressSelect() {
        // Select, down, left, right and up all act only in SELECTION with no undrawn seek, so a
        // key cannot act on a position the screen has not shown yet.
        if (this.state == PlayState.SELECTION && !this.dirty) {
            this.inputEnabled = false;
            this.setState(PlayState.ACTIVATING);
        }
    }

    @Override
    public void pressDown() {
        if (this.state == PlayState.SELECTION && !this.dirty) {
            this.inputEnabled = false;
            // subScreenDone is raised before the exit, so leaving this way is told apart from a
            // selection.
            this.subScreenDone = true;
            this.setState(PlayState.EXIT);
        }
    }

    @Override
    public void pressLeft() {
        if (this.state == PlayState.SELECTION && !this.dirty) {
            Log.info(getClass(), "pressLeft ");
            this.inputEnabled = false;
            // The one-minute jump happens on every press event, including repeats the platform
            // sends while the key is held.
            this.rewindBy(RaceTrackView.MINUTE_NANOS);
            // Start hold timer only if not already held
            if (!leftHeld) {
                // The deadline is set only on the first press of a hold, so repeat events cannot
                // push it back.
                holdDeadline = System.currentTimeMillis() + 3000L;
            }
            leftHeld = true;
            releasedLeft = false;
            releasedRight = false;
        }
    }

    @Override
    public void pressRight() {
        if (this.state == PlayState.SELECTION && !this.dirty) {
            Log.info(getClass(), "pressRight ");
            this.inputEnabled = false;
            this.forwardBy(RaceTrackView.MINUTE_NANOS);
            if (!rightHeld) {
                holdDeadline = System.currentTimeMillis() + 3000L;
            }
            rightHeld = true;
            releasedLeft = false;
            releasedRight = false;
        }
    }

    @Override
    public void pressUp() {
        if (this.state == PlayState.SELECTION && !this.dirty) {
            if (this.owner == null) {
                return;
            }
            // Takes the owner's selection as the highlighted marker, moves the pending position to
            // that marker's time, and hands focus back to the owner while this view drops to
            // BACKGROUND.
            this.lap = this.owner.selectedIndex;
            this.track.setPending(this.getMarkerTime(this.lap));
            this.setState(PlayState.BACKGROUND);
            this.owner.setState(PlayState.SELECTION);
        }
    }

    public void reset() {
        // Returns to the first child with no previous choice, and zeroes the hold timer.
        this.setSelectedIndex(0);
        this.previousIndex = -1;
        this.resetTimer();
    }

    @Override
    public final void onKeyReleased(final KeyEvent keyEvent) {
        final BaseTask selectedChild = this.getSelectedChild();
        // A release goes first to an open sub-screen, then to an active container child; only when
        // neither takes it do left and right end a hold here.
        if (this.subScreen != null) {
            this.subScreen.onKeyReleased(keyEvent);
            return;
        }
        if (selectedChild != null && selectedChild instanceof NavigableContainer && ((NavigableContainer)selectedChild).active) {
            ((NavigableContainer)this.getSelectedChild()).onKeyReleased(keyEvent);
            return;
        }
        switch (keyEvent.getKeyCode()) {
            case java.awt.event.KeyEvent.VK_LEFT:
                this.releaseLeft();
                break;
            case java.awt.event.KeyEvent.VK_RIGHT:
                this.releaseRight();
                break;
        }
    }

    /** VK_LEFT released: stops the hold repeat. */
    public final void releaseLeft() {
        // Outside SELECTION a release is ignored, and the held flag stays set.
        if (this.state == PlayState.SELECTION) {
            Log.info(getClass(), "releaseLeft ");
            leftHeld = false;
            releasedLeft = false;
            releasedRight = false;
            // Stopping the timer lets the next hold count its steps from zero.
            stopTimer();
        }
    }

    /** VK_RIGHT released: stops the hold repeat. */
    public final void releaseRight() {
        if (this.state == PlayState.SELECTION) {
            Log.info(getClass(), "releaseRight ");
            rightHeld = false;
            releasedLeft = false;
            releasedRight = false;
            stopTimer();
        }
    }

    @Override
    public void setActive(boolean visible) {
        // Whatever visible is, the display is updated with false and all key-hold state is
        // dropped, so a later tick starts no repeat seeks.
        super.updateDisplay(false);
        leftHeld = false;
        rightHeld = false;
        holdDeadline = 0L;
        releasedLeft = false;
        releasedRight = false;
    }

    @Override
    public final void onReset() {
        // The track end and hold step count are refreshed before the superclass reset runs.
        this.updateTarget();
        this.updateTimer();
        super.onReset();
    }

    /**
     * Acts only when there is no owner. Outside a TimelineView, a playing playlist for this track
     * sets the end from the live media time. In every other owner-less case the end comes from the
     * media's saved timestamp, snapped to a second.
     */
    public void updateTarget() {
        if (this.getRootScreen() instanceof TimelineView) {
            if (this.owner != null) {
                return;
            }
        }
        else {
            if (this.owner != null) {
                return;
            }
            if (MediaPlayerController.isPlaylistPlaying(this.track.trackId)) {
                this.track.setEnd(this.track.snapToSecond(MediaPlayerController.getMediaTime()));
                return;
            }
        }
        this.track.setEnd(this.track.snapToSecond(ComponentFactory.getInstance().getMedia(this.track.trackId).savedTimestamp));
    }

    // --- Timer for key hold seek ---
    public final void startTimer() {
        // Idempotent while timerStarted: later calls in the same hold keep the original start time
        // and step count.
        if (!this.timerStarted) {
            this.timerStarted = true;
            currentStep = 0;
            lastStep = 0;
            lastTick = System.currentTimeMillis();
            startTick = lastTick;
            running = true;
            Log.info(getClass(), "###timer set");
        }
    }

    public final void stopTimer() {
        running = false;
        timerStarted = false;
    }

    private void updateTimer() {
        if (running) {
            lastTick = System.currentTimeMillis();
            // Elapsed ms divided by 41, capped at 359; for example 2000 ms gives 48, and 15000 ms
            // gives 365, capped to 359.
            currentStep = (int) ((lastTick - startTick) / FRAME_MS);
            if (currentStep >= 360) {
                currentStep = 359;
            }
        }
    }

    public final void resetTimer() {
        // Unlike stopTimer, this also zeroes the step counts and timestamps.
        timerStarted = false;
        currentStep = 0;
        lastStep = 0;
        lastTick = 0L;
        startTick = 0L;
        running = false;
    }

    // --- Seek helpers ---
    public final synchronized void rewindBy(final long n) {
        // Clamps at 0, sets the clip's pending position and marks the view dirty so the next tick
        // draws it; it is synchronized on this view, like forwardBy.
        long position = this.track.position - n;
        if (position < 0L) {
            position = 0L;
        }
        this.track.setPending(position);
        this.dirty = true;
    }

    public final synchronized void forwardBy(final long n) {
        // Clamps at the clip duration, sets the pending position and marks the view dirty.
        long position = this.track.position + n;
        if (position > this.track.duration) {
            position = this.track.duration;
        }
        this.track.setPending(position);
        this.dirty = true;
    }

    /**
     * Time of marker index, used by pressUp as the new pending position.
     */
    public abstract long getMarkerTime(final int index);

    /**
     * Pixel x of marker index, assigned to the marker sprite's posX in buildSprites.
     */
    public abstract int getMarkerValue(final int index);

    public final boolean isLeftHeld() { return this.leftHeld; }
    public final boolean isRightHeld() { return this.rightHeld; }
    public final TimecodeClip getTrack() { return this.track; }
    public final Widget getCarSprite() { return this.carSprite; }
    public final Widget getShadowSprite() { return this.shadowSprite; }
    public final Widget getNameSprite() { return this.nameSprite; }
    public final Widget getBodySprite() { return this.bodySprite; }
    public final Widget getWheelSprite() { return this.wheelSprite; }
    public final Widget getBoostSprite() { return this.boostSprite; }
    public final java.util.ArrayList getSprites() { return this.sprites; }
    public final Widget getTrailSprite() { return this.trailSprite; }
    public final Widget[] getMarkers() { return this.markers; }
    public final boolean[] getFlags() { return this.flags; }
}

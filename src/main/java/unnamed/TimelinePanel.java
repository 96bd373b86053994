/*
 * Drives a timeline panel on top of RaceTrackView. initialize creates a TimelineLayer as
 * mainTarget and a PanTrackTool as altTarget. enterState drops to the background state, sending
 * the owner to INTRO, when mainTarget is missing or finished. renderFrame runs update, then draws
 * hit areas, body, car, marker sprites and wheel. Marker sprites mirror the owner's children from
 * index 1 on, so child k sits at sprites index k - 1, with a boostSprite copy for the current lap
 * and trailSprite copies for the rest. runFocusState recomputes the lap when dirty and turns held
 * left or right input into timed jumps.
 */
package unnamed;

import java.awt.Rectangle;

public final class TimelinePanel extends RaceTrackView {

    public TimelinePanel(PlaybackStateBase owner, TimecodeClip panTool, String timelineClip, String parentContainer, String trackBoundsKey, String raceTrackKey) {
        super(owner,panTool,timelineClip,parentContainer,trackBoundsKey,raceTrackKey);
    }
    public final void enterState() {
        if (this.mainTarget == null || this.mainTarget.isFinished()) {
            this.leftHeld = false;
            this.rightHeld = false;
            this.dirty = true;
            this.inputEnabled = true;
            this.setState(PlayState.BACKGROUND);
            this.owner.setState(PlayState.INTRO);
        } else {
            super.enterState();
        }
    }
    
    public final void initialize(ImageCanvas canvas) {
        super.initialize(canvas);
        // For ResumeSegmentState owners neither target is created here, so they keep whatever the
        // base initialize left.
        if (this.owner instanceof ResumeSegmentState) {
            return;
        }
        // Both targets hang off the owner's grandparent, which must be a NavigableContainer or the
        // cast throws.
        this.mainTarget = new TimelineLayer(canvas, this, this.owner, (NavigableContainer) this.owner.parent.parent);
        this.mainTarget.reset();
        this.needsRefresh = false;
        this.altTarget = new PanTrackTool(canvas, this, this.owner, (NavigableContainer) this.owner.parent.parent);
        this.altTarget.reset();
    }
    
    public final void update() {
        this.positionPlayhead();
        this.layoutBody();
        this.layoutCar();
        // Only ResumeSegmentState owners rebuild all markers on every update; the others rely on
        // the per-entry sync methods.
        if (this.owner instanceof ResumeSegmentState) {
            this.refreshMarkers();
        }
    }
    
    public final void repaintArea(Rectangle paramRectangle, boolean paramBoolean1, boolean paramBoolean2) {
        // The two flags choose clipping to the rectangle during the walk and flushing dirty areas
        // afterwards.
        if (paramBoolean1) {
            this.canvas.setClip(paramRectangle);
        }
        BaseTask localBaseTask = this;
        // Every branch moves localBaseTask one level up, so the walk ends at the root. Only an
        // active NavigableContainer ancestor that is a NavigableScene, is not a TimelineView and
        // whose totalBounds meet the rectangle recomputes its bounds.
        while (localBaseTask.parent != null) {
            if (localBaseTask.parent instanceof NavigableContainer) {
                if (((NavigableContainer)localBaseTask.parent).active && !(localBaseTask.parent instanceof TimelineView)) {
                    if ((localBaseTask = (NavigableContainer)localBaseTask.parent) == null) continue;
                    if (localBaseTask instanceof NavigableScene && paramRectangle.intersects(((NavigableScene)localBaseTask).totalBounds)) {
                        ((NavigableContainer)localBaseTask).computeBounds(false, false);
                        continue;
                    }
                    continue;
                }
                localBaseTask = localBaseTask.parent;
                continue;
            }
            localBaseTask = localBaseTask.parent;
        }
        if (paramBoolean1) {
            this.canvas.resetClip();
        }
        if (paramBoolean2) {
            this.canvas.flushDirty();
        }
    }
    
    public final void renderFrame(Float paramFloat) {
        this.update();
        // With an alpha, each hit area is drawn at that alpha, switching to source-over only where
        // a flags entry exists and is false; with null, computeBounds runs instead.
        if (paramFloat != null) {
            Widget[] arrayOfWidget = this.hitAreas;
            for (int i = 0; i < arrayOfWidget.length; ++i) {
                this.canvas.setAlpha(paramFloat.floatValue());
                if (i < this.flags.length && !this.flags[i]) {
                    this.canvas.useSrcOver();
                }
                this.canvas.drawSpriteIn(arrayOfWidget[i].effect, arrayOfWidget[i].getDrawBounds().toRectangle());
            }
            this.canvas.useSrcOver();
        } else {
            this.computeBounds(false, false);
            this.canvas.useSrcOver();
        }
        // The alpha, possibly null, also goes to the body, marker and wheel sprites, while the car
        // sprite is drawn without it; the wheel is drawn last.
        this.bodySprite.renderWithAlpha(this.canvas, paramFloat);
        this.carSprite.render(this.canvas);
        if (this.sprites.size() > 0) {
            for (int i = 0; i < this.sprites.size(); ++i) {
                ((Widget)this.sprites.get(i)).renderWithAlpha(this.canvas, paramFloat);
            }
        }
        this.wheelSprite.renderWithAlpha(this.canvas, paramFloat);
    }
    
    /**
     * A TimeLineMapMenuItem child gives its frameIndex; any other or missing child falls back to
     * the track's left edge.
     */
    public final int getMarkerValue(int paramInt) {
        BaseTask item;
        if ((item = this.owner.getChild(paramInt)) != null) {
            if (item instanceof TimeLineMapMenuItem) {
                return ((TimeLineMapMenuItem)item).frameIndex;
            }
            return this.track.bounds.x;
        }
        return this.track.bounds.x;
    }
    
    /**
     * mappedTime for a TimeLineMapMenuItem child, 0 for any other or missing child.
     */
    public final long getMarkerTime(int paramInt) {
        BaseTask item;
        if ((item = this.owner.getChild(paramInt)) != null) {
            if (item instanceof TimeLineMapMenuItem) {
                return ((TimeLineMapMenuItem)item).mappedTime;
            }
            return 0L;
        }
        return 0L;
    }

    public final void runFocusState() {
        int i = -1;
        if (this.dirty) {
            this.track.applyPending(false);
            final int position = this.track.findSegment(this.track.position);
            // The lap is one less than the segment holding the track position: if findSegment
            // gives 3 while lap is 1, then lastLap becomes 1, lap and lastMarker become 2, and the
            // owner selects index 2.
            if ((i = position - 1) != this.lap) {
                this.lastLap = this.lap;
                this.lap = (this.lastMarker = i);
                this.owner.setSelectedIndex(this.lap);
                this.owner.dirty = true;
            } else {
                // With no change both are -1, so syncPendingMarkers below leaves every sprite
                // alone.
                this.lastLap = (this.lastMarker = -1);
            }
            this.canvas.clearRect(this.bounds);
            this.onHighlightChange(true);
            this.syncPendingMarkers();
            this.render(null, false);
            this.dirty = false;
            this.pendingRefresh = true;
            final int nextIndex = -1;
            // Resetting both after drawing keeps a later syncPendingMarkers call from repeating
            // the swap.
            this.lastLap = nextIndex;
            this.lastMarker = nextIndex;
        } else {
            this.canvas.clearRect(this.bounds);
            this.onHighlightChange(true);
            this.render(null, false);
            final int nextIndex2 = -1;
            this.lastLap = nextIndex2;
            this.lastMarker = nextIndex2;
        }
        // Left wins when both are held, because every path in this branch returns.
        if (this.leftHeld) {
            long now = System.currentTimeMillis();
            // Past the deadline the timer restarts and the jump is trackLength times the steps
            // since the last one. In the last 2000 ms and then the last 1000 ms before it, a fixed
            // 60000000000 jump happens once each, guarded by releasedLeft and releasedRight. Only
            // one jump runs per call, so a first call at deadline - 500 makes the 2000 ms jump,
            // and the 1000 ms one waits for the next call.
            if (now >= this.holdDeadline) {
                this.startTimer();
                this.rewindBy(this.trackLength * (this.currentStep - this.lastStep));
                this.lastStep = this.currentStep;
                return;
            }
            if (now >= this.holdDeadline - 2000L && !this.releasedLeft) {
                this.rewindBy(60000000000L);
                this.releasedLeft = true;
                return;
            }
            if (now >= this.holdDeadline - 1000L && !this.releasedRight) {
                this.rewindBy(60000000000L);
                this.releasedRight = true;
            }
            return;
        }
        // Mirrors the left branch with forwardBy and the same flags and timings.
        if (this.rightHeld) {
            long now = System.currentTimeMillis();
            if (now >= this.holdDeadline) {
                this.startTimer();
                this.forwardBy(this.trackLength * (this.currentStep - this.lastStep));
                this.lastStep = this.currentStep;
                return;
            }
            if (now >= this.holdDeadline - 2000L && !this.releasedLeft) {
                this.forwardBy(60000000000L);
                this.releasedLeft = true;
                return;
            }
            if (now >= this.holdDeadline - 1000L && !this.releasedRight) {
                this.forwardBy(60000000000L);
                this.releasedRight = true;
            }
        }
    }
    public final void refreshMarkers() {
        int childCount = 0;
        // With no children the old sprites are kept; otherwise the list is rebuilt from scratch.
        if ((childCount = owner.getChildCount()) > 0) {
            sprites.clear();
            // With 4 children and lap 2 this yields trail, boost, trail for children 1 to 3 at
            // list indexes 0 to 2.
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                // Skip the first item
                if (childIndex != 0) {
                    // Create a boost sprite for the currently viewed item
                    if (childIndex == lap) {
                        // posX is set on the shared template just before copy(), and only the
                        // result of copy() is stored.
                        boostSprite.getDrawBounds().posX =
                                getMarkerValue(childIndex);
                        sprites.add(boostSprite.copy());
                    }
                    // And a trail sprite for the remaining items
                    else {
                        trailSprite.getDrawBounds().posX =
                                getMarkerValue(childIndex);
                        sprites.add(trailSprite.copy());
                    }
                }
            }
        }
    }
    
    public final void syncAdjacentMarkers() {
        final int count = this.owner.getChildCount();
        final int previousIndex = this.owner.previousIndex;
        final int nextIndex = this.owner.nextIndex;
        // Index 0 has no sprite and indexes at or past the count are out of range, so both are
        // skipped; each target entry must already exist in sprites.
        if (previousIndex > 0 && previousIndex < count) {
            this.trailSprite.getDrawBounds().posX = this.getMarkerValue(previousIndex);
            this.sprites.set(previousIndex - 1, this.trailSprite.copy());
        }
        if (nextIndex > 0 && nextIndex < count) {
            this.boostSprite.getDrawBounds().posX = this.getMarkerValue(nextIndex);
            this.sprites.set(nextIndex - 1, this.boostSprite.copy());
        }
    }
    
    public final void syncPendingMarkers() {
        final int count = this.owner.getChildCount();
        // Acts only right after runFocusState records a lap change: lastMarker, the new lap, gets
        // the boost sprite and lastLap, the old lap, gets the trail sprite.
        if (this.lastLap >= 0 && this.lastMarker >= 0) {
            if (this.lastMarker != 0 && this.lastMarker < count) {
                this.boostSprite.getDrawBounds().posX = this.getMarkerValue(this.lastMarker);
                this.sprites.set(this.lastMarker - 1, this.boostSprite.copy());
            }
            if (this.lastLap != 0 && this.lastLap < count) {
                this.trailSprite.getDrawBounds().posX = this.getMarkerValue(this.lastLap);
                this.sprites.set(this.lastLap - 1, this.trailSprite.copy());
            }
        }
    }
    
}

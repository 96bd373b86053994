package unnamed;

import java.awt.Rectangle;

public final class TimelinePanel extends RaceTrackView {

    public TimelinePanel(PlaybackStateBase owner, TimecodeClip panTool, String timelineClip, String parentContainer, String trackBoundsKey, String raceTrackKey) {
        super(owner,panTool,timelineClip,parentContainer,trackBoundsKey,raceTrackKey);
    }
    public final void enterState() {
        if (this.timelineLayer == null || this.timelineLayer.isFinished()) {
            this.activeA = false;
            this.activeB = false;
            this.pending = true;
            this.visible = true;
            this.setState(PlayState.BACKGROUND);
            this.owner.setState(PlayState.INTRO);
        } else {
            super.enterState();
        }
    }
    
    public final void initialize(ImageCanvas canvas) {
        super.initialize(canvas);
        if (this.owner instanceof ResumeSegmentState) {
            return;
        }
        this.timelineLayer = new TimelineLayer(canvas, this, this.owner, (NavigableContainer) this.owner.parent.parent);
        this.timelineLayer.start();
        this.layerBuilt = false;
        this.panTool = new PanTrackTool(canvas, this, this.owner, (NavigableContainer) this.owner.parent.parent);
        this.panTool.start();
    }
    
    public final void update() {
        this.prepareLayers();
        this.refreshItems();
        this.layoutTracks();
        if (this.owner instanceof ResumeSegmentState) {
            this.refreshMarkers();
        }
    }
    
    public final void repaintArea(Rectangle paramRectangle, boolean paramBoolean1, boolean paramBoolean2) {
        if (paramBoolean1) {
            this.canvas.setClip(paramRectangle);
        }
        BaseTask localBaseTask = this;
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
        if (paramFloat != null) {
            Widget[] arrayOfWidget = this.widgets;
            for (int i = 0; i < arrayOfWidget.length; ++i) {
                this.canvas.setAlpha(paramFloat.floatValue());
                if (i < this.flags.length && !this.flags[i]) {
                    this.canvas.useSrcOver();
                }
                this.canvas.drawSpriteIn(arrayOfWidget[i].effect, arrayOfWidget[i].getDrawBounds().getArea());
            }
            this.canvas.useSrcOver();
        } else {
            this.computeBounds(false, false);
            this.canvas.useSrcOver();
        }
        this.bodySprite.render(this.canvas, paramFloat);
        this.carSprite.paint(this.canvas);
        if (this.sprites.size() > 0) {
            for (int i = 0; i < this.sprites.size(); ++i) {
                ((Widget)this.sprites.get(i)).render(this.canvas, paramFloat);
            }
        }
        this.wheelSprite.render(this.canvas, paramFloat);
    }
    
    public final int getMarkerValue(int paramInt) {
        BaseTask item;
        if ((item = this.owner.getItem(paramInt)) != null) {
            if (item instanceof TimeLineMapMenuItem) {
                return ((TimeLineMapMenuItem)item).frameIndex;
            }
            return this.track.bounds.x;
        }
        return this.track.bounds.x;
    }
    
    public final long getMarkerTime(int paramInt) {
        BaseTask item;
        if ((item = this.owner.getItem(paramInt)) != null) {
            if (item instanceof TimeLineMapMenuItem) {
                return ((TimeLineMapMenuItem)item).mappedTime;
            }
            return 0L;
        }
        return 0L;
    }

    public final void runFocusState() {
        int i = -1;
        if (this.pending) {
            this.track.setActive(false);
            final int position = this.track.positionOf(this.track.owner);
            if ((i = position - 1) != this.currentIndex) {
                this.prevIndex = this.currentIndex;
                this.currentIndex = (this.nextIndex = i);
                this.owner.setSelectedIndex(this.currentIndex);
                this.owner.pendingSwitch = true;
            } else {
                this.prevIndex = (this.nextIndex = -1);
            }
            this.canvas.clearRect(this.clearArea);
            this.onHighlightChange(true);
            this.syncPendingMarkers();
            this.refreshArea(null, false);
            this.pending = false;
            this.redrawPending = true;
            final int nextIndex = -1;
            this.prevIndex = nextIndex;
            this.nextIndex = nextIndex;
        } else {
            this.canvas.clearRect(this.clearArea);
            this.onHighlightChange(true);
            this.refreshArea(null, false);
            final int nextIndex2 = -1;
            this.prevIndex = nextIndex2;
            this.nextIndex = nextIndex2;
        }
        if (this.leftHeld) {
            long now = System.currentTimeMillis();
            if (now >= this.holdDeadline) {
                this.onDeadline();
                this.advanceNanos(this.trackLength * (this.currentTime - this.lastTime));
                this.lastTime = this.currentTime;
                return;
            }
            if (now >= this.holdDeadline - 2000L && !this.releasedLeft) {
                this.advanceNanos(60000000000L);
                this.releasedLeft = true;
                return;
            }
            if (now >= this.holdDeadline - 1000L && !this.releasedRight) {
                this.advanceNanos(60000000000L);
                this.releasedRight = true;
            }
            return;
        }
        if (this.rightHeld) {
            long now = System.currentTimeMillis();
            if (now >= this.holdDeadline) {
                this.onDeadline();
                this.retreatNanos(this.trackLength * (this.currentTime - this.lastTime));
                this.lastTime = this.currentTime;
                return;
            }
            if (now >= this.holdDeadline - 2000L && !this.releasedLeft) {
                this.retreatNanos(60000000000L);
                this.releasedLeft = true;
                return;
            }
            if (now >= this.holdDeadline - 1000L && !this.releasedRight) {
                this.retreatNanos(60000000000L);
                this.releasedRight = true;
            }
        }
    }
    public final void refreshMarkers() {
        int childCount = 0;
        if ((childCount = owner.getChildCount()) > 0) {
            sprites.clear();
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                // Skip the first item
                if (childIndex != 0) {
                    // Create a boost sprite for the currently viewed item
                    if (childIndex == currentIndex) {
                        boostSprite.getDrawBounds().x =
                                getMarkerValue(childIndex);
                        sprites.add(boostSprite.copy());
                    }
                    // And a trail sprite for the remaining items
                    else {
                        trailSprite.getDrawBounds().x =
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
        if (previousIndex > 0 && previousIndex < count) {
            this.trailSprite.getDrawBounds().x = this.getMarkerValue(previousIndex);
            this.sprites.set(previousIndex - 1, this.trailSprite.copy());
        }
        if (nextIndex > 0 && nextIndex < count) {
            this.boostSprite.getDrawBounds().x = this.getMarkerValue(nextIndex);
            this.sprites.set(nextIndex - 1, this.boostSprite.copy());
        }
    }
    
    public final void syncPendingMarkers() {
        final int count = this.owner.getChildCount();
        if (this.prevIndex >= 0 && this.nextIndex >= 0) {
            if (this.nextIndex != 0 && this.nextIndex < count) {
                this.boostSprite.getDrawBounds().x = this.getMarkerValue(this.nextIndex);
                this.sprites.set(this.nextIndex - 1, this.boostSprite.copy());
            }
            if (this.prevIndex != 0 && this.prevIndex < count) {
                this.trailSprite.getDrawBounds().x = this.getMarkerValue(this.prevIndex);
                this.sprites.set(this.prevIndex - 1, this.trailSprite.copy());
            }
        }
    }
    
}

/*
 * Steps a frame sequence through one child drawable per frame. Each frame's key frame comes either
 * from a per-frame rectangle or from interpolating between the start and end key frames, and is
 * then shifted by an offset. The frame count passed to the base class is the length of the
 * children array, so frameIndex indexes both children and regions. reset() advances one frame and
 * updates previous, current and effect. copy() clones the playback state into a new layout.
 */
package unnamed;

import java.awt.Rectangle;

public final class CellLayout extends FrameSequence {
    /**
     * One drawable per frame; reset() makes children[frameIndex] the effect after each step.
     */
    public Drawable[] children;
    /**
     * Per-frame rectangles, used only while flagged is true; a frame at or beyond this array's
     * length falls back to interpolation.
     */
    public Rectangle[] regions;
    public boolean flagged;
    /**
     * Added to x and y of every computed frame in both branches of reset(), e.g. region x 40 with
     * offsetX 5 gives posX 45.
     */
    public int offsetX;
    public int offsetY;
    
    private CellLayout(Rectangle p_bounds, Drawable[] p_children) {
        this(p_bounds, p_children, false);
    }
    
    private CellLayout(Rectangle p_bounds, Rectangle p_end, Drawable[] p_children) {
        this(p_bounds, p_end, p_children, false);
    }

    /**
     * Start and end key frames are both built from p_bounds at alpha 1.0, and the frame count
     * equals the number of children.
     */
    public CellLayout(Rectangle p_bounds, Drawable[] p_children, boolean p_looping) {
        super(new KeyFrame(p_bounds.x, p_bounds.y, p_bounds.width, p_bounds.height, 1.0f),
              new KeyFrame(p_bounds.x, p_bounds.y, p_bounds.width, p_bounds.height, 1.0f),
              p_children.length,
              p_looping);
        this.children = p_children;
    }
    
    /**
     * Like the public constructor, but the end rectangle is separate, so interpolation has two
     * distinct endpoints.
     */
    private CellLayout(Rectangle p_bounds, Rectangle p_end, Drawable[] p_children, boolean p_looping) {
        super(new KeyFrame(p_bounds.x, p_bounds.y, p_bounds.width, p_bounds.height, 1.0f),
              new KeyFrame(p_end.x, p_end.y, p_end.width, p_end.height, 1.0f),
              p_children.length,
              p_looping);
        this.children = p_children;
    }
    
    /**
     * One key frame instance serves as both start and end; copy() passes a fresh copy here.
     */
    private CellLayout(KeyFrame p_bounds, Drawable[] p_children, boolean p_looping) {
        super(p_bounds,
              p_bounds,
              p_children.length,
              p_looping);
        this.children = p_children;
    }

    /**
     * Saves current as previous before stepping. When a non-looping sequence is already at its end
     * and returns early, previous therefore ends up equal to current. Looping sequences step on
     * every call, and the direction follows reversed.
     */
    public final void reset() {
        this.previous = this.current;
        if (this.looping) {
            if (this.reversed) {
                this.stepBackward();
            } else {
                this.stepForward();
            }
            // The region override needs flagged, a regions array and frameIndex inside it. For
            // example, with 5 children and 3 regions, frames 3 and 4 use interpolation.
            if (this.flagged && this.regions != null && this.frameIndex < this.regions.length) {
                // previous was just set to this same object, so it is copied before its fields are
                // overwritten; editing in place would change previous too.
                this.current = new KeyFrame(this.current);
                Rectangle region = this.regions[this.frameIndex];
                this.current.posX = region.x + this.offsetX;
                this.current.posY = region.y + this.offsetY;
                this.current.width = region.width;
                this.current.height = region.height;
                // Geometry comes from the region, but alpha is still interpolated from start alpha
                // to end alpha for this frame index.
                this.current.alpha = BoundsInterpolator.interpolateFloatSteps(this.bounds.alpha, this.end.alpha, this.frameCount, this.frameIndex);
            } else {
                this.current = BoundsInterpolator.interpolateFrame(this.bounds, this.end, this.frameCount, this.frameIndex);
                this.current.posX = this.current.posX + this.offsetX;
                this.current.posY = this.current.posY + this.offsetY;
            }
        } else if (!this.isAtEnd()) {
            if (this.reversed) {
                this.stepBackward();
            } else {
                this.stepForward();
            }
            if (this.flagged && this.regions != null && this.frameIndex < this.regions.length) {
                this.current = new KeyFrame(this.current);
                Rectangle region = this.regions[this.frameIndex];
                this.current.posX = region.x + this.offsetX;
                this.current.posY = region.y + this.offsetY;
                this.current.width = region.width;
                this.current.height = region.height;
                this.current.alpha = BoundsInterpolator.interpolateFloatSteps(this.bounds.alpha, this.end.alpha, this.frameCount, this.frameIndex);
            } else {
                this.current = BoundsInterpolator.interpolateFrame(this.bounds, this.end, this.frameCount, this.frameIndex);
                this.current.posX = this.current.posX + this.offsetX;
                this.current.posY = this.current.posY + this.offsetY;
            }
        } else {
            // Only previous has changed at this point, and effect keeps its last child.
            return;
        }
        // Reached only after a step, so the effect matches the new frameIndex.
        this.effect = this.children[this.frameIndex];
    }
    
    private Drawable[] getChildren() {
        return this.children;
    }
    
    private void setChildren(Drawable[] p_children) {
        this.children = p_children;
    }
    
    private boolean isFlagged() {
        return this.flagged;
    }
    
    private void setFlagged(boolean p_flagged) {
        this.flagged = p_flagged;
    }
    
    private Rectangle[] getRegions() {
        return this.regions;
    }
    
    private void setRegions(Rectangle[] p_regions) {
        this.regions = p_regions;
    }
    
    /**
     * The copy starts and ends at a copy of this layout's start key frame and shares the same
     * children array. It takes over frame position, direction and effect, plus copies of the clip
     * rectangle and the previous and current frames when these are non-null.
     */
    public final Widget copy() {
        CellLayout layout = new CellLayout(new KeyFrame(this.bounds), this.children, this.looping);
        layout.frameIndex = this.frameIndex;
        layout.reversed = this.reversed;
        layout.effect = this.effect;
        if (this.clipRect != null) {
            layout.clipRect = new Rectangle(this.clipRect);
        }
        if (this.previous != null) {
            layout.previous = new KeyFrame(this.previous);
        }
        if (this.current != null) {
            layout.current = new KeyFrame(this.current);
        }
        return layout;
    }
    
    private void setOffset(int p_offX, int p_offY) {
        this.offsetX = p_offX;
        this.offsetY = p_offY;
    }
}

package unnamed;

import java.awt.Rectangle;

/**
 * A playback state that shows the resume segment and follows the track's selection end; it takes
 * no key input. updateTimecode snaps the context to its selection end, selects the segment before
 * it, and copies that index into the primary track's lap. runFocusState, resetIndex and
 * onExitState redraw or re-highlight from that index.
 */
public final class ResumeSegmentState extends PlaybackStateBase {
  public ResumeSegmentState(BaseTask prev, BaseTask next, TimecodeClip view) {
    super(prev, next, view);
  }
  
  @Override
  public final void initialize(ImageCanvas canvas) {
    super.initialize(canvas);
    // Fixes the primary track's default scale at 1.0 before any rendering.
    this.primaryTrack.defaultScale = new Float(1.0F);
    this.mainTarget = null;
    this.exitDeferred = true;
    this.altTarget = null;
  }
  
  @Override
  public final void onFocusEntered() {
    render(null, true);
    onHighlightChange(true);
  }
  
  @Override
  public final void repaintArea(Rectangle dirtyRegion, boolean region, boolean forceDraw) {}
  
  @Override
  public final void updateTimecode() {
    super.updateTimecode();
    this.context.setPending(this.context.selectionEnd);
    this.context.applyPending(true);
    // The segment index is reduced by one before it is selected. For example, if findSegment
    // returns 3, index 2 is selected and becomes the lap.
    setSelectedIndex(this.context.findSegment(this.context.selectionEnd) - 1);
    this.primaryTrack.lap = this.selectedIndex;
    if (this.state == PlayState.BACKGROUND && this.dirty)
      this.backgroundEntered = true; 
  }
  
  @Override
  public final void resetIndex() {
    updateTimecode();
    // Copies the index again after updateTimecode has already set it, so the lap always matches
    // the selection.
    this.primaryTrack.lap = this.selectedIndex;
  }
  
  @Override
  public final void runFocusState() {
    // Only a dirty state runs the base focus handling; a clean one just refreshes the highlight.
    if (this.dirty) {
      this.primaryTrack.lap = this.selectedIndex;
      onHighlightChange(true);
      super.runFocusState();
    } else {
      onHighlightChange(true);
    } 
  }
  
  @Override
  public final void pressDown() {}
  
  @Override
  public final void pressSelect() {}
  
  @Override
  public final void pressLeft() {}
  
  @Override
  public final void pressRight() {}
  
  @Override
  public final void pressUp() {}
  
  @Override
  public final void clearSelection() {}
  
  @Override
  public final void onExitState() {
    // Exit always renders at full opacity without forcing the draw.
    render(new Float(1.0F), false);
  }
  
  @Override
  public final void setActive(boolean isActive) {
    super.setActive(isActive);
  }
}

package unnamed;

import java.awt.Rectangle;

public final class ResumeSegmentState extends PlaybackStateBase {
  public ResumeSegmentState(BaseTask prev, BaseTask next, TimecodeClip view) {
    super(prev, next, view);
  }
  
  @Override
  public final void attach(ImageCanvas canvas) {
    super.attach(canvas);
    this.primaryTrack.defaultScale = new Float(1.0F);
    this.pendingImage = null;
    this.needsRepaint = true;
    this.cachedImage = null;
  }
  
  @Override
  public final void resetView() {
    setOpacity(null, true);
    setShown(true);
  }
  
  @Override
  public final void computeBounds(Rectangle dirtyRegion, boolean region, boolean forceDraw) {}
  
  @Override
  public final void refreshState() {
    super.refreshState();
    this.context.setState(this.context.initialState);
    this.context.setEnabled(true);
    setSelectedIndex(this.context.indexOf(this.context.lastItem) - 1);
    this.primaryTrack.currentScale = this.sceneScale;
    if (this.playState == PlayState.BACKGROUND && this.displayed)
      this.restartPending = true; 
  }
  
  @Override
  public final void restoreState() {
    refreshState();
    this.primaryTrack.currentScale = this.sceneScale;
  }
  
  @Override
  public final void runFocusState() {
    if (this.displayed) {
      this.primaryTrack.currentScale = this.sceneScale;
      setShown(true);
      super.runFocusState();
    } else {
      setShown(true);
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
  public final void confirmSelection() {}
  
  @Override
  public final void onExitState() {
    setOpacity(new Float(1.0F), false);
  }
  
  @Override
  public final void setActive(boolean isActive) {
    super.setActive(isActive);
  }
}

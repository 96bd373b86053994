package unnamed;

import java.awt.Rectangle;

public final class ChannelLoadState extends RaceTrackView {
  public ChannelLoadState(PlaybackStateBase base, TimecodeClip sequence, String channelLabel, String leftAnim, String middleAnim, String rightAnim) {
    super(base, sequence, channelLabel, leftAnim, middleAnim, rightAnim);
  }
  
  @Override
  public final void attach(ImageCanvas target) {
    super.attach(target);
    this.pendingImage = null;
    this.needsRepaint = true;
    this.cachedImage = null;
  }
  
  @Override
  public final void restoreState() {
    resetTimer();
  }
  
  @Override
  public final void refreshState() {
    super.refreshState();
    this.track.setState(this.track.initialState);
    this.track.setEnabled(true);
    if (this.playState == PlayState.BACKGROUND && this.displayed)
      this.restartPending = true; 
  }
  
  @Override
  public final void computeBounds(Rectangle dirtyRegion, boolean region, boolean forceDraw) {}
  
  @Override
  public final void applyLevel(Float opacity) {
    prepareRender();
    if (opacity != null) {
      Widget[] panels = this.panels;
      for (int i = 0; i < panels.length; i++) {
        this.renderer.setAlpha(opacity.floatValue());
        if (i < this.flags.length && !this.flags[i])
          this.renderer.flush(); 
        this.renderer.draw((panels[i]).image, panels[i].getLayout().getPosition());
      } 
      this.renderer.flush();
    } else {
      renderDefault(false, false);
      this.renderer.flush();
    } 
    this.leftPart.paint(this.renderer, opacity);
    this.middlePart.paint(this.renderer);
    this.rightPart.paint(this.renderer, opacity);
  }
  
  @Override
  public final void confirmSelection() {}
  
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
  public final void onHighlight() {}
  
  @Override
  public final int getLevelValue(int x) {
    return this.track.origin.x;
  }
  
  @Override
  public final long getLevelOffset(int level) {
    return 0L;
  }
}

/*
 * A race-track view used only for display: every key and focus hook is empty, so the user cannot
 * act on it. Its work is done in initialize, which clears both targets and defers exit;
 * updateTarget, which snaps the track to its selection end; and renderFrame, which draws the
 * panels and sprites.
 */
package unnamed;

import java.awt.Rectangle;

public final class ChannelLoadState extends RaceTrackView {
  public ChannelLoadState(PlaybackStateBase base, TimecodeClip sequence, String channelLabel, String leftAnim, String middleAnim, String rightAnim) {
    super(base, sequence, channelLabel, leftAnim, middleAnim, rightAnim);
  }
  
  @Override
  public final void initialize(ImageCanvas target) {
    super.initialize(target);
    // Clearing both targets while deferring exit leaves this state with nowhere to move on its
    // own.
    this.mainTarget = null;
    this.exitDeferred = true;
    this.altTarget = null;
  }
  
  @Override
  public final void resetIndex() {
    resetTimer();
  }
  
  @Override
  public final void updateTarget() {
    super.updateTarget();
    // Moves the pending position to the selection end and applies it at once, so the track always
    // shows its final point.
    this.track.setPending(this.track.selectionEnd);
    this.track.applyPending(true);
    // Records a background entry only when this view is in BACKGROUND and dirty.
    if (this.state == PlayState.BACKGROUND && this.dirty)
      this.backgroundEntered = true; 
  }
  
  @Override
  public final void repaintArea(Rectangle dirtyRegion, boolean region, boolean forceDraw) {}
  
  @Override
  public final void renderFrame(Float opacity) {
    updateLayout();
    // A null opacity recomputes bounds instead of drawing the hit-area panels; the shadow and
    // wheel sprites get the same opacity either way.
    if (opacity != null) {
      Widget[] panels = this.hitAreas;
      for (int i = 0; i < panels.length; i++) {
        this.canvas.setAlpha(opacity.floatValue());
        // A panel whose flag is false, or whose index is past the end of flags, is drawn after
        // useSrcOver; a panel whose flag is true keeps whatever mode is current.
        if (i < this.flags.length && !this.flags[i])
          this.canvas.useSrcOver(); 
        this.canvas.drawSpriteIn((panels[i]).effect, panels[i].getDrawBounds().toRectangle());
      } 
      this.canvas.useSrcOver();
    } else {
      computeBounds(false, false);
      this.canvas.useSrcOver();
    } 
    this.shadowSprite.renderWithAlpha(this.canvas, opacity);
    this.carSprite.render(this.canvas);
    this.wheelSprite.renderWithAlpha(this.canvas, opacity);
  }
  
  @Override
  public final void clearSelection() {}
  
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
  public final void runFocusState() {}
  
  @Override
  public final int getMarkerValue(int x) {
    // Ignores x and always returns the track's left edge.
    return this.track.bounds.x;
  }
  
  @Override
  public final long getMarkerTime(int level) {
    // Always returns 0 for any level.
    return 0L;
  }
}

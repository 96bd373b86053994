/*
 * Keyframe animation from a start frame, held in the inherited bounds, to an end frame over
 * frameCount steps. Each reset call moves one step in the current direction and recomputes current
 * through BoundsInterpolator. It keeps the prior frame in previous, so hasChanged can tell whether
 * anything moved. reset2 parks the index one step outside the range, so the next reset lands on
 * the first frame of the chosen direction. Setting the bounds or the end recomputes the current
 * frame at once.
 */
package unnamed;

import java.awt.Rectangle;

public class FrameSequence extends Widget {

 public KeyFrame end;
 public int frameIndex;
 public int frameCount;
 public boolean looping;
 public boolean reversed;
 public KeyFrame current;
 public KeyFrame previous;

 /**
  * Start and end frames are copied, so later changes by the caller don't move the animation. A
  * null frame becomes a default KeyFrame.
  */
 public FrameSequence(KeyFrame startFrame, KeyFrame endFrame, int frameCount, boolean looping) {
  if (frameCount < 1) {
   throw new IllegalArgumentException("Must have at least one frame");
  }
  bounds = (startFrame == null) ? new KeyFrame() : new KeyFrame(startFrame);
  end = (endFrame == null) ? new KeyFrame() : new KeyFrame(endFrame);
  configure(frameCount, looping);
 }

 /**
  * Fade only: both frames share position and size, and only alpha differs.
  */
 public FrameSequence(int startX, int startY, int startWidth, int startHeight,
   float startAlpha, float endAlpha, int frameCount, boolean looping) {
  if (frameCount < 1) {
   throw new IllegalArgumentException("Must have at least one frame");
  }
  bounds = new KeyFrame(startX, startY, startWidth, startHeight, startAlpha);
  end = new KeyFrame(startX, startY, startWidth, startHeight, endAlpha);
  configure(frameCount, looping);
 }

 /**
  * Move or resize at alpha 1.0 on both ends.
  */
 public FrameSequence(int startX, int startY, int startWidth, int startHeight,
   int endX, int endY, int endWidth, int endHeight, int frameCount, boolean looping) {
  if (frameCount < 1) {
   throw new IllegalArgumentException("Must have at least one frame");
  }
  bounds = new KeyFrame(startX, startY, startWidth, startHeight, 1.0F);
  end = new KeyFrame(endX, endY, endWidth, endHeight, 1.0F);
  configure(frameCount, looping);
 }

 public FrameSequence(int startX, int startY, int startWidth, int startHeight,
   float startAlpha, int endX, int endY, int endWidth, int endHeight,
   float endAlpha, int frameCount, boolean looping) {
  if (frameCount < 1) {
   throw new IllegalArgumentException("Must have at least one frame");
  }
  bounds = new KeyFrame(startX, startY, startWidth, startHeight, startAlpha);
  end = new KeyFrame(endX, endY, endWidth, endHeight, endAlpha);
  configure(frameCount, looping);
 }

 /**
  * Every constructor calls this after bounds and end are set. Direction starts forward, and reset2
  * parks the index at -1.
  */
 private void configure(int frameCount, boolean looping) {
  this.frameCount = frameCount;
  this.looping = looping;
  this.reversed = false;
  reset2();
 }

 /**
  * The new sequence is built through a constructor, which parks it. Index, direction, effect, clip
  * and the current and previous frames are then copied over, so the copy resumes at the same
  * frame.
  */
 public Widget copy() {
  FrameSequence fs =
    new FrameSequence(new KeyFrame(bounds), new KeyFrame(end), frameCount, looping);
  fs.frameIndex = this.frameIndex;
  fs.reversed = this.reversed;
  fs.effect = this.effect;
  if (this.clipRect != null) {
   fs.clipRect = new Rectangle(this.clipRect);
  }
  if (current != null) {
   fs.current = new KeyFrame(current);
  }
  if (previous != null) {
   fs.previous = new KeyFrame(previous);
  }
  return fs;
 }

 public boolean paused = false;

 /**
  * On the last frame it wraps to 0 when looping, else it stays put. For frameCount 3, looping
  * gives 0,1,2,0 and not looping gives 0,1,2,2.
  */
 public final synchronized void stepForward() {
  if (frameIndex < frameCount - 1) {
   frameIndex++;
  } else if (looping) {
   frameIndex = 0;
  }
 }

 /**
  * On frame 0 it wraps to frameCount-1 when looping, else it stays at 0. From the reversed parked
  * index frameCount, it steps to frameCount-1.
  */
 public final synchronized void stepBackward() {
  if (frameIndex > 0) {
   frameIndex--;
  } else if (looping) {
   frameIndex = frameCount - 1;
  }
 }

 public void reset() {
  // previous is set before the early return. Once a non-looping run has ended, previous and
  // current are the same frame, so hasChanged turns false.
  previous = current;
  if (!looping && isAtEnd()) {
   return;
  }
  if (reversed) {
   stepBackward();
  } else {
   stepForward();
  }
  // Interpolated from the fixed start and end frames for the new index, so each frame depends only
  // on its index.
  current = BoundsInterpolator.interpolateFrame(bounds, end, frameCount, frameIndex);
 }

 /**
  * No range check is made; the index goes to the interpolator as given.
  */
 public final void setFrameIndex(int frameIndex) {
  this.frameIndex = frameIndex;
  previous = current;
  current = BoundsInterpolator.interpolateFrame(bounds, end, frameCount, frameIndex);
 }

 public final boolean hasChanged() {
  return !current.equals(previous);
 }

 public final boolean isReversed() {
  return reversed;
 }

 public final void setReversed(boolean value) {
  this.reversed = value;
 }

 /**
  * Uses <= and >=, so the parked index past either end also counts as ended.
  */
 public final synchronized boolean isAtEnd() {
  if (reversed) {
   return frameIndex <= 0;
  }
  return frameIndex >= frameCount - 1;
 }

 /**
  * Forward parks at -1 and steps to 0; reversed parks at frameCount and steps back to
  * frameCount-1. Both current and previous become copies of the frame the run starts from.
  */
 public final synchronized void reset2() {
  if (reversed) {
   frameIndex = frameCount;
   current = new KeyFrame(end);
   previous = new KeyFrame(end);
  } else {
   frameIndex = -1;
   current = new KeyFrame(bounds);
   previous = new KeyFrame(bounds);
  }
 }

 public final synchronized void resetToEnd() {
  if (reversed) {
   frameIndex = 0;
   current = new KeyFrame(bounds);
   previous = new KeyFrame(bounds);
  } else {
   frameIndex = frameCount - 1;
   current = new KeyFrame(end);
   previous = new KeyFrame(end);
  }
 }

 /**
  * Puts the index on the last frame of the direction, then steps backward. For frameCount 5:
  * forward goes 4 to 3, and reversed goes 0 to 4 if looping or stays at 0 if not. current is not
  * recomputed here.
  */
 public final synchronized void restart() {
  resetToEnd();
  stepBackward();
 }

 public final boolean isLooping() {
  return looping;
 }

 public final int getFrameCount() {
  return frameCount;
 }

 /**
  * Returns a copy, so callers can't alter the animated frame. getEnd, by contrast, returns the
  * stored end frame itself.
  */
 public final KeyFrame getDrawBounds() {
  return new KeyFrame(current);
 }

 public final KeyFrame getPrevious() {
  return new KeyFrame(previous);
 }

 public final KeyFrame getEnd() {
  return end;
 }

 public final void setBounds(KeyFrame start) {
  super.setBounds(start);
  current = BoundsInterpolator.interpolateFrame(bounds, end, frameCount, frameIndex);
 }

 public final void setEnd(KeyFrame end) {
  this.end = new KeyFrame(end);
  current = BoundsInterpolator.interpolateFrame(bounds, this.end, frameCount, frameIndex);
 }

 public final boolean getPaused() {
  return paused;
 }

 public final void setPaused(boolean value) {
  paused = value;
 }
}

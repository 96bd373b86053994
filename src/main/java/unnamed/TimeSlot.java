/*
 * Time window with an index, screen bounds and optional TimeRange segments. isActiveAt tests a
 * time against the window, and segmentAt finds the segment that holds a time.
 */
package unnamed;

import java.awt.Rectangle;

public final class TimeSlot {

 /* Fields */

 /**
  * Index of this slot.
  */
 private int index;

 /**
  * Start time of this slot, exclusive.
  */
 private long startTime;

 /**
  * End time of this slot, inclusive.
  */
 private long endTime;

 /**
  * Bounds of this slot.
  */
 public Rectangle bounds;

 /**
  * Time ranges within this slot.
  */
 public TimeRange[] segments;

 public TimeSlot() { }

 /** Constructors */
 public TimeSlot(int index, long startTime, long endTime, Rectangle bounds) {
  this.index = index;
  this.startTime = startTime;
  this.endTime = endTime;
  this.bounds = bounds;
 }

 /** GETTERS / SETTERS */
 private int getIndex() { return index; }

 private void setIndex(int index) { this.index = index; }

 private long getStartTime() { return startTime; }

 private void setStartTime(long startTime) { this.startTime = startTime; }

 private long getEndTime() { return endTime; }

 private void setEndTime(long endTime) { this.endTime = endTime; }

 public final Rectangle getBounds() { return bounds; }

 private void setBounds(Rectangle bounds) { this.bounds = bounds; }

 public final boolean isActiveAt(long timeMillis) {
  // Start is exclusive and end is inclusive. For a slot of 1000..2000, 1000 is outside and 2000 is
  // inside, so two slots sharing an edge never both match.
  return ((timeMillis > startTime) && (timeMillis <= endTime));
 }

 public final void setSegments(TimeRange[] segments) {
  this.segments = segments;
 }

 private TimeRange[] getSegments() { return segments; }

 /**
  * Returns the first match in array order. It returns null when no segments are set or none
  * contains the time.
  */
 public final TimeRange segmentAt(long timeMillis) {
  if (segments != null) {
   for (int i = 0; i < segments.length; i++) {
    if (segments[i].containsTime(timeMillis)) { return segments[i]; }
   }
  }
  return null;
 }

 /**
  * Releases and clears each segment, then drops the array, so later segmentAt calls return null.
  */
 public final void release() {
  if (segments != null) {
   for (int i = 0; i < segments.length; i++) {
    segments[i].release();
    segments[i] = null;
   }
   segments = null;
  }
 }
}

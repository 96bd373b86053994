/*
 * Holds a time span with an optional owner that release can detach; containsTime treats the span
 * as open at its start and closed at its end.
 */
package unnamed;

public final class TimeRange {
  public long start;
  
  public long end;
  
  private Refreshable owner;
  
  private TimeRange(long start, long end, Refreshable owner) {
    this.start = start;
    this.end = end;
    this.owner = owner;
  }
  
  public final boolean containsTime(long t) {
    // With start 10 and end 20, the value 10 gives false and 20 gives true; when end is not
    // greater than start, every value gives false.
    return (t > this.start && t <= this.end);
  }
  
  public final void release() {
    if (this.owner != null)
      this.owner = null; 
  }
  
  public final long getStart() {
    return this.start;
  }
  
  public final long getEnd() {
    return this.end;
  }
  
  private Refreshable getOwner() {
    return this.owner;
  }
}

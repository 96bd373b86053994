/*
 * Carries one track request: a public type, which is one of the seek constants or another code,
 * together with a time, an index, a flag and an optional time slot. Only the type has a public
 * accessor.
 */
package unnamed;

public final class TrackRequest {
  /**
   * The seek codes run upward from this base, 101 through 103.
   */
  public static final int SEEK_BASE = 100;
  
  public static final int SEEK_NEXT = 101;
  
  public static final int SEEK_REPEAT = 102;
  
  public static final int SEEK_END = 103;
  
  public int type;
  
  private TimeSlot target;
  
  private long time;
  
  private int index;
  
  private boolean flag;
  
  public TrackRequest(int type, long time, int index, boolean flag, TimeSlot target) {
    this.type = type;
    this.time = time;
    this.index = index;
    this.flag = flag;
    this.target = target;
  }
  
  private TimeSlot getTarget() {
    return this.target;
  }
  
  private boolean hasTarget() {
    return (this.target != null);
  }
  
  public final int getType() {
    return this.type;
  }
  
  private long getTime() {
    return this.time;
  }
  
  private int getIndex() {
    return this.index;
  }
  
  private boolean isFlagged() {
    return this.flag;
  }
}

package unnamed;

/**
 * A named media source with start and end times.
 *
 */
public final class MediaEntry {

  /**
   * The fields are public and mutable, so the setters are not the only way to change them.
   */
  public String name;

  public String uri;

  public long startTime;
  public long endTime;

  /**
   * Create an entry.
   *
   * @param name of the source
   * @param uri path to the source
   * @param startTime start time
   * @param endTime end time
   */
  public MediaEntry(final String name, final String uri, final long startTime,
          final long endTime) {
    this.name = name;
    this.uri = uri;
    // Times are stored as given; nothing checks that startTime is not after endTime.
    this.startTime = startTime;
    this.endTime = endTime;
  }

  // getters and setters

  public final String getName() {
    return this.name;
  }

  public final long getStartTime() {
    return this.startTime;
  }

  public final void setStartTime(final long startTime) {
    this.startTime = startTime;
  }

  public final long getEndTime() {
    return this.endTime;
  }

  public final void setEndTime(final long endTime) {
    this.endTime = endTime;
  }

  public final String getUri() {
    return this.uri;
  }
}

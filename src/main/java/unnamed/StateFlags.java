/*
 * Holds independent volatile playback flags, so a write from one thread is seen by others. Every
 * flag has a method pair to set and clear it, and all but finished also have a public getter and a
 * public field that can be written directly.
 */
package unnamed;

/**
 * Playback state flags.
 *
 */
public final class StateFlags {

  public volatile boolean running = false;
  public volatile boolean muted = false;
  public volatile boolean locked = false;
  public volatile boolean closed = false;
  /**
   * Private, and readable only inside the class; outside code can set or clear it but not query
   * it.
   */
  private volatile boolean finished = false;

  public final boolean isRunning() {
    return this.running;
  }

  public final void start() {
    this.running = true;
  }

  public final void stop() {
    this.running = false;
  }

  private boolean isFinished() {
    return this.finished;
  }

  public final void markFinished() {
    this.finished = true;
  }

  public final void clearFinished() {
    this.finished = false;
  }

  public final boolean isMuted() {
    return this.muted;
  }

  public final void mute() {
    this.muted = true;
  }

  public final void unmute() {
    this.muted = false;
  }

  public final boolean isLocked() {
    return this.locked;
  }

  public final void lock() {
    this.locked = true;
  }

  public final void unlock() {
    this.locked = false;
  }

  public final boolean isClosed() {
    return this.closed;
  }

  public final void close() {
    this.closed = true;
  }

  public final void reopen() {
    this.closed = false;
  }
}

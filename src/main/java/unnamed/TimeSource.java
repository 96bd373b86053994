/*
 * Single-method interface that reports a timeout as a long count of milliseconds.
 */
package unnamed;

public interface TimeSource {
    long getTimeoutMillis();
}

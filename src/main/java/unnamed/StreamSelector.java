/*
 * Declares per-number stream queries: presence, resolution, enabled and locked flags, and a
 * handler.
 */
package unnamed;

public interface StreamSelector {
    boolean hasStream(int n);

    int resolveStream(int n, int n2);

    boolean isEnabled(int n);

    boolean isLocked(int n);

    KeyInputHandler getStream(int n);
}

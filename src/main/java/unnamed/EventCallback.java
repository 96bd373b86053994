/*
 * Single-method callback that is handed a TrackRequest through onEvent.
 */
package unnamed;

public interface EventCallback
{
    void onEvent(final TrackRequest request);
}

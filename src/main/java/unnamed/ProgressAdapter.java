/*
 * Track selector whose action methods all have empty bodies, so each call returns at once without
 * effect.
 */
package unnamed;

/** Subclass of {@link TrackSelector} whose actions do nothing. */
public final class ProgressAdapter extends TrackSelector {

    /**
     * Passes the track type through and fixes the second superclass argument at 0x2A.
     */
    public ProgressAdapter(int trkType) throws ConfigurationException {
        super(trkType, 0x2A);
    }

    /** Stub. */
    public final void applyAction(int value) throws ChannelException {
    } /* ProgressAdapter.applyAction */


    public final void applyActionWithArg(int value) throws ChannelException {
    }

    public final void applyAlternateStart() throws ChannelException {
    }

    public final void applyExtraSelection() throws ChannelException {
    }

    public final void applySelection() throws ChannelException {
    }

    public final void applyStart() throws ChannelException {
    }

    public final void applyPrepared(int value) throws ChannelException {
    }

    /**
     * Accepts the full set of selection arguments and ignores them.
     */
    public final void applyFullSelection(int type, boolean availability, int subtypeA, boolean availabilityA, int subtypeB,
                                   boolean availabilityB) {
    }

} /* class ProgressAdapter */

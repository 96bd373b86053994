/*
 * Gives a TrackSelector whose actions do nothing. The constructor passes the given code and 0x29
 * to the superclass, and each apply method returns at once without acting or throwing.
 */
package unnamed;

/**
 * A TrackSelector whose actions all do nothing.
 */
public final class NoOpEventListener extends TrackSelector {

	public NoOpEventListener(int codeIn) throws ConfigurationException {
		super(codeIn, 0x29);
	}

    public final void applyAction(int direction) throws ChannelException {
    }

    public final void applyStart() throws ChannelException {
    }

    public final void applyAlternateStart() throws ChannelException {
    }

    public final void applyActionWithArg(int arg) throws ChannelException {
    }

    public final void applyExtraSelection() throws ChannelException {
    }

    public final void applySelection() throws ChannelException {
    }

    public final void applyPrepared(int arg) throws ChannelException
    {
    }

    /**
     * Unlike the other apply methods, this one declares no ChannelException.
     */
    public final void applyFullSelection(int streamId, boolean arg1, int arg2, boolean arg3, int arg4,
        boolean arg5) {
    }
}

package unnamed;

/**
 * Empty control: all of its actions do nothing.
 * 
 *
 */
public final class NullControl extends BaseElement {
	
	/**
	 * Every apply method returns without doing anything, so this element can fill a control slot
	 * where no action should happen.
	 */
	public NullControl(int serial) throws ConfigurationException {
		super(serial, 23);
	}

	public final void applyStart() throws ChannelException {
	}

	public final void applyAction(int action) throws ChannelException {
		// Do nothing!
	}

	public final void applyActionWithArg(int action) throws ChannelException {
		// Do nothing!
	}

	public final void applyAlternateStart() throws ChannelException {
		// Do nothing!
	}

	public final void applyExtraSelection() throws ChannelException {
		// Do nothing!
	}

	public final void applySelection() throws ChannelException {
		// Do nothing!
	}

	/**
	 * Unlike the other actions, this one declares no ChannelException; all six arguments are
	 * ignored.
	 */
	public final void applyFullSelection(
			int pressedActionId, boolean click,
			int pressedAudioId,	boolean shift, 
			int pressedSubtitleId, boolean focus) {
		// Do nothing!
	}
	
	public final void applyPrepared(int action) throws ChannelException {
		// Do nothing!
	}
}

/*
 * Every apply callback is a no-op, so this subclass only sets its configuration through the parent
 * constructor and otherwise ignores all actions and selections.
 */
package unnamed;

public final class BitStreamWriter
extends TrackSelector {

  public BitStreamWriter(int channelIndex)
        throws ConfigurationException {
    // Passes the channel index unchanged along with a fixed 31; any ConfigurationException comes
    // from the parent constructor.
    super(channelIndex, 31);
  }

  public final void applyAction(int resultId) throws ChannelException { }

  public final void applyStart() throws ChannelException { }

  public final void applyActionWithArg(int resultId) throws ChannelException { }

  public final void applyAlternateStart() throws ChannelException { }

  public final void applyExtraSelection() throws ChannelException { }

  public final void applySelection() throws ChannelException { }

  public final void applyPrepared(int resultId) throws ChannelException { }

  public final void applyFullSelection(
      int id, boolean isPrepared, int pos,
      boolean negative, int value, boolean complete) { }
}

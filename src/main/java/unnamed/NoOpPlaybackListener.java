/*
 * A track selector built with the value 43 whose every selection method does nothing, so any
 * selection call made on it has no effect.
 */
package unnamed;

public final class NoOpPlaybackListener extends TrackSelector {
  public NoOpPlaybackListener(int base) throws ConfigurationException {
    super(base, 43);
  }
  
  @Override
  public final void applyAction(int index) throws ChannelException {}
  
  @Override
  public final void applyStart() throws ChannelException {}
  
  @Override
  public final void applyActionWithArg(int index) throws ChannelException {}
  
  @Override
  public final void applyAlternateStart() throws ChannelException {}
  
  @Override
  public final void applyExtraSelection() throws ChannelException {}
  
  @Override
  public final void applySelection() throws ChannelException {}
  
  @Override
  public final void applyPrepared(int pos) throws ChannelException {}
  
  @Override
  public final void applyFullSelection(int level, boolean primary, int audioTrack, boolean secondaryEnabled, int renditionIndex, boolean isNavigation) {}
}

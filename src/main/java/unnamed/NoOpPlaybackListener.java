package unnamed;

public final class NoOpPlaybackListener extends BaseTrackSelector {
  public NoOpPlaybackListener(int base) throws ConfigurationException {
    super(base, 43);
  }
  
  @Override
  public final void selectAudio(int index) throws ChannelException {}
  
  @Override
  public final void applyStart() throws ChannelException {}
  
  @Override
  public final void selectSubtitle(int index) throws ChannelException {}
  
  @Override
  public final void applySubtitleForAudio() throws ChannelException {}
  
  @Override
  public final void restoreSubtitle() throws ChannelException {}
  
  @Override
  public final void applySelection() throws ChannelException {}
  
  @Override
  public final void skipTo(int pos) throws ChannelException {}
  
  @Override
  public final void applyFullSelection(int level, boolean primary, int audioTrack, boolean secondaryEnabled, int renditionIndex, boolean isNavigation) {}
}

package unnamed;

public final class AudioTrackTransition extends TimelineView {
  private boolean pendingAudioChange;
  
  private AudioTrackTransition(BaseTask prev, BaseTask next) {
    super(prev, next);
  }
  
  @Override
  public final void confirmSelection() {
    if (getSelectedItem() instanceof PlaybackAction || getSelectedItem() instanceof SelectableTrack || getSelectedItem() instanceof SpriteAnimation) {
      NavigableContainer _lb = getContainer();
      if (getSelectedItem() instanceof SpriteAnimation && _lb instanceof TrackController) {
        TrackController _ctrl = (TrackController)_lb;
        _ctrl.audioChanging = true;
      } 
      if (getSelectedItem() instanceof SpriteAnimation && _lb instanceof TrackController && ((TmeMainApp)BaseXlet.getRootScreen()).secondaryMode && Preferences.getLevel() == 2 && RegisterFlags.isRegister509Set()) {
        MediaPlayerBase mediaPlayer = ((TmeMainApp)BaseXlet.getRootScreen()).createMenuModel();
        TrackSelector player = mediaPlayer.getPlayer();
        PiPController currentMenu = PiPController.getInstance();
        int currentItem = currentMenu.getCurrentIndex();
        TrackSelection2 menuOption = (TrackSelection2)getSelectedItem();
        int audioId = menuOption.index;
        MediaPlayerController.applyPrimaryAudio(audioId);
        player.applyFullSelection(currentItem, true, audioId, false, -1, false);
      } else {
        if (_lb instanceof TrackController && getSelectedItem() instanceof SelectableTrack) {
          TrackController ctrl = (TrackController)_lb;
          ctrl.subtitleChanged = true;
        } 
        getSelectedItem().execute();
      } 
      if (_lb instanceof TopMenuScreen && getSelectedItem() instanceof PlaybackAction) {
        TopMenuScreen tmct = (TopMenuScreen)_lb;
        tmct.selectionChanged = true;
        tmct.getFocusedItem().setIndex(0);
        tmct.focusIndex = -1;
      } 
      _lb.setSelectedIndex(0);
      changeState(PlayState.EXIT);
      return;
    } else if (getSelectedItem() instanceof ChapterQueue) {
      RegisterFlags.setRegister106(true);
      int item = getSelectionIndex();
      if (getContainer() instanceof TrackController) {
        if (!((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic || PlayerRegisters.getPsr4Low16() != 2)
          Preferences.setSubtitlesEnabled(true); 
        RegisterFlags.setRegister107(item);
      } else if (getContainer() instanceof TopMenuScreen) {
        Preferences.setSubtitlesEnabled(false);
        RegisterFlags.setRegister107(item);
      } 
      getSelectedItem().execute();
      this.exitRequested = true;
      changeState(PlayState.EXIT);
      return;
    } 
    getSelectedItem().execute();
    changeState(PlayState.SELECTION);
  }
  
  @Override
  public final void pressSelect() {
    if (this.playState == PlayState.SELECTION && !this.displayed && (getSelectedItem() instanceof SpriteAnimation && !((SpriteAnimation)getSelectedItem()).enabled || getSelectedItem() instanceof SelectableTrack && !((SelectableTrack)getSelectedItem()).enabled))
      return; 
    NavigableContainer navigableContainer = getContainer();
    if (getSelectedItem() instanceof SpriteAnimation && navigableContainer instanceof TrackController) {
      TrackController ctrl = (TrackController)navigableContainer;
      ctrl.popup.hide();
    } 
    super.pressSelect();
  }
  
  @Override
  public final void runFocusState() {
    if (this.pendingAudioChange && getSelectedItem() instanceof SpriteAnimation) {
      this.displayed = true;
      this.pendingAudioChange = false;
    } 
    NavigableContainer c = getContainer();
    if (c instanceof TrackController)
      ((TrackController)c).audioChanging = false; 
    super.runFocusState();
  }
  
  @Override
  public final void onAudioChanged() {
    MediaPlayerBase mediaPlayer = ((TmeMainApp)BaseXlet.getRootScreen()).createMenuModel();
    if (mediaPlayer.getMediaId() == MediaPlayerController.getCurrentPlaylist() && this.playState != PlayState.DORMANT && this.playState != PlayState.EXIT) {
      TrackSelector player = mediaPlayer.getPlayer();
      player.tryRefresh();
      Log.info(getClass(), "--->Extra Audio Changed");
      this.pendingAudioChange = true;
    } 
  }
}

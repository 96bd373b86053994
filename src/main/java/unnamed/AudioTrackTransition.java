/*
 * Runs a selection menu whose children may be playback actions, selectable tracks, sprite
 * animations or chapter queues, and updates the root screen and global registers as each is
 * chosen. clearSelection picks a branch from the type of the selected child: it either executes
 * the child and moves to EXIT, or executes it and stays in SELECTION. onAudioChanged raises
 * pendingAudioChange, and the next runFocusState turns that into dirty, which lets pressSelect
 * through even when the selected child is disabled.
 */
package unnamed;

public final class AudioTrackTransition extends TimelineView {
  /**
   * Raised by onAudioChanged and cleared by runFocusState, but only on a pass where a
   * SpriteAnimation is selected; until then it stays true.
   */
  private boolean pendingAudioChange;
  
  private AudioTrackTransition(BaseTask prev, BaseTask next) {
    super(prev, next);
  }
  
  @Override
  public final void clearSelection() {
    // Playback actions, selectable tracks and sprite animations all end in EXIT with the root
    // screen's index reset to 0; any other child falls through to the branches below.
    if (getSelectedChild() instanceof PlaybackAction || getSelectedChild() instanceof SelectableTrack || getSelectedChild() instanceof SpriteAnimation) {
      NavigableContainer _lb = getRootScreen();
      // Re-enables the controller that runFocusState disables on each focus pass.
      if (getSelectedChild() instanceof SpriteAnimation && _lb instanceof TrackController) {
        TrackController _ctrl = (TrackController)_lb;
        _ctrl.enabled = true;
      } 
      // On this path the child is not executed; it is applied through the player as primary audio
      // instead. Because the child is cast to TrackSelection2 here, a SpriteAnimation that reaches
      // this path must also be a TrackSelection2.
      if (getSelectedChild() instanceof SpriteAnimation && _lb instanceof TrackController && ((TmeMainApp)BaseXlet.getRootScreen()).secondaryMode && Preferences.getLevel() == 2 && RegisterFlags.isRegister509Set()) {
        MediaPlayerBase mediaPlayer = ((TmeMainApp)BaseXlet.getRootScreen()).createMenuModel();
        TrackSelector player = mediaPlayer.getPlayer();
        PiPController currentMenu = PiPController.getInstance();
        int currentItem = currentMenu.getCurrentIndex();
        TrackSelection2 menuOption = (TrackSelection2)getSelectedChild();
        int audioId = menuOption.index;
        // The audio id is recorded as primary audio first, and then the player applies the full
        // selection at the current PiP index.
        MediaPlayerController.applyPrimaryAudio(audioId);
        player.applyFullSelection(currentItem, true, audioId, false, -1, false);
      } else {
        // A selected track marks the controller as selected before the child is executed.
        if (_lb instanceof TrackController && getSelectedChild() instanceof SelectableTrack) {
          TrackController ctrl = (TrackController)_lb;
          ctrl.selected = true;
        } 
        getSelectedChild().execute();
      } 
      // When a playback action returns to a top menu, that menu's previous index is reset to -1
      // and its own selected child's focus state is cleared.
      if (_lb instanceof TopMenuScreen && getSelectedChild() instanceof PlaybackAction) {
        TopMenuScreen tmct = (TopMenuScreen)_lb;
        tmct.flag = true;
        tmct.getSelectedChild().setFocusState(0);
        tmct.previousIndex = -1;
      } 
      _lb.setSelectedIndex(0);
      setState(PlayState.EXIT);
      return;
    } else if (getSelectedChild() instanceof ChapterQueue) {
      RegisterFlags.setRegister106(true);
      int item = getSelectedIndex();
      if (getRootScreen() instanceof TrackController) {
        // Subtitles are enabled unless a popup topic is open and getPsr4Low16 returns 2.
        if (!((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic || PlayerRegisters.getPsr4Low16() != 2)
          Preferences.setSubtitlesEnabled(true); 
        RegisterFlags.setRegister107(item);
      } else if (getRootScreen() instanceof TopMenuScreen) {
        Preferences.setSubtitlesEnabled(false);
        RegisterFlags.setRegister107(item);
      } 
      getSelectedChild().execute();
      this.subScreenDone = true;
      setState(PlayState.EXIT);
      return;
    } 
    // Any other child is executed and the view stays in SELECTION instead of exiting.
    getSelectedChild().execute();
    setState(PlayState.SELECTION);
  }
  
  @Override
  public final void pressSelect() {
    // While in SELECTION, select is ignored on a disabled sprite animation or selectable track,
    // unless dirty has been set, for example by a pending audio change.
    if (this.state == PlayState.SELECTION && !this.dirty && (getSelectedChild() instanceof SpriteAnimation && !((SpriteAnimation)getSelectedChild()).enabled || getSelectedChild() instanceof SelectableTrack && !((SelectableTrack)getSelectedChild()).enabled))
      return; 
    NavigableContainer navigableContainer = getRootScreen();
    if (getSelectedChild() instanceof SpriteAnimation && navigableContainer instanceof TrackController) {
      TrackController ctrl = (TrackController)navigableContainer;
      // The controller's pending transition is skipped to its end before the base select handling
      // runs.
      ctrl.pendingTransition.skipToEnd();
    } 
    super.pressSelect();
  }
  
  @Override
  public final void runFocusState() {
    if (this.pendingAudioChange && getSelectedChild() instanceof SpriteAnimation) {
      this.dirty = true;
      this.pendingAudioChange = false;
    } 
    NavigableContainer c = getRootScreen();
    // Each focus pass disables a TrackController root; clearSelection re-enables it when a sprite
    // animation is chosen.
    if (c instanceof TrackController)
      ((TrackController)c).enabled = false; 
    super.runFocusState();
  }
  
  public final void onAudioChanged() {
    MediaPlayerBase mediaPlayer = ((TmeMainApp)BaseXlet.getRootScreen()).createMenuModel();
    // The player is refreshed only when the menu model's media id matches the current playlist and
    // this view is neither DORMANT nor EXIT; otherwise nothing is flagged.
    if (mediaPlayer.getMediaId() == MediaPlayerController.getCurrentPlaylist() && this.state != PlayState.DORMANT && this.state != PlayState.EXIT) {
      TrackSelector player = mediaPlayer.getPlayer();
      player.tryRefresh();
      Log.info(getClass(), "--->Extra Audio Changed");
      this.pendingAudioChange = true;
    } 
  }
}

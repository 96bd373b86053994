package unnamed;

/**
 * Resumes playback from a set of playlists at a given position. execute either seeks within the
 * clip already playing in a popup topic, or rebuilds the action queue with the feature item
 * followed by a return item. The shared app flags are updated in both cases. resumeRequested is
 * one-shot: execute reads it to pick the start time and then clears it.
 */
public final class ResumeFeatureTask extends BaseTask {
  /**
   * execute uses only the first element, so the array must hold at least one item.
   */
  public Playlist[] items;
  
  public int position;
  
  public boolean paused = false;
  
  public boolean resumeRequested = false;
  
  private ResumeFeatureTask(boolean paused, int position, Playlist[] items) {
    this.items = items;
    this.position = position;
    this.paused = paused;
  }
  
  private ResumeFeatureTask(int itemKey, boolean paused, int position, long startTime, long endTime) {
    // Wraps a single media item, looked up by key with the given start and end times, in a
    // one-element array.
    this(new Playlist[] { new Playlist(BaseXlet.getRootScreen().createView().getMedia(itemKey), startTime, endTime) });
    this.position = position;
    this.paused = paused;
  }
  
  private ResumeFeatureTask(int[] itemKeys) {
    this.items = new Playlist[itemKeys.length];
    for (int i = 0; i < itemKeys.length; i++)
      this.items[i] = new Playlist(BaseXlet.getRootScreen().createView().getMedia(itemKeys[i])); 
  }
  
  private ResumeFeatureTask(Playlist[] args) {
    this.items = args;
  }
  
  public final int getPosition() {
    return this.position;
  }
  
  public final boolean isPaused() {
    return this.paused;
  }
  
  private void setPaused(boolean b) {
    this.paused = b;
  }
  
  private boolean isResumeRequested() {
    return this.resumeRequested;
  }
  
  public final void setResumeRequested(boolean b) {
    this.resumeRequested = b;
  }
  
  public final void execute() {
    Playlist currentItem = ActionQueue.getInstance().current;
    // Outside a popup topic, a current clip that matches the menu model is reset and rewrapped, so
    // the comparisons below use a fresh item.
    if (!((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic && 
      currentItem.clip.getMediaId() == BaseXlet.getRootScreen().createMenuModel().getMediaId()) {
      currentItem.clip.reset();
      currentItem = new Playlist(currentItem.clip);
    } 
    // If the popup is already playing the first item's clip, it seeks to that item's start time
    // and flags the popup controller to auto-advance, leaving the queue alone.
    if (currentItem.clip.getMediaId() == this.items[0].clip.getMediaId() && ((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic) {
      TrackController c = (TrackController)MenuKeyHandler.getPopupMenu();
      c.autoAdvancePending = true;
      currentItem.clip.seekTo2(this.items[0].startTime);
    } else {
      ActionQueue.getInstance().clearQueue();
      if (this.resumeRequested) {
        // The resume time is looked up under the position turned into a string key. If no entry
        // exists, unboxing it throws NullPointerException. The -1 passed as the end time marks it
        // as open.
        Long resumeValue = (Long)PlayerMenuManager.getInstance().labelTableAlt.get("" + this.position);
        Playlist resumeItem = new Playlist(this.items[0].clip, resumeValue.longValue(), -1L);
        ActionQueue.getInstance().enqueue(resumeItem);
      } else {
        ActionQueue.getInstance().enqueue(this.items[0]);
      } 
      // After the feature, the menu model is queued when subtitles are enabled; otherwise the
      // fallback service is queued.
      if (Preferences.isSubtitlesEnabled()) {
        Log.info(getClass(), "#####enqueue resume from Feature item");
        ActionQueue.getInstance().enqueue(new Playlist(BaseXlet.getRootScreen().createMenuModel()));
      } else {
        Log.info(getClass(), "#####enqueue resume not from Feature item");
        ActionQueue.getInstance().enqueue(new Playlist(((TmeMainApp)BaseXlet.getRootScreen()).getFallbackService()));
      } 
      ((NavigableContainer)this.parent).needsRefresh = true;
    } 
    ((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic = true;
    ((TmeMainApp)BaseXlet.getRootScreen()).vamSelectionPending = false;
    ((TmeMainApp)BaseXlet.getRootScreen()).vamFlag = false;
    Preferences.setDelay(this.position);
    // vamSubIndex is reset to 0 only on a fresh start; a resume keeps the existing sub-index.
    if (!this.resumeRequested)
      ((TmeMainApp)BaseXlet.getRootScreen()).vamSubIndex = 0; 
    this.resumeRequested = false;
  }
  
  public final Playlist[] getItems() {
    return this.items;
  }
  
  private int getItemKey(int index) {
    if (this.items[index] != null)
      return this.items[index].clip.getMediaId(); 
    // A null slot gives -1 instead of a media id.
    return -1;
  }
  
  @Override
  public final void onRelease() {
    // Dropping the items before the base release means any later execute call fails on the null
    // array.
    this.items = null;
    super.onRelease();
  }
}

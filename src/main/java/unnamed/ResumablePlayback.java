/*
 * Starts playback of index either through a native player or by first resolving clip paths for the
 * target time through ClipManager and then passing this object to MediaPlayerController as the
 * callback. Each non-native start calls loadStreams. When loadStreams finds no paths, the time is
 * kept in resumePosition and paused2 is set instead of starting playback. handlePairs fills the
 * label arrays and sets started, and a rate or mode change clears it. The worker is started by
 * reset and seekTo and stopped by halt, finish and begin.
 */
package unnamed;

public final class ResumablePlayback extends TrackSelection implements PairHandler {

  private boolean started;
  private boolean paused2;
  private String[] audioLabels;
  private String[] subtitleLabels;
  private String[] streamIds;
  private String[] streamNames;
  private long resumePosition;
  private long pendingPosition;

  ResumablePlayback(int idx, TrackSelector owner) {
    super(idx, owner);
  }

  @Override
  public final void reset() {
    super.reset();
    if (!started) {
      resetState();
      ClipManager.getInstance().startWorker(index, this);
    }
  }

  private void resetState() {
    started = false;
    paused2 = false;
    clearLabels();
    resumePosition = 0L;
  }

  @Override
  public final void halt() {
    // Stops the worker and clears both flags, but unlike resetState it keeps the label arrays and
    // resumePosition.
    super.halt();
    ClipManager.getInstance().stopWorker();
    started = false;
    paused2 = false;
  }

  @Override
  public final void play() {
    // These flags are cleared first, so they are reset even on the early-return paths below.
    stopped = false;
    suspended = false;
    ended = false;

    if (!canPlay()) {
      begin();
      return;
    }

    if (needsRestart && completed) {
      reset();
      begin();
      return;
    }

    // Permission is withdrawn before streams are loaded, so it stays withdrawn even when
    // loadStreams finds nothing and play returns without starting.
    MenuKeyHandler.setPermission(false);
    currentIndex = subIndex;
    long time = seekTime(subIndex);
    // On failure the target time is parked in resumePosition and paused2 is set; paused2 then
    // makes handlePairs ignore incoming labels.
    if (!loadStreams(time)) {
      resumePosition = time;
      paused2 = true;
      return;
    }
    // pendingPosition keeps the requested start, so a later seekTo while not suspended restarts
    // the worker from it.
    pendingPosition = time;
    MediaPlayerController.playPlaylistAtMark2(index, subIndex, buildParams(), this);
  }

  @Override
  public final void seekTo2(long time) {
    // The native path seeks directly and skips stream loading, leaving resumePosition,
    // pendingPosition and the flags untouched.
    if (usesNativePlayer()) {
      MediaPlayerController.setMediaTime2(time);
    } else {
      stopped = false;
      suspended = false;
      ended = false;
      if (!loadStreams(time)) {
        resumePosition = time;
        paused2 = true;
        return;
      }
      pendingPosition = time;
      MediaPlayerController.playPlaylistAtTime(index, time, buildParams(), this);
    }
  }

  @Override
  public final void selectTrack(int trackIdx) {
    int idx = trackIdx;
    int mapped;
    // A negative result means no mapping, so the caller's index is kept: if resolveStream returns
    // -1 for track 3, playback switches to track 3.
    if ((mapped = MenuKeyHandler.renderer.resolveStream(index, trackIdx)) >= 0) {
      idx = mapped;
    }
    switchTrack(idx);
  }

  @Override
  public final void switchTrack(int trackIdx) {
    if (trackIdx < 0) {
      return;
    }
    if (usesNativePlayer()) {
      MediaPlayerController.skipToMark(trackIdx);
    } else {
      // The start time comes from seekTime, so a trackIdx outside the times array starts at 0.
      long time = seekTime(trackIdx);
      stopped = false;
      suspended = false;
      ended = false;
      if (!loadStreams(time)) {
        resumePosition = time;
        paused2 = true;
        return;
      }
      pendingPosition = time;
      MediaPlayerController.playPlaylistAtMark2(index, trackIdx, buildParams(), this);
    }
  }

  public final void resume() {
    // A saved timestamp of 0 or more takes priority over play(). The saved state is cleared only
    // after playback was handed off, so a failed loadStreams returns early and keeps it for a
    // later attempt.
    if (savedTimestamp >= 0L) {
      stopped = false;
      suspended = false;
      ended = false;
      currentIndex = savedIndex;
      if (usesNativePlayer()) {
        MediaPlayerController.setMediaTime2(savedTimestamp);
      } else {
        if (!loadStreams(savedTimestamp)) {
          resumePosition = savedTimestamp;
          paused2 = true;
          return;
        }
        pendingPosition = savedTimestamp;
        MediaPlayerController.playPlaylistAtTime(index, savedTimestamp, buildParams(), this);
      }
      clearSavedState();
    } else {
      play();
    }
  }

  public final void handlePairs(String[] audio, String[] subtitle) {
    // Labels are copied into new arrays, and a null argument leaves the previous array in place;
    // started is set even when both arguments are null.
    if (!(paused2 || stopped)) {
      if (audio != null) {
        audioLabels = new String[audio.length];
        for (int i = 0; i < audioLabels.length; i++) {
          audioLabels[i] = audio[i];
        }
      }
      if (subtitle != null) {
        subtitleLabels = new String[subtitle.length];
        for (int i = 0; i < subtitleLabels.length; i++) {
          subtitleLabels[i] = subtitle[i];
        }
      }
      started = true;
    }
  }

  // Returns true when no stream paths were found for the given time.
  private boolean loadStreams(long time) {
    // Clearing first matters because success is judged by streamIds alone; without it, ids left
    // from an earlier call would report success.
    clearLabels();
    int streamType = 1;
    // Type 1 is always queried with track -1. Types 2 to 5 are then tried in order, each only when
    // the registry gives an id above -1 for the current track, and the search stops at the first
    // non-null result, which audioStream holds whatever its type.
    String[] videoStream = ClipManager.getInstance().getClipPaths(index, streamType, -1, time);
    streamType = 2;
    int audioTrack = getAudioTrack();

    String[] audioStream = null;
    if (ResourceRegistry.getInstance().getAudioTracks(index).getIdValue(audioTrack) > -1) {
      audioStream = ClipManager.getInstance().getClipPaths(index, streamType, audioTrack, time);
    }
    if (audioStream == null) {
      streamType = 3;
      int subtitleTrack = getSubtitleTrack();
      if (ResourceRegistry.getInstance().getSubtitleTable(index).getIdValue(subtitleTrack) > -1) {
        audioStream = ClipManager.getInstance().getClipPaths(index, streamType, subtitleTrack, time);
      }
    }
    if (audioStream == null) {
      streamType = 4;
      int videoTrack = getVideoTrack();
      if (ResourceRegistry.getInstance().getStreamInfo(index).getIdValue(videoTrack) > -1) {
        audioStream = ClipManager.getInstance().getClipPaths(index, streamType, videoTrack, time);
      }
    }
    if (audioStream == null) {
      streamType = 5;
      int pipTrack = getSecondaryTrack();
      if (ResourceRegistry.getInstance().getStreamSet(index).getVpValue(pipTrack) > -1) {
        audioStream = ClipManager.getInstance().getClipPaths(index, streamType, pipTrack, time);
      }
    }
    // Element 0 of each result goes to streamIds and element 1 to streamNames, so every array
    // returned by getClipPaths must hold at least two entries; with both results the arrays have
    // length 2, with one result length 1.
    if (videoStream != null && audioStream != null) {
      streamIds = new String[2];
      streamNames = new String[2];
      streamIds[0] = videoStream[0];
      streamIds[1] = audioStream[0];
      streamNames[0] = videoStream[1];
      streamNames[1] = audioStream[1];
    } else {
      if (videoStream != null) {
        streamIds = new String[1];
        streamNames = new String[1];
        streamIds[0] = videoStream[0];
        streamNames[0] = videoStream[1];
      } else if (audioStream != null) {
        streamIds = new String[1];
        streamNames = new String[1];
        streamIds[0] = audioStream[0];
        streamNames[0] = audioStream[1];
      }
    }
    return (streamIds == null);
  }

  private boolean isStarted2() {
    return started;
  }

  private boolean isPaused2() {
    return paused2;
  }

  private String[] copyAudioLabels() {
    String[] copy = new String[audioLabels.length];
    for (int i = 0; i < copy.length; i++) {
      copy[i] = audioLabels[i];
    }
    return copy;
  }

  private String[] copySubtitleLabels() {
    String[] copy = new String[subtitleLabels.length];
    for (int i = 0; i < copy.length; i++) {
      copy[i] = subtitleLabels[i];
    }
    return copy;
  }

  private String[] copyStreamIds() {
    if (streamIds == null) {
      return null;
    }
    String[] copy = new String[streamIds.length];
    for (int i = 0; i < copy.length; i++) {
      copy[i] = streamIds[i];
    }
    return copy;
  }

  private String[] copyStreamNames() {
    if (streamNames == null) {
      return null;
    }
    String[] copy = new String[streamNames.length];
    for (int i = 0; i < copy.length; i++) {
      copy[i] = streamNames[i];
    }
    return copy;
  }

  @Override
  public final void finish() {
    super.finish();
    ClipManager.getInstance().stopWorker();
    resetState();
  }

  @Override
  public final void begin() {
    super.begin();
    ClipManager.getInstance().stopWorker();
    resetState();
  }

  /**
   * Unlike handlePairs this runs even while paused2 is set, and it always ends paused, with
   * started cleared and the time kept in resumePosition.
   */
  public final void handlePairsAt(String[] types, String[] values, long time) {
    if (types != null) {
      streamIds = new String[types.length];
      for (int i = 0; i < streamIds.length; i++) {
        streamIds[i] = types[i];
      }
    }
    if (values != null) {
      streamNames = new String[values.length];
      for (int i = 0; i < streamNames.length; i++) {
        streamNames[i] = values[i];
      }
    }
    resumePosition = time;
    started = false;
    paused2 = true;
  }

  /**
   * Example: with times {0, 90000}, idx 1 gives 90000, while idx 2, idx -1 or a null array give 0.
   */
  private long seekTime(int idx) {
    ValueSource source = BaseXlet.getInfoHandler().getResultHandler().getTable(index);
    long[] times = source.getTimes();
    if (times != null && idx > -1 && idx < times.length) {
      return times[idx];
    } else {
      return 0L;
    }
  }

  @Override
  public final void onReady() {
    super.onReady();
    clearLabels();
  }

  private long getResumePosition() {
    return resumePosition;
  }

  private void clearLabels() {
    if (audioLabels != null) {
      for (int i = 0; i < audioLabels.length; i++) {
        audioLabels[i] = null;
      }
      audioLabels = null;
    }
    if (subtitleLabels != null) {
      for (int i = 0; i < subtitleLabels.length; i++) {
        subtitleLabels[i] = null;
      }
      subtitleLabels = null;
    }
    if (streamIds != null) {
      for (int i = 0; i < streamIds.length; i++) {
        streamIds[i] = null;
      }
      streamIds = null;
    }
    if (streamNames != null) {
      for (int i = 0; i < streamNames.length; i++) {
        streamNames[i] = null;
      }
      streamNames = null;
    }
  }

  @Override
  public final void setRate(float rate) {
    // Only a nonzero rate clears started; a rate of 0 leaves it set.
    if (started && rate != 0.0F) {
      started = false;
    }
  }

  @Override
  public final void setMode(int mode) {
    super.setMode(mode);
    if (started) {
      started = false;
    }
  }

  @Override
  public final void seekTo(long time) {
    long position;
    if (suspended) {
      position = time;
    } else {
      position = pendingPosition;
    }
    ClipManager.getInstance().startWorker(index, position, this);
  }
}

/*
 * Wraps one playlist for a media player and keeps its playback state flags, its saved resume point
 * and its current index. Playback starts through MediaPlayerController, using a PlaylistParams
 * snapshot built from the TrackSelector that getPlayer() returns. Once usesNativePlayer() reports
 * that this media id's playlist is playing, seeking, track queries and saving go straight to the
 * controller instead of restarting the playlist. savedTimestamp and savedIndex hold the resume
 * point, with -1 meaning none, and resume() clears them after use. The many boolean clip queries
 * ask ClipManager about this media id, and when a selector exists they also require its
 * tryCheckSelection to agree.
 */
package unnamed;

public abstract class MediaPlayerBase implements TransportControls {

   public static final int UNSET = -1;
   public boolean stopped;
   public boolean suspended;
   public boolean ended;
   public boolean paused;
   public boolean locked;
   /**
    * play() resets and ends through begin() only when this flag and completed are both true;
    * completed is set by begin().
    */
   public boolean needsRestart = false;
   public boolean completed = false;
   /**
    * Set from getStartTime() in play(), from savedIndex in resume() and from setMode(); -1 until
    * one of those runs.
    */
   public int currentIndex = -1;
   /**
    * A negative value means no saved position, so resume() falls back to play().
    */
   public long savedTimestamp = -1L;
   public int savedIndex = -1;

   public abstract int getMediaId();

   public abstract int getStartTime();

   public abstract int getLimit();

   public abstract TrackSelector getPlayer();

   public abstract boolean canPlay();

   public abstract void close();

   public abstract void volumeDown();

   public abstract void volumeUp();

   public abstract void fastRewind();

   public abstract void fastForward();

   public abstract void skipBack();

   public abstract void skipForward();

   public abstract void unmute();

   public abstract void mute();

   public abstract void setRate(float rate);

   public abstract void seekTo(long time);

   public abstract void resumePlayback();

   public abstract void pausePlayback();

   /**
    * Builds a fresh snapshot of the selector's current choices on each call, and every playback
    * start passes one. getPlayer() is called again for each read, so implementations must return
    * the same selector each time. A BaseElement selector first gets tryApplySelection() so the
    * reads see the applied choice. Secondary audio and video are copied only when not -1, so the
    * params keep their own defaults otherwise. With no selector, default params are returned.
    */
   public PlaylistParams buildParams() {
      PlaylistParams params = new PlaylistParams();
      if (this.getPlayer() != null) {
         if (this.getPlayer() instanceof BaseElement) {
            this.getPlayer().tryApplySelection();
         }

         if (this.getPlayer().primaryAudio != null) {
            params.setPrimaryAudio(this.getPlayer().primaryAudio.streamIndex);
         }

         if (this.getPlayer().primarySubtitle != null) {
            params.setSubtitleStream(this.getPlayer().primarySubtitle.streamNumber);
         }

         params.setSubtitlesOn(this.getPlayer().subtitleShowing);
         if (this.getPlayer().getSecondaryAudio() != -1) {
            params.setSecondaryAudio(this.getPlayer().getSecondaryAudio());
         }

         if (this.getPlayer().getSecondaryVideo() != -1) {
            params.setSecondaryVideo(this.getPlayer().getSecondaryVideo());
         }
      }

      Log.trace(this.getClass(),
              "pre-setting paramaters " + params.toString());
      return params;
   }

   /**
    * Here and in the next two methods, a missing selector gives false, and a BaseElement selector
    * applies its selection before it is asked.
    */
   public final boolean hasStreamFlag(int type) {
      if (this.getPlayer() != null) {
         if (this.getPlayer() instanceof BaseElement) {
            this.getPlayer().tryApplySelection();
         }

         return this.getPlayer().tryPrimaryAction(type);
      } else {
         return false;
      }
   }

   public final boolean hasStreamOption(int option) {
      if (this.getPlayer() != null) {
         if (this.getPlayer() instanceof BaseElement) {
            this.getPlayer().tryApplySelection();
         }

         return this.getPlayer().tryActionWithArg(option);
      } else {
         return false;
      }
   }

   public final boolean isStarted() {
      if (this.getPlayer() != null) {
         if (this.getPlayer() instanceof BaseElement) {
            this.getPlayer().tryApplySelection();
         }

         return this.getPlayer().tryEnableShowing();
      } else {
         return false;
      }
   }

   /**
    * These single-call delegates answer false with no selector and do not call tryApplySelection
    * first.
    */
   public final boolean isVisible() {
      return this.getPlayer() != null ? this.getPlayer().tryStart() : false;
   }

   public final boolean isSeekable() {
      return this.getPlayer() != null ? this.getPlayer().tryExtraSelection() : false;
   }

   public final boolean hasAudioEnabled(int audioId) {
      return this.getPlayer() != null ? this.getPlayer().setSecondaryAudio(
              audioId) : false;
   }

   public final boolean applyFlag(boolean f) {
      return this.getPlayer() != null ? this.getPlayer().setFlagState(f) : false;
   }

   public final boolean isAllowed(int videoId) {
      return this.getPlayer() != null ? this.getPlayer().setSecondaryVideo(
              videoId) : false;
   }

   public final boolean isLive() {
      return this.getPlayer() != null ? this.getPlayer().disablePip() : false;
   }

   /**
    * While the playlist is playing, the controller's value wins. Otherwise this reads the
    * selector's primary audio index after applying its selection, and gives -1 when there is no
    * selector or no primary audio.
    */
   public final int getAudioTrack() {
      if (this.usesNativePlayer()) {
         return MediaPlayerController.getPrimaryAudioStream();
      } else {
         if (this.getPlayer() != null) {
            if (this.getPlayer() instanceof BaseElement) {
               this.getPlayer().tryApplySelection();
            }

            if (this.getPlayer().getPrimaryAudio() != null) {
               return this.getPlayer().getPrimaryAudio().streamIndex;
            }
         }

         return -1;
      }
   }

   /**
    * Does not apply the selector's pending selection before reading, unlike getAudioTrack().
    */
   public final int getSubtitleTrack() {
      if (this.usesNativePlayer()) {
         return MediaPlayerController.getSubtitleStream();
      } else {
         return this.getPlayer() != null && this.getPlayer()
                 .getPrimarySubtitle() != null ? this.getPlayer()
                 .getPrimarySubtitle().streamNumber : -1;
      }
   }

   public final boolean hasSubtitles() {
      if (this.usesNativePlayer()) {
         return MediaPlayerController.isSubtitlingOn2();
      } else {
         return this.getPlayer() != null && this.getPlayer().isSubtitleShowing()
                 ? this.getPlayer().isSubtitleShowing() : false;
      }
   }

   /**
    * Returns the secondary audio value from the controller or the selector, and -1 without a
    * selector.
    */
   public final int getVideoTrack() {
      if (this.usesNativePlayer()) {
         return MediaPlayerController.getSecondaryAudioStream();
      } else {
         return this.getPlayer() != null ? this.getPlayer().getSecondaryAudio()
                 : -1;
      }
   }

   public final int getSecondaryTrack() {
      return this.getPlayer() != null ? this.getPlayer().getSecondaryVideo()
              : -1;
   }

   /**
    * Decides, for most methods below, between steering the running playlist and starting it anew
    * with playPlaylistAt* calls.
    */
   public final boolean usesNativePlayer() {
      return MediaPlayerController.isPlaylistPlaying(this.getMediaId());
   }

   /**
    * Returns -1 whenever this media id's playlist is not the one playing.
    */
   public final int getChapter() {
      return this.usesNativePlayer() ? PlayerRegisters.getPsr5OrDefault()
              : -1;
   }

   /**
    * A playing playlist only has its media time moved. Otherwise the three state flags are cleared
    * and the playlist starts at the time with freshly built params, passing this object along.
    */
   public void seekTo2(long time) {
      if (this.usesNativePlayer()) {
         MediaPlayerController.setMediaTime2(time);
      } else {
         this.stopped = false;
         this.suspended = false;
         this.ended = false;
         MediaPlayerController.playPlaylistAtTime(this.getMediaId(), time,
                 this.buildParams(), this);
      }

   }

   /**
    * Example: if resolveStream returns -1 for mark 3, switchTrack(3) runs. A negative mark that
    * stays negative does nothing in switchTrack.
    */
   public void selectTrack(int mark) {
      // falls back to the given mark when the table has no entry for it
      int resolved = MenuKeyHandler.renderer.resolveStream(this.getMediaId(), mark);
      if (resolved < 0) {
         resolved = mark;
      }

      this.switchTrack(resolved);
   }

   /**
    * A negative mark is ignored. A playing playlist skips to the mark, and otherwise playback
    * starts at the mark.
    */
   public void switchTrack(int mark) {
      if (mark >= 0) {
         if (this.usesNativePlayer()) {
            MediaPlayerController.skipToMark(mark);
         } else {
            this.stopped = false;
            this.suspended = false;
            this.ended = false;
            MediaPlayerController.playPlaylistAtMark2(this.getMediaId(), mark,
                    this.buildParams(), this);
         }
      }

   }

   /**
    * currentIndex is restored before seeking or starting. The saved point is cleared afterwards,
    * so a second resume() without a new save goes through play().
    */
   public void resume() {
      if (this.savedTimestamp >= 0L) {
         this.stopped = false;
         this.suspended = false;
         this.ended = false;
         this.currentIndex = this.savedIndex;
         if (this.usesNativePlayer()) {
            MediaPlayerController.setMediaTime2(this.savedTimestamp);
         } else {
            MediaPlayerController.playPlaylistAtTime(this.getMediaId(),
                    this.savedTimestamp, this.buildParams(), this);
         }

         this.clearSavedState();
      } else {
         this.play();
      }

   }

   /**
    * Records anything only while the playlist is playing. Otherwise the saved fields keep their
    * old values, which setSavedTimestamp() may have set.
    */
   public final void saveState() {
      if (this.usesNativePlayer()) {
         this.savedTimestamp = MediaPlayerController.getMediaTime();
         this.savedIndex = this.currentIndex;
      }

   }

   public final void clearSavedState() {
      this.savedTimestamp = -1L;
      this.savedIndex = -1;
   }

   /**
    * Leaves the object suspended and grants MenuKeyHandler permission.
    */
   public void reset() {
      this.stopped = false;
      this.ended = false;
      this.suspended = true;
      MenuKeyHandler.setPermission(true);
   }

   /**
    * Flags are cleared first, but both begin() branches set stopped and ended again. In the
    * restart branch, reset() grants permission and begin() then withdraws it, so that branch ends
    * stopped, ended, not suspended and without permission. Only the last branch starts playback,
    * at getStartTime(), and records that value as currentIndex.
    */
   public void play() {
      this.stopped = false;
      this.ended = false;
      this.suspended = false;
      if (!this.canPlay()) {
         this.begin();
      } else if (this.needsRestart && this.completed) {
         this.reset();
         this.begin();
      } else {
         MenuKeyHandler.setPermission(false);
         this.currentIndex = this.getStartTime();
         MediaPlayerController.playPlaylistAtMark2(this.getMediaId(),
                 this.getStartTime(), this.buildParams(), this);
      }

   }

   /**
    * Puts the object into its finished state without calling the controller, and marks completed
    * for the restart check in play().
    */
   public void begin() {
      if (this.getPlayer() != null) {
         this.getPlayer().tryRefresh();
      }

      MenuKeyHandler.setPermission(false);
      this.completed = true;
      this.stopped = true;
      this.suspended = false;
      this.ended = true;
   }

   /**
    * Unlike begin() and finish(), this leaves ended unchanged and does not refresh the selector.
    */
   public void halt() {
      MenuKeyHandler.setPermission(false);
      this.stopped = true;
      this.suspended = false;
   }

   /**
    * A limit of -1 means no upper bound. Example: with limit 5, mode 6 stops the controller and
    * calls begin(), while mode 5 only sets currentIndex to 5.
    */
   public void setMode(int operatingMode) {
      if (operatingMode > this.getLimit() && this.getLimit() != -1) {
         MediaPlayerController.playStop2();
         this.begin();
      } else {
         this.currentIndex = operatingMode;
      }

   }

   public final void prepare() {
   }

   public final boolean isStopped() {
      return this.stopped;
   }

   public final boolean isSuspended() {
      return this.suspended;
   }

   public final boolean isEnded() {
      return this.ended;
   }

   public final boolean isPaused() {
      return this.paused;
   }

   public final void setPaused(boolean paused) {
      this.paused = paused;
   }

   public final boolean isLocked() {
      return this.locked;
   }

   public final void setLocked(boolean locked) {
      this.locked = locked;
   }

   /**
    * Stops the controller but, unlike begin(), leaves ended and completed unchanged.
    */
   public void finish() {
      if (this.getPlayer() != null) {
         this.getPlayer().tryRefresh();
      }

      MediaPlayerController.playStop2();
      this.stopped = true;
      this.suspended = false;
   }

   public void onReady() {
   }

   /**
    * Writes the selector's field directly, and the next buildParams() copies it into
    * setSubtitlesOn.
    */
   public void runFocusState() {
      if (this.getPlayer() != null) {
         this.getPlayer().subtitleShowing = false;
      }
   }

   public void resumeFocus() {
      if (this.getPlayer() != null) {
         this.getPlayer().subtitleShowing = true;
      }
   }

   /**
    * Static, so this reads and sets controller-wide state shared by every instance.
    */
   public static boolean isAvailable() {
      return MediaPlayerController.isPipSubtitleMode();
   }

   public static void setPlaybackMode(boolean mode) {
      if (mode) {
         MediaPlayerController.enablePipSubtitleMode();
      } else {
         MediaPlayerController.disablePipSubtitleMode();
      }

   }

   public final void setStopped(boolean stopped) {
      this.stopped = stopped;
   }

   public final void setSavedTimestamp(long ts) {
      this.savedTimestamp = ts;
   }

   public final long getSavedTimestamp() {
      return this.savedTimestamp;
   }

   /**
    * The four clip queries here and below ask ClipManager about this media id, and the overloads
    * with a long also pass a position.
    */
   public final boolean hasKey() {
      return ClipManager.getInstance().enableClip3(this.getMediaId());
   }

   public final boolean hasKeyAt(long playable) {
      return ClipManager.getInstance().enableClip2(this.getMediaId(), playable);
   }

   public final boolean isBlocked() {
      return ClipManager.getInstance().disableClip3(this.getMediaId());
   }

   public final boolean isBlockedAt(long playable) {
      return ClipManager.getInstance().disableClip2(this.getMediaId(), playable);
   }

   /**
    * A true answer from ClipManager must also be confirmed by the selector's tryCheckSelection();
    * without a selector, ClipManager's answer stands. Every has*Option method below uses this
    * pattern.
    */
   public final boolean hasAudioOption(int optionId) {
      boolean hasOption = ClipManager.getInstance()
              .enableSubClip(this.getMediaId(), optionId);
      if (hasOption && this.getPlayer() != null) {
         hasOption = this.getPlayer().tryCheckSelection();
      }

      return hasOption;
   }

   public final boolean hasAudioOption(int v, long playable) {
      boolean k = ClipManager.getInstance()
              .enableSubClip(this.getMediaId(), v, playable);
      if (k && this.getPlayer() != null) {
         k = this.getPlayer().tryCheckSelection();
      }

      return k;
   }

   public final boolean hasSubtitleOption(int v) {
      boolean k = ClipManager.getInstance().enableAudioClip(this.getMediaId(), v);
      if (k && this.getPlayer() != null) {
         k = this.getPlayer().tryCheckSelection();
      }

      return k;
   }

   public final boolean hasSubtitleOption(int v, long playable) {
      boolean k = ClipManager.getInstance().enableAudioClip(this.getMediaId(), v,
              playable);
      if (k && this.getPlayer() != null) {
         k = this.getPlayer().tryCheckSelection();
      }

      return k;
   }

   public final boolean hasSecondaryOption(int v) {
      boolean k = ClipManager.getInstance().enableSubtitleClip(this.getMediaId(), v);
      if (k && this.getPlayer() != null) {
         k = this.getPlayer().tryCheckSelection();
      }

      return k;
   }

   public final boolean hasSecondaryOption(int v, long playable) {
      boolean k = ClipManager.getInstance().enableSubtitleClip(this.getMediaId(), v,
              playable);
      if (k && this.getPlayer() != null) {
         k = this.getPlayer().tryCheckSelection();
      }

      return k;
   }

   public final boolean hasStreamFlagOption(int v) {
      boolean k = ClipManager.getInstance().enableGraphicClip(this.getMediaId(), v);
      if (k && this.getPlayer() != null) {
         k = this.getPlayer().tryCheckSelection();
      }

      return k;
   }

   public final boolean hasVideoOption(int v, long playable) {
      boolean k = ClipManager.getInstance().enableGraphicClip(this.getMediaId(), v,
              playable);
      if (k && this.getPlayer() != null) {
         k = this.getPlayer().tryCheckSelection();
      }

      return k;
   }

   public final boolean hasChapterOption(int v) {
      boolean k = ClipManager.getInstance().disableSubClip(this.getMediaId(), v);
      if (k && this.getPlayer() != null) {
         k = this.getPlayer().tryCheckSelection();
      }

      return k;
   }

   public final boolean hasChapterOption(int v, long playable) {
      boolean k = ClipManager.getInstance().disableSubClip(this.getMediaId(), v,
              playable);
      if (k && this.getPlayer() != null) {
         k = this.getPlayer().tryCheckSelection();
      }

      return k;
   }

   public final boolean hasTitleOption(int v) {
      boolean k = ClipManager.getInstance().disableAudioClip(this.getMediaId(), v);
      if (k && this.getPlayer() != null) {
         k = this.getPlayer().tryCheckSelection();
      }

      return k;
   }

   public final boolean hasTitleOption(int v, long playable) {
      boolean k = ClipManager.getInstance().disableAudioClip(this.getMediaId(), v,
              playable);
      if (k && this.getPlayer() != null) {
         k = this.getPlayer().tryCheckSelection();
      }

      return k;
   }

   public final boolean hasMenuOption(int v) {
      boolean k = ClipManager.getInstance().disableSubtitleClip(this.getMediaId(), v);
      if (k && this.getPlayer() != null) {
         k = this.getPlayer().tryCheckSelection();
      }

      return k;
   }

   public final boolean hasMenuOption(int v, long playable) {
      boolean k = ClipManager.getInstance().disableSubtitleClip(this.getMediaId(), v,
              playable);
      if (k && this.getPlayer() != null) {
         k = this.getPlayer().tryCheckSelection();
      }

      return k;
   }

   public final boolean hasCueOption(int v) {
      boolean k = ClipManager.getInstance().disableGraphicClip(this.getMediaId(), v);
      if (k && this.getPlayer() != null) {
         k = this.getPlayer().tryCheckSelection();
      }

      return k;
   }

   public final boolean hasCueOption(int v, long playable) {
      boolean k = ClipManager.getInstance().disableGraphicClip(this.getMediaId(), v,
              playable);
      if (k && this.getPlayer() != null) {
         k = this.getPlayer().tryCheckSelection();
      }

      return k;
   }

   public final int getSavedIndex() {
      return this.savedIndex;
   }

   /**
    * Example: with no playlist playing and savedTimestamp -1, this returns 0 rather than the -1
    * sentinel.
    */
   public final long getSavedPosition() {
      return this.usesNativePlayer() ? MediaPlayerController.getMediaTime()
              : (this.savedTimestamp >= 0L ? this.savedTimestamp : 0L);
   }

   public final void setSuspended(boolean suspended) {
      this.suspended = suspended;
   }

   public final void setEnded(boolean ended) {
      this.ended = ended;
   }
}

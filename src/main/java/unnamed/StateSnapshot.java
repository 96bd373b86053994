/*
 * Captures playback state for one channel. updateState fills the fields from player registers, the
 * current track, settings and the root screen, then passes them all to AppSettings.record. Stream
 * numbers read from the track are turned from one-based into zero-based indexes, most with a flag
 * for valid ones. Fields fall back to false or zero when the track or its chapter table is
 * missing. The other methods forward rate changes and closing to the root screen, hold a zoom
 * level and dispose the canvas handle.
 */
package unnamed;


public class StateSnapshot extends TrackSelection {

	public int sessionId;
	public boolean started;
	public int channelId;
	public long lastTime;
	public boolean hasAudioTrack;
	public boolean isLive;
	public boolean isMuted;
	public int audioTrack;
	public int subtitleTrack;
	public boolean hasSecondaryTrack;
	public int secondaryTrack;
	public boolean hasTeletext;
	public boolean isAudioDescribed;
	public int teletextTrack;
	public boolean hasSubtitles;
	public int ccTrack;
	public int displayMode;
	/**
	 * Defaults to 1 until setZoomLevel changes it.
	 */
	public int zoomLevel = 1;
	public ImageCanvas handle;
	public static Class cachedClass;

	public StateSnapshot(int channel, int trackType, int streamType, TrackSelector ctx) {
		super(channel, trackType, streamType, ctx);
	}

	public StateSnapshot(int channel, TrackSelector ctx) {
		super(channel, ctx);
	}

	public final void setZoomLevel(int level) {
		this.zoomLevel = level;
	}

	public final int getZoomLevel() {
		return this.zoomLevel;
	}

	/**
	 * Disposes the handle at most once; a second call finds it null and does nothing.
	 */
	public final void release() {
		if (this.handle != null) this.handle.dispose();
		this.handle = null;
	}

	public void updateState() {
		// Update system state
		this.sessionId = PlayerRegisters.getPsr4Low16();
		this.started = true;
		this.channelId = this.index;
		// When this channel is the host's target page and a popup topic is open, the position
		// comes from the label table. It is keyed by the current delay as a decimal string, so
		// delay 3 gives key "3". Otherwise the stored timestamp is used.
		if (((TmeMainApp) BaseXlet.getRootScreen()).host
				.selectTargetPage() == this.channelId && 
				((TmeMainApp) BaseXlet.getRootScreen()).inPopupTopic) {
			Long savedPos = (Long)PlayerMenuManager
					.getInstance().labelTableAlt
					.get(new StringBuffer().append("")
					.append(Preferences.getDelay()).toString());
            this.lastTime = savedPos.longValue();
        } else {
            this.lastTime = this.savedTimestamp;
        }
        // Negative positions are raised to 0 before the end check.
        if (this.lastTime < 0L) {
            this.lastTime = 0L;
        }
		long totalDuration = ResourceLoader.getLength(this.index);
        // Keeps the position at least 1000000000 before the end. With length 5000000000 and
        // position 4500000000 the gap is 500000000, so the position becomes 4000000000.
        if (totalDuration - this.lastTime < 1000000000L) {
            this.lastTime = totalDuration - 1000000000L;
        }
        if (this.track != null) {
            this.track.tryRefresh();
        	// Live state and the stream values below are read only when the chapter table has an
        	// entry for this channel; otherwise they are all cleared.
        	if (null != ChapterTable.getInstance()
					.getTable(this.channelId)) {
            	// On the host's target page the live flag comes from a register; on any other
            	// channel it comes from the picture-in-picture display state.
            	if (((TmeMainApp) BaseXlet.getRootScreen()).host
						.selectTargetPage() == this.channelId) {
                    this.isLive = RegisterFlags.isRegister509Set();
                } else {
                    this.isLive = MediaPlayerController.isPipDisplay();
                }
            	// Update primary audio track data
            	this.audioTrack = this.track.getSecondaryVideo();
                // Values 1 to 32 are valid and become zero-based with the flag set, so 3 gives 2.
                // A value of 0 or 33 gives 0 with the flag cleared.
                if (this.audioTrack > 0 && this.audioTrack <= 32) {
                    this.hasAudioTrack = true;
                    --this.audioTrack;
                } else {
                    this.hasAudioTrack = false;
                    this.audioTrack = 0;
                }
                // Update muted state
                this.isMuted = false;
                // Update secondary audio track data
                this.secondaryTrack = this.track.getSecondaryAudio();
                if (this.secondaryTrack > 0 && this.secondaryTrack <= 32) {
                    this.hasSecondaryTrack = true;
                    --this.secondaryTrack;
                } else {
                    this.hasSecondaryTrack = false;
                    this.secondaryTrack = 0;
                }
                // Update subtitle state
                if (this.isLive) {
                    // Subtitles count only while live.
                    this.hasSubtitles = this.track.subtitleShowing;
                } else {
                    this.hasSubtitles = false;
                }
                // Update CC track data
                this.ccTrack = this.track.getPipSubtitleState().streamNumber;
                // This range runs to 255 and has no flag; an out-of-range value just becomes 0.
                if (this.ccTrack > 0 && this.ccTrack <= 255) {
                    --this.ccTrack;
                } else {
                    this.ccTrack = 0;
                }
            } else {
                this.isLive = false;
                this.hasAudioTrack = false;
                this.isMuted = false;
                this.audioTrack = 0;
                this.hasSecondaryTrack = false;
                this.secondaryTrack = 0;
                this.hasSubtitles = false;
                this.ccTrack = 0;
            }
        	// Update subtitle, teletext and display mode data
            this.subtitleTrack = this.track.primaryAudio.streamIndex;
            if (this.subtitleTrack > 0 && this.subtitleTrack <= 32) {
                --this.subtitleTrack;
            } else {
                this.subtitleTrack = 0;
            }
            this.teletextTrack = this.track.primarySubtitle.streamNumber;
            // A value from 1 to 255 marks teletext present and becomes zero-based, so 1 gives 0
            // with hasTeletext true.
            if (this.teletextTrack > 0 && this.teletextTrack <= 255) {
                this.hasTeletext = true;
                --this.teletextTrack;
            } else {
                this.hasTeletext = false;
                this.teletextTrack = 0;
            }
            // While live, the showing flag of a pending subtitle takes precedence over the current
            // one.
            if (this.isLive) {
                if (this.track.pendingSubtitle != null) {
                    this.isAudioDescribed = this.track.pendingShowing;
                } else {
                    this.isAudioDescribed = this.track.subtitleShowing;
                }
            } else {
                this.isAudioDescribed = this.track.subtitleShowing;
            }
            // The angle is shifted down by one. With debug disabled the mode is always 0.
            if (KeyClassifier.isDebugEnabled()) {
                this.displayMode = MediaPlayerController.getAngle() - 1;
            } else {
                this.displayMode = 0;
            }
		} else {
            this.hasAudioTrack = false;
            this.isLive = false;
            this.isMuted = false;
            this.audioTrack = 0;
            this.subtitleTrack = 0;
            this.hasSecondaryTrack = false;
            this.secondaryTrack = 0;
            this.hasTeletext = false;
            this.isAudioDescribed = false;
            this.teletextTrack = 0;
            this.hasSubtitles = false;
            this.ccTrack = 0;
            if (KeyClassifier.isDebugEnabled()) {
                this.displayMode = MediaPlayerController.getAngle() - 1;
            } else {
                this.displayMode = 0;
            }
        }
        // Update the underlying state
        AppSettings.getInstance().record(
        		this.sessionId, this.started, this.channelId, this.lastTime,
        		this.hasAudioTrack, this.isLive, this.isMuted, this.audioTrack,
        		this.subtitleTrack, this.hasSecondaryTrack,
        		this.secondaryTrack, this.hasTeletext, this.isAudioDescribed,
        		this.teletextTrack, this.hasSubtitles, this.ccTrack,
        		this.displayMode);
	}

	public void setRate(float newRate) {
        if (BaseXlet.getRootScreen() != null) {
            ((TmeMainApp) BaseXlet.getRootScreen()).onPlayRateChanged(newRate);
        }
    }

    public final void close() {
        if (BaseXlet.getRootScreen() != null) {
            ((TmeMainApp) BaseXlet.getRootScreen())
            	.titleLoading = true;
        }
    }

	/**
	 * Resolves a class in this package by simple name and turns a missing class into
	 * NoClassDefFoundError.
	 */
	public static Class loadClass(String s) {
		try {
			return Class.forName("unnamed." + s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}

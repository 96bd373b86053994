/*
 * Holds a media index, a secondary index, a limit and a TrackSelector, and applies the selector's
 * selection once when built. All of the playback commands are empty methods, and canPlay always
 * returns true.
 */
package unnamed;

/**
 * A media player model that holds a track selection and ignores playback
 * commands.
 */
public class TrackSelection extends MediaPlayerBase {

    public TrackSelection(int index, TrackSelector selector) {
        this.index = index;
        
        this.track = selector;
        
        // Selection is applied only for a non-null selector that is not a BaseElement; with
        // tracing on, primaryAudio and primarySubtitle are dereferenced, so both must then be
        // non-null.
        if (this.track != null && !(this.track instanceof BaseElement)) {
            this.track.tryApplySelection();

            if (Log.traceEnabled) {
                Log.trace(getClass(), "initial selection: audio is " 
                      + this.track.primaryAudio.streamIndex + " subtitle is " 
                      + this.track.primarySubtitle.streamNumber
                      + (this.track.subtitleShowing ? " ON" : " OFF"));
            }
        }
    }

    public TrackSelection(int index, int subIndex, int limit, TrackSelector selector) {
        // Runs the two-argument constructor first, so the selection is applied before subIndex and
        // the limit are stored.
        this(index, selector);
        
        this.subIndex = subIndex;
        this.flag = limit;
    }

    /**
     * Stays -1 unless the four-argument constructor supplies a limit.
     */
    private int flag = -1;
    public int subIndex = 0;
    public int index = -1;
    public TrackSelector track = null;
    public final int getMediaId() {
        return this.index;
    }

    /**
     * Returns subIndex, which is 0 unless the four-argument constructor set it.
     */
    public final int getStartTime() {
        return this.subIndex;
    }

    public final int getLimit() {
        return this.flag;
    }
    
	/**
	 * Get the track controller.
	 *
	 * @return the track controller
	 */
	public final TrackSelector getPlayer() {
		return this.track;
	}

	/**
	 * Checks if this object can be used.
	 *
	 * @return <code>true</code> always
	 */
	public final boolean canPlay() {
		return true;
	}

	/**
	 * Does nothing.
	 */
	public final void pausePlayback() {
	}
    
   
	public final void skipForward() { 

	}

	public final void fastRewind() {

	}
	public final void volumeUp() {

	}

	public final void volumeDown() {

	}

	/**
	 * Does nothing.
	 */
	public final void resumePlayback() {
	}

	public final void mute() {
	}

	public final void unmute() {
	}

	public void seekTo(final long t) {
	}

	public void setRate(final float rate) {
	}

	public void skipBack() {
	}

	public void fastForward() {
	}

	public void rewind() {
	}

	public void close() {
	}

}

/*
 * Timeline entry built from a TimeCode and a TimecodeClip; it fixes its label, nanos, clip-snapped
 * time and pixel position at construction and plays from the snapped time on execute. Equality and
 * hash use only the label, so items with the same label are equal even when their nanos differ.
 */
package unnamed;

/**
 * Menu item for one time code on the timeline map.
 *
 */
public class TimeLineMapMenuItem extends ObjectHolder {

    public final TimecodeClip clip;
    private final int startOffset;
    public final int frameIndex;
    private final TimeCode timeCode;
    public final long nanos;
    public final long mappedTime;
    private final String displayTimeCode;
    public boolean playRequested = false;
    private int index;

    public TimeLineMapMenuItem(TimeCode timeCode, TimecodeClip clip) {
        // displayMode 1 keeps the first eight characters, HH:MM:SS, so 00:01:39:22 is shown as
        // 00:01:39.
        super((clip.displayMode == 1) ? timeCode.getTimecode().substring(0, 8) : timeCode.getTimecode());
        this.displayTimeCode = (clip.displayMode == 1) ? timeCode.getTimecode().substring(0, 8) : timeCode.getTimecode();
        this.clip = clip;
        this.timeCode = timeCode;
        this.nanos = this.timeCode.getNanos();
        // Half the width of the clip's in-point image, taken off the pixel position in
        // frameIndexOf.
        this.startOffset = PlayerControl.getInstance().getImage(clip.inPoint).getWidth() / 2;
        // mappedTime must be set before frameIndex, which is computed from it.
        this.mappedTime = clip.snapToSecond(nanos);
        this.frameIndex = frameIndexOf(mappedTime);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        TimeLineMapMenuItem team = (TimeLineMapMenuItem) o;
        return (displayTimeCode != null) ? displayTimeCode.equals(team.displayTimeCode) : (team.displayTimeCode == null);
    }

    public String toString() {
        return "TimeLineMapMenuItem{displayTimeCode = " + this.displayTimeCode + "}";
    }

    public int hashCode() {
        return (displayTimeCode != null) ? displayTimeCode.hashCode() : 0;
    }

    private int frameIndexOf(long nanoTime) {
        return clip.toPixelX(nanoTime) - this.startOffset;
    }

    public final int getFrameIndex() {
        return this.frameIndex;
    }

    public final long getNanos() {
        return this.nanos;
    }

    public String getDisplayTimeCode() {
        return displayTimeCode;
    }

    public final long getMappedTime() {
        return this.mappedTime;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    // Plays from this time: a seek when the player is already on the playlist, else a queued play
    public void execute() {
        MediaPlayerBase owner = clip.getTrackInfo();
        // The queued path runs whenever playRequested is set, even on a native player; clearing
        // the flag afterwards limits that to one execute.
        if (!owner.usesNativePlayer() || this.playRequested) {
            ActionQueue.getInstance().enqueue(new Playlist(owner, this.mappedTime, -1L));
        } else {
            owner.seekTo2(this.mappedTime);
        }
        this.playRequested = false;
    }
}

/*
 * Pairs a MediaPlayerBase with an index and a selected flag, which is false unless the
 * three-argument constructor sets it. execute calls hasStreamFlag on that player with the stored
 * index, so track must be non-null by then.
 */
package unnamed;

public class TrackSelection2 extends BaseTask {
    public MediaPlayerBase track;
    public int index;
    public boolean selected = false;

    public TrackSelection2(MediaPlayerBase mediaplayer, int index) {
        this.track = mediaplayer;
        this.index = index;
        selected = false;
    }

    public TrackSelection2(MediaPlayerBase track, int index, boolean selected) {
        this.track = track;
        this.index = index;
        this.selected = selected;
    }

    public final MediaPlayerBase getTrack() {
        return track;
    }

    public final int getIndex() {
        return index;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void execute() {
        track.hasStreamFlag(index);
        return;
    }

}

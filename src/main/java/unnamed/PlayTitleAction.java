/*
 * Task that plays index for its owner: a native-player owner selects the track directly, otherwise
 * a Playlist is queued on the shared ActionQueue.
 */
package unnamed;

public final class PlayTitleAction extends BaseTask {
    private PlayTitleAction(MediaPlayerBase mediaplayerbase1, int i) {
        index = i;
        owner = mediaplayerbase1;
    }

    public final void execute() {
        if(owner.usesNativePlayer())
            owner.selectTrack(index);
        else
            ActionQueue.getInstance().enqueue(
                new Playlist(owner, index));
    }

    private int getIndex() {
        return index;
    }

    private int index;
    private MediaPlayerBase owner;
}

/*
 * Keeps only the StreamInfo2 entries that MediaTrackSelector accepts as a subtitle alternative.
 * The owner's player id, primary audio stream index and current secondary audio and video are read
 * once before the loop. Each entry is tested by its streamNumber in list order. While the primary
 * is active, the current media time is added to the check.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VisibleChapterList extends ItemContainer {
    public VisibleChapterList(TrackSelector trackselector1) {
        super(trackselector1);
    }

    public final List buildItems() {
        int i = ((TrackSelector)(owner)).playerId;
        int j = ((TrackSelector)(owner)).primaryAudio.streamIndex;
        int k = ((TrackSelector)(owner)).getSecondaryAudio();
        int l = ((TrackSelector)(owner)).getSecondaryVideo();
        ArrayList arraylist = new ArrayList();
        Iterator iterator = items.iterator();
        while(iterator.hasNext()) {
            StreamInfo2 streaminfo2 = (StreamInfo2)iterator.next();
            if(((TrackSelector)(owner)).isPrimaryActive()) {
                if(MediaTrackSelector.getInstance().canSelectSubtitleAlt(i, streaminfo2.streamNumber, j, k, l, MediaPlayerController.getMediaTime()))
                    arraylist.add(streaminfo2);
            } else
            if(MediaTrackSelector.getInstance().canSelectSubtitleAlt(i, streaminfo2.streamNumber, j, k, l))
                arraylist.add(streaminfo2);
        }

        return arraylist;
    }

    private VisibleChapterList(List list, TrackSelector trackselector1) {
        super(list, trackselector1);
    }

    /**
     * The copy is built over the same items list and owner, with no filtering applied.
     */
    private VisibleChapterList copy() {
        return new VisibleChapterList(items, owner);
    }
}

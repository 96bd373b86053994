/*
 * Keeps only the stream entries that MediaTrackSelector accepts as a secondary-audio alternative.
 * The player id, the primary subtitle stream number and the current secondary audio and video
 * choices are read once from the context. Each StreamInfo in items is then tested in its original
 * order. While the primary is active, the current media time is passed as an extra argument to the
 * check.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FilteredEntryList extends ItemList {
    public FilteredEntryList(TrackSelector trackselector1) {
        super(trackselector1);
    }

    public final List buildItems() {
        int i = ((ItemList)this).context.playerId;
        int j = ((ItemList)this).context.primarySubtitle.streamNumber;
        // The secondary selections are read before the loop, so every entry is judged against the
        // same snapshot.
        int k = ((ItemList)this).context.getSecondaryAudio();
        int l = ((ItemList)this).context.getSecondaryVideo();
        ArrayList arraylist = new ArrayList();
        Iterator iterator = items.iterator();
        while(iterator.hasNext()) {
            StreamInfo streaminfo = (StreamInfo)iterator.next();
            if(((ItemList)this).context.isPrimaryActive()) {
                if(MediaTrackSelector.getInstance().canSelectSecondaryAudioAlt(i, streaminfo.streamIndex, j, k, l, MediaPlayerController.getMediaTime()))
                    arraylist.add(streaminfo);
            } else
            if(MediaTrackSelector.getInstance().canSelectSecondaryAudioAlt(i, streaminfo.streamIndex, j, k, l))
                arraylist.add(streaminfo);
        }

        return arraylist;
    }

    private FilteredEntryList(List list, VisibleChapterList visiblechapterlist, TrackSelector trackselector1) {
        super(list, visiblechapterlist, trackselector1);
    }

    /**
     * The copy shares the same items list and context. It casts policy to VisibleChapterList, so a
     * policy of any other type throws ClassCastException.
     */
    private FilteredEntryList copy() {
        return new FilteredEntryList(items, (VisibleChapterList)policy, context);
    }
}

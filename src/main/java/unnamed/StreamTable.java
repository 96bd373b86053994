package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StreamTable extends ItemList {
    public StreamTable(TrackSelector trackselector1) {
        super(trackselector1);
    }

    public final List buildItems() {
        int i = ((ItemList)this).context.playerId;
        int j = ((ItemList)this).context.primarySubtitle.streamNumber;
        int k = ((ItemList)this).context.getSecondaryAudio();
        int l = ((ItemList)this).context.getSecondaryVideo();
        ArrayList arraylist = new ArrayList();
        Iterator iterator = items.iterator();
        while(iterator.hasNext()) {
            StreamInfo streaminfo = (StreamInfo)iterator.next();
            if(((ItemList)this).context.isPrimaryActive()) {
                if(MediaTrackSelector.getInstance().canSelectAudioTrack(i, streaminfo.streamIndex, j, k, l, MediaPlayerController.getMediaTime()))
                    arraylist.add(streaminfo);
            } else
            if(MediaTrackSelector.getInstance().canSelectAudioTrack(i, streaminfo.streamIndex, j, k, l))
                arraylist.add(streaminfo);
        }

        return arraylist;
    }

    private StreamTable(List list, FilteredItemList2 filtereditemlist2, TrackSelector trackselector1) {
        super(list, filtereditemlist2, trackselector1);
    }

    public final StreamTable copy() {
        return new StreamTable(items, (FilteredItemList2)policy, context);
    }
}

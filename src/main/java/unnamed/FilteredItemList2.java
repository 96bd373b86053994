package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A filtered item list that keeps the subtitle streams that can be selected with the current track selections.
 */
public final class FilteredItemList2 extends ItemContainer
{
    /**
     * Creates a new filtered item list.
     *
     * @param owner TrackSelector that owns this filtered list
     */
    public FilteredItemList2(TrackSelector owner) {
        super(owner);
    }

    /**
     * Creates a filtered list with a specific item list.
     *
     * @param items Initial list of items
     * @param owner TrackSelector that owns this filtered list
     */
    private FilteredItemList2(List items, TrackSelector owner) {
        super(items, owner);
    }

    /**
     * Builds the list of subtitle items that can be selected with the current primary audio,
     * secondary audio and secondary video selections. While the primary stream is active,
     * the current media time is checked too.
     *
     * @return List of subtitle items that can be selected
     */
    public final List buildItems()
    {
        // The selections are read once, so every item is checked against the same primary audio,
        // secondary audio and secondary video values.
        int playerId = owner.playerId;
        int primaryAudio = owner.primaryAudio.streamIndex;
        int secondaryAudio = owner.getSecondaryAudio();
        int secondaryVideo = owner.getSecondaryVideo();

        List filteredList = new ArrayList();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            StreamInfo2 info = (StreamInfo2)iterator.next();
            // The media time is passed only while the primary stream is active. It is read again
            // for each item, so later items may be checked at a slightly later time.
            if (!owner.isPrimaryActive()) {
                if (MediaTrackSelector.getInstance().canSelectSubtitleTrack(playerId, info.streamNumber, primaryAudio, secondaryAudio, secondaryVideo)) {
                    filteredList.add(info);
                }
            } else if (MediaTrackSelector.getInstance().canSelectSubtitleTrack(playerId, info.streamNumber, primaryAudio, secondaryAudio, secondaryVideo, MediaPlayerController.getMediaTime())) {
                filteredList.add(info);
            }
        }
        // A new list is returned and items is left as is; an empty items list gives an empty
        // result.
        return filteredList;
    }

    /**
     * Creates a copy of this filtered item list.
     *
     * @return New FilteredItemList2 instance with the same items and owner
     */
    private FilteredItemList2 copy() {
        return new FilteredItemList2(items, owner);
    }
}

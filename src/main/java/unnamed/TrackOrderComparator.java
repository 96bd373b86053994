package unnamed;

import java.util.Comparator;

public final class TrackOrderComparator implements Comparator
{
    // Puts the second stream first only when both share a language and its sub type is 1
    public final int compare(Object first, Object second)
    {
        StreamInfo si1 = (StreamInfo)first;
        StreamInfo si2 = (StreamInfo)second;
        // Returns only 0 or 1; a differing language always yields 0.
        return si1.language == si2.language ? (si2.subType == 1 ? 1 : 0) : 0;
    }
}

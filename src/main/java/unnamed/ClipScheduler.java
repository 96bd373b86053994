/*
 * Builds and maintains a download schedule of clips for the current playlist and decides whether
 * playback can start given how fast clip data arrives. A start or seek resolves the active
 * sub-path clip via ClipManager and records the playlist, position and direction in the single
 * shared instance. buildSchedule then turns the primary and sub clip tables into five ordered
 * lists held in playSchedule. While playing, onFrame is called back as the FrameListener and
 * rebuilds the schedule only when the clip, the direction or the current entry changes
 * unexpectedly. startFlag is recomputed by comparing the time needed to fetch upcoming clips at a
 * given or measured byte rate, plus a threshold, against how soon each clip starts.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.bluray.vfs.VFSManager;

public final class ClipScheduler
    implements FrameListener
{
    private static final long NANOS_PER_SECOND = 1000000000L;
    /**
     * 30 seconds expressed in nanoseconds (30,000,000,000), the unit updateStartFlag uses for
     * fetch time.
     */
    private static final long DEFAULT_THRESHOLD = 30 * NANOS_PER_SECOND;
    private static final int BITS_PER_BYTE = 8;

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static ClipScheduler instance;

    private PriorityListener listener;
    private ListBundle playSchedule;
    /**
     * True when playback may start. It is set directly when the schedule has no entries and
     * otherwise by updateStartFlag.
     */
    private boolean startFlag;
    private int playlistId;
    private int clipIndex;
    /**
     * Position the schedule was built from. It is set by startPlaybackAtTime and not changed by
     * onFrame, so the start checks measure from the last start or seek.
     */
    private long mediaTime;
    /**
     * End time of the last entry of the primary table, or of the sub table when there is no
     * primary; entries at or after it are ignored by the start checks.
     */
    private long playlistEndTime;
    /**
     * Wall-clock milliseconds of the last seek, used as the base for the measured rate in
     * accumulateClipSize.
     */
    private long lastUpdateMillis;
    /**
     * Sum of entry counts added by accumulateClipSize since the last seek.
     */
    private long accumulatedSize;
    /**
     * When true, collectClips takes the entries from the current one upward as the main lists;
     * when false, from the current one downward. A start sets it to true, and onFrame copies the
     * caller's value.
     */
    private boolean reverse;

    /**
     * Clip numbers at the current position and the ones expected next, for the primary and sub
     * tables, with -1 meaning unknown. onFrame treats a move to the expected next clip as no
     * change.
     */
    private int primaryIndex = -1;
    private int secondaryIndex = -1;
    private int primaryNextIndex = -1;
    private int secondaryNextIndex = -1;

    private long thresholdNanos;

    /**
     * Assigns this object to ClipManager's listener field and starts with the 30-second threshold.
     */
    private ClipScheduler()
    {
        ClipManager.getInstance().listener = this;
        this.thresholdNanos = DEFAULT_THRESHOLD;
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    private static synchronized ClipScheduler getInstance()
    {
        if (instance == null)
        {
            instance = new ClipScheduler();
        }
        return instance;
    }

    /**
     * Drops the priority listener and clears and releases the current schedule; a later start
     * builds a new one.
     */
    private void releaseSchedule()
    {
        listener = null;
        if (playSchedule != null)
        {
            playSchedule.clearLists();
            playSchedule = null;
        }
    }

    /**
     * Starts from the first entry (index 0) of the playlist's time table.
     */
    private ListBundle startPlayback(int playlist, int clipFirst, int clipPrimary, int clipSecondary, int clipTertiary)
    {
        return this.startPlaybackAt(playlist, 0, clipFirst, clipPrimary, clipSecondary, clipTertiary);
    }

    /**
     * Converts a time-table index to a media time with getClipOffset; an out-of-range index starts
     * at time 0.
     */
    private ListBundle startPlaybackAt(int playlist, int clipIndex, int clipFirst, int clipPrimary, int clipSecondary, int clipTertiary)
    {
        long clipTime = getClipOffset(playlist, clipIndex);
        return startPlaybackAtTime(playlist, clipTime, clipFirst, clipPrimary, clipSecondary, clipTertiary);
    }

    /**
     * Rebuilds everything for a new start position. It clears the old schedule and startFlag,
     * picks the sub clip from the resolved clip index, records the position with direction set to
     * true, and fills the current and next clip numbers before building. The next numbers use
     * index + 1 because the direction was just set to true.
     */
    private ListBundle startPlaybackAtTime(int playlist, long mediaTime, int clipFirst, int clipPrimary, int clipSecondary, int clipTertiary)
    {
        if (playSchedule != null)
        {
            playSchedule.clearLists();
            playSchedule = null;
        }
        startFlag = false;

        int clipNo = findClipIndex(playlist, clipFirst, clipPrimary, clipSecondary, clipTertiary);
        ClipTable primaryClip = ClipManager.getInstance().getClip(playlist);
        ClipTable subClip = null;
        if (clipNo > -1)
        {
            subClip = ClipManager.getInstance().getSubClip(playlist, clipNo);
        }

        this.playlistId = playlist;
        this.clipIndex = clipNo;
        this.mediaTime = mediaTime;
        this.reverse = true;

        this.primaryIndex = -1;
        this.primaryNextIndex = -1;
        this.secondaryIndex = -1;
        this.secondaryNextIndex = -1;

        try
        {
            if (primaryClip != null)
            {
                // The last entry's end time bounds the window that the start checks look at.
                playlistEndTime = primaryClip.getEndTime(primaryClip.count - 1);
                // getClipNoAtTime can throw ConfigurationException; the remaining assignments in
                // this block are then skipped, and the indices keep their -1 reset values.
                primaryIndex = primaryClip.getClipNoAtTime(mediaTime);
                primaryNextIndex = primaryClip.getClipNo(primaryClip.indexAtTime(mediaTime) + 1);
            }
            if (subClip != null)
            {
                if (primaryClip == null)
                {
                    playlistEndTime = subClip.getEndTime(subClip.count - 1);
                }
                secondaryIndex = subClip.getClipNoAtTime(mediaTime);
                secondaryNextIndex = subClip.getClipNo(subClip.indexAtTime(mediaTime) + 1);
            }
        }
        catch (ConfigurationException ce)
        {
            // An exception whose message is Invalid mediaTime is not logged; in every case the
            // schedule is still built below from whichever tables were found.
            if (!ce.getMessage().equals("Invalid mediaTime")) {
                Log.logException(getClass(), ce);
            }
        }

        return this.buildSchedule(primaryClip, subClip, mediaTime);
    }

    /**
     * Lets the renderer turn a clip offset into a time-table index, then starts there.
     */
    private ListBundle startPlaybackAtResolvedTime(int playlist, int clipOffset, int clipFirst, int clipPrimary, int clipSecondary, int clipTertiary)
    {
        int resolvedIndex = MenuKeyHandler.renderer.resolveStream(playlist, clipOffset);
        return startPlaybackAt(playlist, resolvedIndex, clipFirst, clipPrimary, clipSecondary, clipTertiary);
    }

    private void setListener(PriorityListener l)
    {
        listener = l;
    }

    /**
     * Converts seconds to nanoseconds, e.g. 10 gives 10,000,000,000.
     */
    private void setThresholdSeconds(int seconds)
    {
        thresholdNanos = (long) seconds * NANOS_PER_SECOND;
    }

    private void seekTo(int playlist, int clipFirst, int clipPrimary, int clipSecondary, int clipTertiary)
    {
        this.seekToClipTime(playlist, 0, clipFirst, clipPrimary, clipSecondary, clipTertiary);
    }

    /**
     * The seek variants mirror the start variants: an index or an offset first becomes a media
     * time.
     */
    private void seekToClipTime(int playlist, int index, int clipFirst, int clipPrimary, int clipSecondary, int clipTertiary)
    {
        long mediaTime = getClipOffset(playlist, index);
        this.seekToMediaTime(playlist, mediaTime, clipFirst, clipPrimary, clipSecondary, clipTertiary);
    }

    /**
     * Always resets the byte counter and the measurement clock. The schedule is rebuilt only when
     * the playlist, the resolved clip index or the media time differs from the current state, so
     * repeating a seek to the same point keeps the existing schedule and startFlag.
     */
    private void seekToMediaTime(int playlist, long mediaTime, int clipFirst, int clipPrimary, int clipSecondary, int clipTertiary)
    {
        this.accumulatedSize = 0L;
        int clipNo = findClipIndex(playlist, clipFirst, clipPrimary, clipSecondary, clipTertiary);
        if (this.playlistId != playlist || this.clipIndex != clipNo || this.mediaTime != mediaTime)
        {
            startPlaybackAtTime(playlist, mediaTime, clipFirst, clipPrimary, clipSecondary, clipTertiary);
        }
        // Taken after the possible rebuild, so the interval measured in accumulateClipSize starts
        // once the schedule is ready.
        this.lastUpdateMillis = new Date().getTime();
    }

    private void seekToClipOffset(int playlist, int clipOffset, int clipFirst, int clipPrimary, int clipSecondary, int clipTertiary)
    {
        int resolvedIndex = MenuKeyHandler.renderer.resolveStream(playlist, clipOffset);
        this.seekToClipTime(playlist, resolvedIndex, clipFirst, clipPrimary, clipSecondary, clipTertiary);
    }

    /**
     * Reports the last computed startFlag without recomputing it.
     */
    private boolean checkStartPlay2()
    {
        Log.debug(getClass(), new StringBuffer()
            .append("checkStartPlay() : startFlag = ").append(startFlag).toString());
        return startFlag;
    }

    /**
     * Treats bitRate as bits per second, converts it to bytes per nanosecond and checks the whole
     * main list; for example, 8,000,000 gives 0.001.
     */
    private boolean isStartAfterSeek(int bitRate)
    {
        double rate = (double) bitRate / BITS_PER_BYTE / NANOS_PER_SECOND;
        updateStartFlag(rate, playSchedule.firstList, 0);
        Log.debug(getClass(), new StringBuffer()
            .append("checkStartPlay() : startFlag = ").append(startFlag).toString());
        return startFlag;
    }

    /**
     * Adds the count of the first main-list entry with this name whose time lies in the window
     * [mediaTime, playlistEndTime). It then measures the rate as accumulated count per nanosecond
     * since the last seek and rechecks only the entries after that one. A name with no matching
     * entry leaves startFlag unchanged.
     */
    private boolean accumulateClipSize(String clipName)
    {
        List clips = playSchedule.firstList;
        for (int i = 0; i < clips.size(); i++)
        {
            LabeledValue clip = (LabeledValue) clips.get(i);
            if (clip.name.equals(clipName) && mediaTime <= clip.time && clip.time < playlistEndTime)
            {
                accumulatedSize += clip.count;
                Date now = new Date();
                // Milliseconds are scaled to nanoseconds so the rate matches the units used in
                // updateStartFlag.
                long elapsedNanos = (now.getTime() - lastUpdateMillis) * 1000000L;
                updateStartFlag((double) accumulatedSize / (double) elapsedNanos, clips, i + 1);
                break;
            }
        }
        Log.debug(getClass(), new StringBuffer()
            .append("checkStartPlay() : startFlag = ").append(startFlag).toString());
        return startFlag;
    }

    /**
     * Looks up the playlist's time table through the xlet's info handler. A null table or an index
     * outside 0 to length - 1 yields 0, so a bad index starts from the beginning.
     */
    private static long getClipOffset(int playlist, int index)
    {
        PropertiesLoader infoHandler = BaseXlet.getInfoHandler();
        ResourceLoader player = infoHandler.getResultHandler();
        ValueSource source = player.getTable(playlist);
        long[] times = source.getTimes();
        if (times == null || index <= -1 || index >= times.length) {
            return 0L;
        }
        return times[index];
    }

    /**
     * Tries a fixed order of lookups and returns the first non-negative stream number, or a
     * negative value when none match. The first three lookups always run when still needed. The
     * last three run only when hasClipState confirms the matching state, and the last two pass
     * clipSecondary as the second argument instead of -100.
     */
    private static int findClipIndex(int playlist, int clipFirst, int clipPrimary, int clipSecondary, int clipTertiary)
    {
        ClipManager clipManager = ClipManager.getInstance();
        int result = clipManager.getStreamNo(playlist, -100, 2, clipFirst);

        if (result < 0)
        {
            result = clipManager.getStreamNo(playlist, -100, 3, clipPrimary);
        }
        if (result < 0)
        {
            result = clipManager.getStreamNo(playlist, -100, 4, clipTertiary);
        }
        if (result < 0 && clipManager.hasClipState(playlist, 0, 5, clipSecondary))
        {
            result = clipManager.getStreamNo(playlist, -100, 5, clipSecondary);
        }
        if (result < 0 && clipManager.hasClipState(playlist, clipSecondary, 6, clipTertiary))
        {
            result = clipManager.getStreamNo(playlist, clipSecondary, 6, clipTertiary);
        }
        if (result < 0 && clipManager.hasClipState(playlist, clipSecondary, 7, clipPrimary))
        {
            result = clipManager.getStreamNo(playlist, clipSecondary, 7, clipPrimary);
        }

        return result;
    }

    /**
     * Collects the primary table's entries into the main background list and the sub table's into
     * the main vp list, with both feeding the shared entry, metadata and source lists. The entry,
     * metadata and source lists are then sorted by time, each main list is followed by its alt
     * list, and the result replaces playSchedule. For example, with direction true, entry times 0,
     * 10, 20, 30 and a current index of 1 give 10, 20, 30, then 0.
     */
    private ListBundle buildSchedule(ClipTable primaryClip, ClipTable subClip, long mediaTime)
    {
        List entryList = new ArrayList();
        List bgList = new ArrayList();
        List vpList = new ArrayList();
        List metadataList = new ArrayList();
        List sourceList = new ArrayList();

        List altEntryList = new ArrayList();
        List altBgList = new ArrayList();
        List altVpList = new ArrayList();
        List altMetadataList = new ArrayList();
        List altSourceList = new ArrayList();

        collectClips(entryList, altEntryList, bgList, altBgList, metadataList, altMetadataList,
            sourceList, altSourceList, primaryClip, mediaTime);
        collectClips(entryList, altEntryList, vpList, altVpList, metadataList, altMetadataList,
            sourceList, altSourceList, subClip, mediaTime);

        // No entries to fetch means nothing delays playback, so starting is allowed immediately.
        if (entryList.size() == 0)
        {
            startFlag = true;
        }

        // The background and vp lists are not sorted; they keep the order of the index loops in
        // collectClips.
        sortClips(entryList, altEntryList);
        sortClips(metadataList, altMetadataList);
        sortClips(sourceList, altSourceList);

        appendAll(entryList, altEntryList);
        appendAll(bgList, altBgList);
        appendAll(vpList, altVpList);
        appendAll(metadataList, altMetadataList);
        appendAll(sourceList, altSourceList);

        playSchedule = new ListBundle(entryList, bgList, vpList, metadataList, sourceList);
        return playSchedule;
    }

    /**
     * Splits a table's entries around the current index, each side walked outward from it: entries
     * on the playback side go to the main lists and the rest to the alt lists. Entries whose clip
     * number VFSManager reports as enabled are skipped. Each kept entry goes to the entry list and
     * then either to metadata when isEntryMark is true, or to both background and source
     * otherwise.
     */
    private void collectClips(List entryList, List altEntryList, List bgList, List altBgList,
        List metadataList, List altMetadataList, List sourceList, List altSourceList,
        ClipTable table, long mediaTime)
    {
        if (table == null)
        {
            return;
        }

        int[] clipNos = table.clipNos;
        // A negative index means the position is not inside any entry; findStartIndex then picks
        // the boundary index for the current direction.
        int ref = table.indexAtTime(mediaTime);
        if (ref < 0)
        {
            ref = findStartIndex(table, mediaTime);
        }

        try
        {
            // Direction true: the main lists get entry ref and later ones ascending, and the alt
            // lists get earlier ones descending.
            if (this.reverse)
            {
                for (int i = ref; i < clipNos.length; i++)
                {
                    VFSManager vfs = VFSManager.getInstance();
                    boolean enabled = vfs.isEnabledClip(Integer.toString(clipNos[i]));
                    if (!enabled)
                    {
                        String resolvedUrl = ClipManager.getInstance().resolveUrl(table.getUrl(i));
                        entryList.add(new LabeledValue(table.getBudaPath(i), resolvedUrl,
                            table.getSize(i), table.getStartTime(i)));
                        if (table.isEntryMark(i))
                        {
                            metadataList.add(new LabeledValue(table.getBudaPath(i), resolvedUrl,
                                table.getSize(i), table.getStartTime(i)));
                        }
                        else
                        {
                            bgList.add(new LabeledValue(table.getBudaPath(i), resolvedUrl,
                                table.getSize(i), table.getStartTime(i)));
                            sourceList.add(new LabeledValue(table.getBudaPath(i), resolvedUrl,
                                table.getSize(i), table.getStartTime(i)));
                        }
                    }
                }
                for (int i = ref - 1; i >= 0; i--)
                {
                    VFSManager vfs = VFSManager.getInstance();
                    boolean enabled = vfs.isEnabledClip(Integer.toString(clipNos[i]));
                    if (!enabled)
                    {
                        String resolvedUrl = ClipManager.getInstance().resolveUrl(table.getUrl(i));
                        altEntryList.add(new LabeledValue(table.getBudaPath(i), resolvedUrl,
                            table.getSize(i), table.getStartTime(i)));
                        if (table.isEntryMark(i))
                        {
                            altMetadataList.add(new LabeledValue(table.getBudaPath(i), resolvedUrl,
                                table.getSize(i), table.getStartTime(i)));
                        }
                        else
                        {
                            altBgList.add(new LabeledValue(table.getBudaPath(i), resolvedUrl,
                                table.getSize(i), table.getStartTime(i)));
                            altSourceList.add(new LabeledValue(table.getBudaPath(i), resolvedUrl,
                                table.getSize(i), table.getStartTime(i)));
                        }
                    }
                }
            }
            else
            {
                // Direction false: the main lists get entry ref and earlier ones descending, and
                // the alt lists get later ones ascending.
                for (int i = ref; i >= 0; i--)
                {
                    VFSManager vfs = VFSManager.getInstance();
                    boolean enabled = vfs.isEnabledClip(Integer.toString(clipNos[i]));
                    if (!enabled)
                    {
                        String resolvedUrl = ClipManager.getInstance().resolveUrl(table.getUrl(i));
                        entryList.add(new LabeledValue(table.getBudaPath(i), resolvedUrl,
                            table.getSize(i), table.getStartTime(i)));
                        if (table.isEntryMark(i))
                        {
                            metadataList.add(new LabeledValue(table.getBudaPath(i), resolvedUrl,
                                table.getSize(i), table.getStartTime(i)));
                        }
                        else
                        {
                            bgList.add(new LabeledValue(table.getBudaPath(i), resolvedUrl,
                                table.getSize(i), table.getStartTime(i)));
                            sourceList.add(new LabeledValue(table.getBudaPath(i), resolvedUrl,
                                table.getSize(i), table.getStartTime(i)));
                        }
                    }
                }
                for (int i = ref + 1; i < clipNos.length; i++)
                {
                    VFSManager vfs = VFSManager.getInstance();
                    boolean enabled = vfs.isEnabledClip(Integer.toString(clipNos[i]));
                    if (!enabled)
                    {
                        String resolvedUrl = ClipManager.getInstance().resolveUrl(table.getUrl(i));
                        altEntryList.add(new LabeledValue(table.getBudaPath(i), resolvedUrl,
                            table.getSize(i), table.getStartTime(i)));
                        if (table.isEntryMark(i))
                        {
                            altMetadataList.add(new LabeledValue(table.getBudaPath(i), resolvedUrl,
                                table.getSize(i), table.getStartTime(i)));
                        }
                        else
                        {
                            altBgList.add(new LabeledValue(table.getBudaPath(i), resolvedUrl,
                                table.getSize(i), table.getStartTime(i)));
                            altSourceList.add(new LabeledValue(table.getBudaPath(i), resolvedUrl,
                                table.getSize(i), table.getStartTime(i)));
                        }
                    }
                }
            }
        }
        catch (ConfigurationException e)
        {
            // A table error stops collection for this table only; entries already added stay in
            // the lists.
            Log.logException(getClass(), e);
        }
    }

    /**
     * Finds the first entry starting after mediaTime and returns that index when direction is
     * true, otherwise the one before it; e.g. start times 0, 10, 20 with mediaTime 15 give 2 or 1.
     * If every entry starts at or before mediaTime, the result is length or length - 1, so the
     * main loop in collectClips covers none of the entries or all of them.
     */
    private int findStartIndex(ClipTable table, long mediaTime)
    {
        int[] clipNos = table.clipNos;
        try
        {
            for (int i = 0; i < clipNos.length; i++)
            {
                long startTime = table.getStartTime(i);
                if (startTime > mediaTime)
                {
                    if (this.reverse)
                    {
                        return i;
                    }
                    return i - 1;
                }
            }
            return this.reverse ? clipNos.length : clipNos.length - 1;
        }
        catch (ConfigurationException e)
        {
            Log.logException(getClass(), e);
            return -1;
        }
    }

    /**
     * Sorts the main list by time in the playback direction and the alt list the opposite way, so
     * after appending, the playback side comes first and the remaining entries run back from the
     * current point. Collections.sort is stable, so equal times keep their collection order.
     */
    private void sortClips(List list, List alt)
    {
        Comparator forward = new Comparator()
        {
            public final int compare(Object o1, Object o2)
            {
                LabeledValue a = (LabeledValue) o1;
                LabeledValue b = (LabeledValue) o2;
                if (a.time < b.time) return -1;
                if (a.time > b.time) return 1;
                return 0;
            }
        };
        Comparator reverse = new Comparator()
        {
            public final int compare(Object o1, Object o2)
            {
                LabeledValue a = (LabeledValue) o1;
                LabeledValue b = (LabeledValue) o2;
                if (a.time > b.time) return -1;
                if (a.time < b.time) return 1;
                return 0;
            }
        };

        if (this.reverse)
        {
            Collections.sort(list, forward);
            Collections.sort(alt, reverse);
        }
        else
        {
            Collections.sort(list, reverse);
            Collections.sort(alt, forward);
        }
    }

    /**
     * Appends the elements of source after those already in target, keeping their order.
     */
    private static void appendAll(List target, List source)
    {
        for (int i = 0; i < source.size(); i++)
        {
            target.add(source.get(i));
        }
    }

    /**
     * Assumes playback can start, then walks the list from index from, summing the counts of
     * entries inside [mediaTime, playlistEndTime). For each such entry, the time to fetch
     * everything summed so far at rate, plus the threshold, must be no more than how far after
     * mediaTime that entry starts; the first entry that fails clears startFlag. For example, a
     * rate of 0.001 and a total of 50,000,000 give 50,000,000,000 ns, plus the default threshold
     * gives 80,000,000,000, so an entry starting 60,000,000,000 after mediaTime blocks the start.
     */
    private void updateStartFlag(double rate, List list, int from)
    {
        long accumulated = 0L;
        startFlag = true;

        for (int i = from; i < list.size(); i++)
        {
            LabeledValue clip = (LabeledValue) list.get(i);
            if (clip.time >= mediaTime && playlistEndTime > clip.time)
            {
                accumulated += clip.count;
                long elapsedNanos = (long) (accumulated / rate);
                if (clip.time - mediaTime < elapsedNanos + thresholdNanos)
                {
                    startFlag = false;
                    return;
                }
            }
        }
    }

    /**
     * Frame callback that recomputes the clip index and direction for the current playlist. It
     * rebuilds the schedule when either changed, or when the clip at mediaTime is neither the
     * recorded current clip nor the expected next one. The mediaTime parameter drives only this
     * check and the rebuild; the mediaTime field keeps its value.
     */
    public final void onFrame(long mediaTime, int clipFirst, int clipPrimary, int clipSecondary, int clipTertiary, boolean reverse)
    {
        Log.debug(getClass(), "notifyChangeClip()");
        boolean changed = false;

        ClipTable primary = ClipManager.getInstance().getClip(playlistId);
        ClipTable secondary = null;
        int newClipNo = findClipIndex(playlistId, clipFirst, clipPrimary, clipSecondary, clipTertiary);
        if (newClipNo > -1)
        {
            secondary = ClipManager.getInstance().getSubClip(playlistId, newClipNo);
        }

        if (this.clipIndex != newClipNo)
        {
            this.clipIndex = newClipNo;
            changed = true;
        }
        if (this.reverse != reverse)
        {
            this.reverse = reverse;
            changed = true;
        }

        try
        {
            if (primary != null)
            {
                int clipNo = primary.getClipNoAtTime(mediaTime);
                if (clipNo != primaryIndex && clipNo != primaryNextIndex)
                {
                    changed = true;
                }
                primaryIndex = clipNo;
                // The expected next clip is the following entry when direction is true and the
                // preceding one otherwise.
                if (reverse)
                {
                    primaryNextIndex = primary.getClipNo(primary.indexAtTime(mediaTime) + 1);
                }
                else
                {
                    primaryNextIndex = primary.getClipNo(primary.indexAtTime(mediaTime) - 1);
                }
            }
            if (secondary != null)
            {
                int clipNo = secondary.getClipNoAtTime(mediaTime);
                if (clipNo != secondaryIndex && clipNo != secondaryNextIndex)
                {
                    changed = true;
                }
                secondaryIndex = clipNo;
                if (reverse)
                {
                    secondaryNextIndex = secondary.getClipNo(secondary.indexAtTime(mediaTime) + 1);
                }
                else
                {
                    secondaryNextIndex = secondary.getClipNo(secondary.indexAtTime(mediaTime) - 1);
                }
            }
        }
        catch (ConfigurationException ce)
        {
            // As in startPlaybackAtTime, an Invalid mediaTime exception is not logged, and changes
            // detected before it still trigger a rebuild.
            if (!ce.getMessage().equals("Invalid mediaTime"))
            {
                Log.logException(getClass(), ce);
            }
        }

        if (changed)
        {
            // buildSchedule reads the direction field updated above, so the lists follow the
            // caller's direction.
            this.buildSchedule(primary, secondary, mediaTime);
            if (listener != null && playSchedule.firstList.size() != 0)
            {
                Log.debug(getClass(), "call notifyDlPriority");
            }
        }
    }
}

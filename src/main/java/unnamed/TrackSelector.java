/*
 * Keeps the audio, subtitle and secondary-stream selection for one playlist, identified by
 * playerId, and checks most changes with MediaTrackSelector before caching them. Checked changes
 * are also pushed to MediaPlayerController, but only while that playlist is the current one. The
 * constructor seeds the selection from PlayerRegisters, then builds audio and subtitle tables from
 * the info handler's properties. Lookups by stream number walk audioGroups and subtitleGroups.
 * Getters first resync from the registers when psrChanged reports a mismatch. Each try* wrapper
 * snapshots the selection with saveState, runs a subclass hook, and on ChannelException rolls back
 * with restoreState and returns false.
 */
package unnamed;


import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Subclasses supply the selection policy through the abstract apply* hooks; every validating and
 * register-syncing method here is final. The subclass decides only which streams to pick, not how
 * a pick is checked or pushed to the player.
 */
public abstract class TrackSelector {
    /**
     * Mode codes for the constructor's mode argument. In the code shown, loadConfig only tests
     * mode against the literal values 2 and 5.
     */
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;
    public static final int MODE_6 = 6;
    public static final int MODE_7 = 7;
    public static final int MODE_8 = 8;
    public static final int MODE_9 = 9;
    public static final int MODE_10 = 10;
    public static final int MODE_11 = 11;
    public static final int MODE_12 = 12;
    public static final int MODE_13 = 13;
    public static final int MODE_14 = 14;
    public static final int MODE_21 = 21;
    public static final int MODE_22 = 22;
    public static final int MODE_23 = 23;
    public static final int MODE_31 = 31;
    public static final int MODE_32 = 32;
    public static final int MODE_33 = 33;
    public static final int MODE_41 = 41;
    public static final int MODE_42 = 42;
    public static final int MODE_43 = 43;
    /**
     * Same value that loadFromPsr checks with a literal: when the primary audio register holds it,
     * a placeholder StreamInfo is built instead of a table lookup.
     */
    public static final int PRIMARY_AUDIO_STN_NONE = 255;
    /**
     * Same value loadFromPsr checks for both the primary and the pip subtitle register; either one
     * then gets a placeholder StreamInfo2 rather than a lookup.
     */
    public static final int SUBTITLE_STN_NONE = 4095;
    /**
     * loadFromPsr maps both this value and 255 in the secondary video register to -1, so the
     * cached field never holds either sentinel after a load.
     */
    public static final int SECONDARY_VIDEO_STN_DISABLED = 254;
    public static final int SECONDARY_AUDIO_STN_NONE = 255;
    /**
     * The -1 that secondaryAudioStn and secondaryVideoStn hold when nothing is selected; the
     * constructor starts both at this value.
     */
    public static final int SECONDARY_AUDIO_UNSET = -1;
    public static final int SECONDARY_VIDEO_UNSET = -1;
    /**
     * Public and also written directly by the raw setters, so it is not guaranteed to have passed
     * MediaTrackSelector validation. Most validating methods read its streamIndex without a null
     * check.
     */
    public StreamInfo primaryAudio;
    public StreamInfo2 primarySubtitle;
    /**
     * Cached visibility flag; psrChanged compares it with a register bit, and loadFromPsr
     * overwrites it from that bit.
     */
    public boolean subtitleShowing;
    /**
     * Secondary audio stream number, or -1 when unset. It is passed to MediaTrackSelector
     * alongside the primary picks so the checker sees the whole combination.
     */
    private int secondaryAudioStn;
    private int secondaryVideoStn;
    /**
     * psrChanged and the register sync read its streamNumber, so it must stay non-null; the
     * constructor and loadFromPsr always assign an object.
     */
    private StreamInfo2 pipSubtitle;
    /**
     * The single snapshot slot written by saveState and read by restoreState. These fields hold
     * references, not copies, of the selected entries.
     */
    private StreamInfo savedAudio;
    private StreamInfo2 savedSubtitle;
    private boolean savedShowing;
    private int savedSecondaryAudio;
    private int savedSecondaryVideo;
    private StreamInfo2 savedPipSubtitle;
    /**
     * Subtitle and visibility to reapply when pip mode is switched off. prepareAction and
     * setPendingSubtitleByStn fill them, and setPipMode(false) consumes them.
     */
    public StreamInfo2 pendingSubtitle;
    public boolean pendingShowing;
    /**
     * One ItemList per table, added in loadConfig order: main table, then each component, then
     * each secondary video entry. findAudioByStn returns the first match in that order.
     */
    private List audioGroups;
    /**
     * ItemContainer tables in loadConfig order: main policy, component policies, the optional text
     * track, then secondary video subtitle lists.
     */
    public List subtitleGroups;
    /**
     * Holds a copy of the main table made through setStreamInfoCopy, not the instance built in
     * loadConfig.
     */
    public StreamTable streamInfo;
    /**
     * Zero-based array of secondary video entries; getVideoStream takes a one-based number.
     */
    public FilteredEntryList[] videoStreams;
    public FilteredItemList2 textTrack;
    /**
     * isPrimaryActive compares this with the controller's current playlist; every push to the
     * player is gated on that match.
     */
    public int playerId;
    /**
     * Property key fragments. loadConfig spells the same fragments as string literals, so a key
     * such as "p1ma2lc" is built without these constants.
     */
    private static final String langCodeKey = "lc";
    private static final String langStrKey = "sl";
    private static final String typeKey = "ty";
    private static final String streamNumKey = "sn";
    private static final String codecKey = "co";
    private static final String channelKey = "ch";
    private static final String purposeKey = "pu";
    private static final String primaryPrefix = "p";
    private static final String mainPrefix = "m";
    private static final String componentPrefix = "c";
    private static final String textPrefix = "t";
    private static final String audioPrefix = "a";
    private static final String subtitlePrefix = "s";
    private static final String countSuffix = "n";
    private static final String subtitleIndexKey = "s";
    private static final String secondaryAudioKey = "sa";
    /**
     * Lazily filled class object used only as the logging source when loadConfig fails.
     */
    public static Class grClass;

    /**
     * Linear scan returning true on the first entry whose language equals lang; an empty list
     * gives false. Every element must be a StreamInfo or the cast fails.
     */
    public static boolean hasLang(final List list, final int lang) {
        for (final StreamInfo item : (List<StreamInfo>) list) {
            if (item.language == lang) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Calls s.equals, so s must not be null; entries with a null label simply don't match.
     */
    public static boolean hasLangCode(final List list, final String s) {
        for (final StreamInfo item : (List<StreamInfo>) list) {
            if (s.equals(item.label)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Applies the first kind-0 entry through setPrimaryAudio. A list with no such entry throws
     * before anything is changed.
     */
    public final void selectPrimaryAudioFromList(final List list) throws ChannelException {
        this.setPrimaryAudio(findOriginalAudio(list));
    }
    
    /**
     * Same as selectPrimaryAudioFromList, but sends the kind-0 entry to setPipAudio, so it sets
     * the secondary audio instead.
     */
    public final void selectPipAudioFromList(final List list) throws ChannelException {
        this.setPipAudio(findOriginalAudio(list));
    }
    
    /**
     * Returns the first entry whose kind is 0 and ignores any later ones. Never returns null: an
     * empty list or a list without kind 0 throws ChannelException.
     */
    public static StreamInfo findOriginalAudio(final List list) throws ChannelException {
        for (final StreamInfo item : (List<StreamInfo>) list) {
            if (item.kind == 0) {
                return item;
            }
        }
        throw new ChannelException("An original audio is NOT defined!");
    }
    
    /**
     * When the playlist is current, the check includes the media time and the stream is pushed to
     * the controller; otherwise only the time-less check runs and nothing reaches the player. The
     * field is assigned last, so a rejected stream leaves the cached selection unchanged.
     * primarySubtitle must be non-null.
     */
    public final void setPrimaryAudio(final StreamInfo primaryAudio) throws ChannelException {
        if (this.isPrimaryActive()) {
            if (!MediaTrackSelector.getInstance().canSelectAudioTrack(this.playerId, primaryAudio.streamIndex, this.primarySubtitle.streamNumber, this.secondaryAudioStn, this.secondaryVideoStn, MediaPlayerController.getMediaTime())) {
                throw new ChannelException(new StringBuffer().append("The primary audio (stn=").append(primaryAudio.streamIndex).append(") cannot be selected.").toString());
            }
            MediaPlayerController.applyPrimaryAudio(primaryAudio.streamIndex);
        }
        else if (!MediaTrackSelector.getInstance().canSelectAudioTrack(this.playerId, primaryAudio.streamIndex, this.primarySubtitle.streamNumber, this.secondaryAudioStn, this.secondaryVideoStn)) {
            throw new ChannelException(new StringBuffer().append("The primary audio (stn=").append(primaryAudio.streamIndex).append(") cannot be selected.").toString());
        }
        this.primaryAudio = primaryAudio;
    }
    
    /**
     * Applies the first entry with the given language through setPrimaryAudio. A null list and a
     * list without that language throw ChannelException with different messages.
     */
    public final void selectAudioByLang(final List list, final int n) throws ChannelException {
        if (list != null) {
            for (final StreamInfo item : (List<StreamInfo>) list) {
                if (item.language == n) {
                    this.setPrimaryAudio(item);
                    return;
                }
            }
            throw new ChannelException(new StringBuffer().append("An audio[lang:").append(n).append("] is NOT available!").toString());
        }
        throw new ChannelException("A specified audioList is NULL!");
    }
    
    /**
     * Like selectAudioByLang but matches on the label; s must be non-null or equals throws
     * NullPointerException.
     */
    public final void selectAudioByLangCode(final List list, final String s) throws ChannelException {
        if (list != null) {
            for (final StreamInfo item : (List<StreamInfo>) list) {
                if (s.equals(item.label)) {
                    this.setPrimaryAudio(item);
                    return;
                }
            }
            throw new ChannelException(new StringBuffer().append("An audio[lang:").append(s).append("] is NOT available!").toString());
        }
        throw new ChannelException("A specified audioList is NULL!");
    }
    
    /**
     * No exact-label key, so only the preference ranking picks among entries of the language.
     */
    public final void selectAudioByLangPrefs(final List list, final int n, final String[] array) throws ChannelException {
        this.selectAudioByLangPrefsKey(list, n, array, null);
    }
    
    /**
     * Among entries of language n, an entry whose label equals s wins at once. Otherwise the entry
     * whose label sits earliest in array wins. Example: array {"x","y"} with entries labelled "y"
     * then "x": "y" is taken at index 1, then "x" replaces it at index 0, so "x" is applied. A
     * null array falls back to the first entry of the language.
     */
    public final void selectAudioByLangPrefsKey(final List list, final int n, final String[] array, final String s) throws ChannelException {
        // Checked before the list is inspected, so a null list with a null array gets
        // selectAudioByLang's null-list exception.
        if (array == null) {
            this.selectAudioByLang(list, n);
            return;
        }
        int bestIndex = -1;
        StreamInfo bestMatch = null;
        if (list != null) {
            for (final StreamInfo listItem : (List<StreamInfo>) list) {
                if (listItem.language == n) {
                    final String label = listItem.label;
                    if (s != null && s.equals(label)) {
                        this.setPrimaryAudio(listItem);
                        return;
                    }
                    final int indexOfPreference = indexOfPreference(label, array);
                    // Skips labels that are not in the array and labels no better than the current
                    // best. Equal indexes keep the earlier entry, so list order breaks ties.
                    if (indexOfPreference == -1 || (bestIndex != -1 && bestIndex <= indexOfPreference)) {
                        continue;
                    }
                    bestMatch = listItem;
                    bestIndex = indexOfPreference;
                }
            }
            // bestIndex stays -1 when no entry of the language has a listed label. Entries of the
            // language exist but none rank, and that also throws.
            if (bestIndex != -1) {
                this.setPrimaryAudio(bestMatch);
                return;
            }
            throw new ChannelException(new StringBuffer().append("An audio[lang:").append(n).append("] is NOT available!").toString());
        }
        else {
            throw new ChannelException("A specified audioList is NULL!");
        }
    }
    
    /**
     * Same two-path pattern as setPrimaryAudio, checked with canSelectSecondaryAudioAlt against
     * the current primary audio and subtitle. Only the stream number is cached, into
     * secondaryAudioStn; the StreamInfo itself is not kept.
     */
    public final void setPipAudio(final StreamInfo listItem) throws ChannelException {
        if (this.isPrimaryActive()) {
            if (!MediaTrackSelector.getInstance().canSelectSecondaryAudioAlt(this.playerId, listItem.streamIndex, this.primaryAudio.streamIndex, this.primarySubtitle.streamNumber, this.secondaryVideoStn, MediaPlayerController.getMediaTime())) {
                throw new ChannelException(new StringBuffer().append("The pip audio (stn=").append(listItem.streamIndex).append(") cannot be selected.").toString());
            }
            MediaPlayerController.setSecondaryAudio(listItem.streamIndex);
        }
        else if (!MediaTrackSelector.getInstance().canSelectSecondaryAudioAlt(this.playerId, listItem.streamIndex, this.primaryAudio.streamIndex, this.primarySubtitle.streamNumber, this.secondaryVideoStn)) {
            throw new ChannelException(new StringBuffer().append("The pip audio (stn=").append(listItem.streamIndex).append(") cannot be selected.").toString());
        }
        this.secondaryAudioStn = listItem.streamIndex;
    }
    
    /**
     * First entry of the language goes to setPipAudio. A null list or no match throws, and the
     * secondary audio stays as it was.
     */
    public final void selectPipAudioByLang(final List list, final int n) throws ChannelException {
        if (list != null) {
            for (final StreamInfo item : (List<StreamInfo>) list) {
                if (item.language == n) {
                    this.setPipAudio(item);
                    return;
                }
            }
            throw new ChannelException(new StringBuffer().append("An audio[lang:").append(n).append("] is NOT available!").toString());
        }
        throw new ChannelException("A specified audioList is NULL!");
    }
    
    /**
     * Same ranking as selectAudioByLangPrefsKey: the exact label s first, then the earliest
     * preference. The winner goes to setPipAudio instead of setPrimaryAudio.
     */
    public final void selectPipAudioByLangPrefs(final List list, final int n, final String[] array, final String s) throws ChannelException {
        if (array == null) {
            this.selectPipAudioByLang(list, n);
            return;
        }
        int bestIndex = -1;
        StreamInfo bestMatch = null;
        if (list != null) {
            for (final StreamInfo listItem : (List<StreamInfo>) list) {
                if (listItem.language == n) {
                    final String label = listItem.label;
                    if (s != null && s.equals(label)) {
                        this.setPipAudio(listItem);
                        return;
                    }
                    final int indexOfPreference = indexOfPreference(label, array);
                    if (indexOfPreference == -1 || (bestIndex != -1 && bestIndex <= indexOfPreference)) {
                        continue;
                    }
                    bestMatch = listItem;
                    bestIndex = indexOfPreference;
                }
            }
            if (bestIndex != -1) {
                this.setPipAudio(bestMatch);
                return;
            }
            throw new ChannelException(new StringBuffer().append("An audio[lang:").append(n).append("] is NOT available!").toString());
        }
        else {
            throw new ChannelException("A specified audioList is NULL!");
        }
    }
    
    /**
     * A null label matches the first null slot in the array, and a non-null label the first equal
     * slot; -1 means no match. Example: a null label against {"a", null} gives 1, and "a" against
     * it gives 0.
     */
    private static int indexOfPreference(final String anObject, final String[] array) {
        if (anObject == null) {
            for (int i = 0; i < array.length; ++i) {
                if (array[i] == null) {
                    return i;
                }
            }
        }
        else {
            for (int j = 0; j < array.length; ++j) {
                if (array[j] != null && anObject.equals(array[j])) {
                    return j;
                }
            }
        }
        return -1;
    }
    
    /**
     * True only when one entry has both kind 0 and the given language; other kinds with that
     * language do not count.
     */
    public static boolean hasOriginalAudioLang(final List list, final int n) {
        for (final StreamInfo listItem : (List<StreamInfo>) list) {
            if (listItem.kind == 0 && listItem.language == n) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Hides subtitles first, then selects the first item of the main table's subtitle policy. If
     * the policy yields null or an empty list, the subtitle is left as it was but stays hidden. A
     * rejected check also leaves the hide in place unless the caller restores its snapshot.
     */
    public final void selectFirstSubtitle() throws ChannelException {
        this.setSubtitleShowing(false);
        final List buildItems;
        if ((buildItems = this.streamInfo.policy.buildItems()) != null && !buildItems.isEmpty()) {
            final StreamInfo2 primarySubtitle = (StreamInfo2)buildItems.get(0);
            if (this.isPrimaryActive()) {
                if (!MediaTrackSelector.getInstance().canSelectSubtitleTrack(this.playerId, primarySubtitle.streamNumber, this.primaryAudio.streamIndex, this.secondaryAudioStn, this.secondaryVideoStn, MediaPlayerController.getMediaTime())) {
                    throw new ChannelException(new StringBuffer().append("The subtitle (stn=").append(primarySubtitle.streamNumber).append(") cannot be selected.").toString());
                }
                MediaPlayerController.setSubtitleStream(primarySubtitle.streamNumber);
            }
            else if (!MediaTrackSelector.getInstance().canSelectSubtitleTrack(this.playerId, primarySubtitle.streamNumber, this.primaryAudio.streamIndex, this.secondaryAudioStn, this.secondaryVideoStn)) {
                throw new ChannelException(new StringBuffer().append("The subtitle (stn=").append(primarySubtitle.streamNumber).append(") cannot be selected.").toString());
            }
            this.primarySubtitle = primarySubtitle;
        }
    }
    
    /**
     * The cached flag is updated even when the playlist is not current, so it can differ from the
     * player until a later sync.
     */
    public final void setSubtitleShowing(final boolean subtitleShowing) {
        if (this.isPrimaryActive()) {
            MediaPlayerController.setSubtitlesOn(subtitleShowing);
        }
        this.subtitleShowing = subtitleShowing;
    }
    
    /**
     * Does nothing unless the playlist is current. Switching off disables pip subtitle mode, then
     * reapplies pendingSubtitle hidden and restores pendingShowing. A ChannelException rolls back
     * only the cached fields; the controller calls already made stay in effect. The inner
     * saveState replaces any snapshot a caller took earlier.
     */
    public final void setPipMode(final boolean b) {
        if (this.isPrimaryActive()) {
            if (b) {
                MediaPlayerController.enablePipSubtitleMode();
            }
            else {
                MediaPlayerController.disablePipSubtitleMode();
                try {
                    this.saveState();
                    this.applyPrimarySubtitle(this.pendingSubtitle);
                    this.setSubtitleShowing(this.pendingShowing);
                }
                catch (ChannelException ex) {
                    this.restoreState();
                }
            }
        }
    }
    
    /**
     * The wrappers below differ only in the type code they pass: 0, 1, 3 or 4. Each returns null
     * when nothing matches and throws only for a null list.
     */
    public final StreamInfo2 findSubtitleByLang(final List list, final int n) throws ChannelException {
        return findSubtitleByTypeLang(list, n, 0);
    }
    
    public final StreamInfo2 findSubtitleByLangPrefs(final List list, final int n, final String[] array) throws ChannelException {
        return this.findSubtitleByLangPrefsKey(list, n, array, null);
    }
    
    public final StreamInfo2 findSubtitleByCode(final List list, final String s) throws ChannelException {
        return findSubtitleByCodeAndType(list, s, 0);
    }
    
    /**
     * Label match restricted to type-1 entries; findSubtitleByCode does the same for type 0.
     */
    public final StreamInfo2 findSubtitleByCodeType(final List list, final String s) throws ChannelException {
        return findSubtitleByCodeAndType(list, s, 1);
    }
    
    /**
     * Pip lookups use type-1 entries with the same preference ranking as the primary ones.
     */
    public final StreamInfo2 findPipSubtitleByLangPrefs(final List list, final int n, final String[] array) throws ChannelException {
        return this.findPipSubtitleByLangPrefsKey(list, n, array, null);
    }
    
    public final StreamInfo2 findPipSubtitleByLangPrefsKey(final List list, final int n, final String[] array, final String s) throws ChannelException {
        return findSubtitleWithPrefs(list, n, array, s, 1);
    }
    
    public final StreamInfo2 findSubtitleKind3(final List list, final int n) throws ChannelException {
        return findSubtitleByTypeLang(list, n, 3);
    }
    
    public final StreamInfo2 findSubtitleKind3Prefs(final List list, final int n, final String[] array, final String s) throws ChannelException {
        return findSubtitleWithPrefs(list, n, array, s, 3);
    }
    
    public final StreamInfo2 findSubtitleKind4(final List list, final int n) throws ChannelException {
        return findSubtitleByTypeLang(list, n, 4);
    }
    
    public final StreamInfo2 findSubtitleKind4Prefs(final List list, final int n, final String[] array, final String s) throws ChannelException {
        return findSubtitleWithPrefs(list, n, array, s, 4);
    }
    
    public final StreamInfo2 findSubtitleByLangType(final List list, final int n) throws ChannelException {
        return findSubtitleByTypeLang(list, n, 1);
    }
    
    public final StreamInfo2 findSubtitleByLangPrefsKey(final List list, final int n, final String[] array, final String s) throws ChannelException {
        return findSubtitleWithPrefs(list, n, array, s, 0);
    }
    
    /**
     * Returns the first entry matching both type and language, or null. Unlike the audio
     * selectors, a miss is not an exception.
     */
    private static StreamInfo2 findSubtitleByTypeLang(final List list, final int n, final int type) throws ChannelException {
        if (list != null) {
            for (final StreamInfo2 info : (List<StreamInfo2>) list) {
                if (info.type == type && info.language == n) {
                    return info;
                }
            }
            return null;
        }
        throw new ChannelException("A specified subtitleList is NULL!");
    }
    
    /**
     * s must be non-null. The type is tested first, so entries of other types never reach equals.
     */
    private static StreamInfo2 findSubtitleByCodeAndType(final List list, final String s, final int type) throws ChannelException {
        if (list != null) {
            for (final StreamInfo2 info : (List<StreamInfo2>) list) {
                if (info.type == type && s.equals(info.label)) {
                    return info;
                }
            }
            return null;
        }
        throw new ChannelException("A specified subtitleList is NULL!");
    }
    
    /**
     * Uses the same ranking as the audio preference selectors, but only returns the winner without
     * validating or applying it. A null array falls back to the first match of type and language.
     */
    private StreamInfo2 findSubtitleWithPrefs(final List list, final int n, final String[] array, final String s, final int type) throws ChannelException {
        if (array == null) {
            return findSubtitleByTypeLang(list, n, type);
        }
        int bestIndex = -1;
        StreamInfo2 bestMatch = null;
        if (list != null) {
            for (final StreamInfo2 streamInfo2 : (List<StreamInfo2>) list) {
                if (streamInfo2.type == type && streamInfo2.language == n) {
                    final String label = streamInfo2.label;
                    if (s != null && s.equals(label)) {
                        return streamInfo2;
                    }
                    final int indexOfPreference = indexOfPreference(label, array);
                    if (indexOfPreference == -1 || (bestIndex != -1 && bestIndex <= indexOfPreference)) {
                        continue;
                    }
                    bestMatch = streamInfo2;
                    bestIndex = indexOfPreference;
                }
            }
            if (bestIndex != -1) {
                return bestMatch;
            }
            return null;
        }
        else {
            throw new ChannelException("A specified subtitleList is NULL!");
        }
    }
    
    /**
     * Returns the first entry of the given type regardless of language; the other three wrappers
     * use types 1, 3 and 4.
     */
    public final StreamInfo2 findDefaultSubtitle(final List list) throws ChannelException {
        return findSubtitleByStnType(list, 0);
    }
    
    public final StreamInfo2 findSubtitleKind1(final List list) throws ChannelException {
        return findSubtitleByStnType(list, 1);
    }
    
    public final StreamInfo2 findSubtitleKind3Any(final List list) throws ChannelException {
        return findSubtitleByStnType(list, 3);
    }
    
    public final StreamInfo2 findSubtitleKind4Any(final List list) throws ChannelException {
        return findSubtitleByStnType(list, 4);
    }
    
    /**
     * Returns the first entry with this type, or null; a null list throws ChannelException.
     */
    private static StreamInfo2 findSubtitleByStnType(final List list, final int n) throws ChannelException {
        if (list != null) {
            for (final StreamInfo2 info : (List<StreamInfo2>) list) {
                if (info.type == n) {
                    return info;
                }
            }
            return null;
        }
        throw new ChannelException("A specified subtitleList is NULL!");
    }
    
    /**
     * Selects and also turns subtitles on; applyPrimarySubtitle selects while keeping the current
     * visibility.
     */
    public final void setPrimarySubtitle(final StreamInfo2 streamInfo2) throws ChannelException {
        this.setPrimarySubtitleWithShow(streamInfo2, true);
    }
    
    /**
     * Validate, push the stream, cache it, then show it if asked. Showing runs only after the
     * stream has been accepted, so a rejected subtitle never changes visibility.
     */
    private void setPrimarySubtitleWithShow(final StreamInfo2 primarySubtitle, final boolean subtitleShowing) throws ChannelException {
        if (this.isPrimaryActive()) {
            if (!MediaTrackSelector.getInstance().canSelectSubtitleTrack(this.playerId, primarySubtitle.streamNumber, this.primaryAudio.streamIndex, this.secondaryAudioStn, this.secondaryVideoStn, MediaPlayerController.getMediaTime())) {
                throw new ChannelException(new StringBuffer().append("The subtitle (stn=").append(primarySubtitle.streamNumber).append(") cannot be selected.").toString());
            }
            MediaPlayerController.setSubtitleStream(primarySubtitle.streamNumber);
        }
        else if (!MediaTrackSelector.getInstance().canSelectSubtitleTrack(this.playerId, primarySubtitle.streamNumber, this.primaryAudio.streamIndex, this.secondaryAudioStn, this.secondaryVideoStn)) {
            throw new ChannelException(new StringBuffer().append("The subtitle (stn=").append(primarySubtitle.streamNumber).append(") cannot be selected.").toString());
        }
        this.primarySubtitle = primarySubtitle;
        if (subtitleShowing) {
            this.setSubtitleShowing(true);
        }
    }
    
    public final void setPipSubtitle(final StreamInfo2 streamInfo2) throws ChannelException {
        this.setPipSubtitleWithShow(streamInfo2, true);
    }
    
    /**
     * Validated with canSelectSubtitleAlt. When the playlist is current, pip subtitle mode is
     * enabled before the stream is sent, through the same setSubtitleStream call the primary
     * subtitle uses. Only pipSubtitle is cached, and primarySubtitle is left as it was.
     */
    private void setPipSubtitleWithShow(final StreamInfo2 pipSubtitle, final boolean subtitleShowing) throws ChannelException {
        if (this.isPrimaryActive()) {
            if (!MediaTrackSelector.getInstance().canSelectSubtitleAlt(this.playerId, pipSubtitle.streamNumber, this.primaryAudio.streamIndex, this.secondaryAudioStn, this.secondaryVideoStn, MediaPlayerController.getMediaTime())) {
                throw new ChannelException(new StringBuffer().append("The pip subtitle (stn=").append(pipSubtitle.streamNumber).append(") cannot be selected.").toString());
            }
            this.setPipMode(true);
            MediaPlayerController.setSubtitleStream(pipSubtitle.streamNumber);
        }
        else if (!MediaTrackSelector.getInstance().canSelectSubtitleAlt(this.playerId, pipSubtitle.streamNumber, this.primaryAudio.streamIndex, this.secondaryAudioStn, this.secondaryVideoStn)) {
            throw new ChannelException(new StringBuffer().append("The pip subtitle (stn=").append(pipSubtitle.streamNumber).append(") cannot be selected.").toString());
        }
        this.pipSubtitle = pipSubtitle;
        if (subtitleShowing) {
            this.setSubtitleShowing(true);
        }
    }
    
    /**
     * Resyncs from the registers only when the playlist is current and they differ. A failed
     * resync is logged, and the cached value, possibly partly updated by loadFromPsr, is still
     * returned.
     */
    public final StreamInfo getPrimaryAudio() {
        if (this.isPrimaryActive()) {
            try {
                if (this.psrChanged()) {
                    this.loadFromPsr();
                    if (Log.debugEnabled) {
                        Log.debug(this.getClass(), "###[LANGLOGIC]###      --> Updated accoding to PSRs.");
                    }
                }
            }
            catch (ChannelException ex) {
                Log.logException(this.getClass(), ex);
                Log.error(this.getClass(), "###[LANGLOGIC]###      --> Fail to updated accoding to PSRs.");
            }
        }
        return this.primaryAudio;
    }
    
    /**
     * Same resync-then-return pattern as getPrimaryAudio, for the primary subtitle.
     */
    public final StreamInfo2 getPrimarySubtitle() {
        if (this.isPrimaryActive()) {
            try {
                if (this.psrChanged()) {
                    this.loadFromPsr();
                    if (Log.debugEnabled) {
                        Log.debug(this.getClass(), "###[LANGLOGIC]###      --> Updated accoding to PSRs.");
                    }
                }
            }
            catch (ChannelException ex) {
                Log.logException(this.getClass(), ex);
                Log.error(this.getClass(), "###[LANGLOGIC]###      --> Fail to updated accoding to PSRs.");
            }
        }
        return this.primarySubtitle;
    }
    
    /**
     * Same resync pattern; after a successful load the flag mirrors the register bit read by
     * loadFromPsr.
     */
    public final boolean isSubtitleShowing() {
        if (this.isPrimaryActive()) {
            try {
                if (this.psrChanged()) {
                    this.loadFromPsr();
                    if (Log.debugEnabled) {
                        Log.debug(this.getClass(), "###[LANGLOGIC]###      --> Updated accoding to PSRs.");
                    }
                }
            }
            catch (ChannelException ex) {
                Log.logException(this.getClass(), ex);
                Log.error(this.getClass(), "###[LANGLOGIC]###      --> Fail to updated accoding to PSRs.");
            }
        }
        return this.subtitleShowing;
    }
    
    // Compares the cached selection with the player status registers.
    private final boolean psrChanged() {
        // Only the first mismatch is logged, because the checks form an else-if chain. Example:
        // cached audio 2 against register value 3 returns true after the audio message, and the
        // subtitle and later checks are skipped. It reads pipSubtitle.streamNumber, so pipSubtitle
        // must be non-null.
        boolean b = false;
        if (this.isPrimaryActive()) {
            final int streamIndex = this.primaryAudio.streamIndex;
            final int streamNumber = this.primarySubtitle.streamNumber;
            final int pipStreamNumber = this.pipSubtitle.streamNumber;
            final int psr1Low8 = PlayerRegisters.getPsr1Low8();
            final int psr2Low12 = PlayerRegisters.getPsr2Low12();
            final int psr14Low8 = PlayerRegisters.getPsr14Low8();
            final int psr14Byte1 = PlayerRegisters.getPsr14Byte1();
            final int psr2Mid12 = PlayerRegisters.getPsr2Mid12();
            final boolean psr2Bit31 = PlayerRegisters.isPsr2Bit31();
            if (streamIndex != psr1Low8) {
                if (Log.debugEnabled) {
                    Log.debug(this.getClass(), new StringBuffer().append("###[LANGLOGIC]### AudioSTN[").append(streamIndex).append("] are different from PSR{").append(psr1Low8).append("].").toString());
                }
                b = true;
            }
            else if (streamNumber != psr2Low12) {
                if (Log.debugEnabled) {
                    Log.debug(this.getClass(), new StringBuffer().append("###[LANGLOGIC]### SubtitleSTN[").append(streamNumber).append("] are different from PSR{").append(psr2Low12).append("].").toString());
                }
                b = true;
            }
            else if (this.subtitleShowing != psr2Bit31) {
                if (Log.debugEnabled) {
                    Log.debug(this.getClass(), new StringBuffer().append("###[LANGLOGIC]### ShowingSubtitle[").append(this.subtitleShowing).append("] are different from PSR{").append(psr2Bit31).append("].").toString());
                }
                b = true;
            }
            else if (this.secondaryAudioStn != psr14Low8) {
                if (Log.debugEnabled) {
                    Log.debug(this.getClass(), new StringBuffer().append("###[LANGLOGIC]### SecondaryAudioSTN[").append(this.secondaryAudioStn).append("] are different from PSR{").append(psr14Low8).append("].").toString());
                }
                b = true;
            }
            else if (this.secondaryVideoStn != psr14Byte1) {
                if (Log.debugEnabled) {
                    Log.debug(this.getClass(), new StringBuffer().append("###[LANGLOGIC]### SecondaryVideoSTN[").append(this.secondaryVideoStn).append("] are different from PSR{").append(psr14Byte1).append("].").toString());
                }
                b = true;
            }
            else if (pipStreamNumber != psr2Mid12) {
                if (Log.debugEnabled) {
                    Log.debug(this.getClass(), new StringBuffer().append("###[LANGLOGIC]### PiPSubtitleSTN[").append(pipStreamNumber).append("] are different from PSR{").append(psr2Mid12).append("].").toString());
                }
                b = true;
            }
        }
        return b;
    }
    
    /**
     * Reloads every cached field from the registers unconditionally, unlike the getters; a lookup
     * failure restores the snapshot and returns false.
     */
    public final boolean tryRefresh() {
        boolean b = true;
        this.saveState();
        try {
            this.loadFromPsr();
        }
        catch (ChannelException ex) {
            this.restoreState();
            b = false;
        }
        return b;
    }
    
    /**
     * Fields are assigned in order, so an exception from a lookup leaves the fields set before it
     * already changed. Rollback comes from callers that snapshot first, as tryRefresh does. The
     * sentinel cases build placeholders from an extra register value, -1 and the sentinel stream
     * number rather than searching the tables.
     */
    public final void loadFromPsr() throws ChannelException {
        final int psr1Low8;
        if ((psr1Low8 = PlayerRegisters.getPsr1Low8()) == 255) {
            this.primaryAudio = new StreamInfo(PlayerRegisters.getPsr16Low24(), -1, psr1Low8);
        }
        else {
            // Throws ChannelException if the register names a stream number missing from every
            // audio table.
            this.primaryAudio = this.findAudioByStn(psr1Low8);
        }
        final int psr2Low12;
        if ((psr2Low12 = PlayerRegisters.getPsr2Low12()) == 4095) {
            this.primarySubtitle = new StreamInfo2(PlayerRegisters.getPsr17Low24(), -1, psr2Low12);
        }
        else {
            this.primarySubtitle = this.findSubtitleByStn(psr2Low12);
        }
        // Both secondary registers are normalised so the cached fields use -1 for unset rather
        // than the register sentinels.
        this.secondaryAudioStn = PlayerRegisters.getPsr14Low8();
        if (this.secondaryAudioStn == 255) {
            this.secondaryAudioStn = -1;
        }
        this.secondaryVideoStn = PlayerRegisters.getPsr14Byte1();
        if (this.secondaryVideoStn == 255 || this.secondaryVideoStn == 254) {
            this.secondaryVideoStn = -1;
        }
        final int psr2Mid12;
        if ((psr2Mid12 = PlayerRegisters.getPsr2Mid12()) == 4095) {
            // The pip placeholder reuses the same extra register value as the primary subtitle
            // placeholder.
            this.pipSubtitle = new StreamInfo2(PlayerRegisters.getPsr17Low24(), -1, psr2Mid12);
        }
        else {
            this.pipSubtitle = this.findSubtitleByStn(psr2Mid12);
        }
        // Read last, so a failed subtitle lookup above leaves the visibility flag as it was.
        this.subtitleShowing = PlayerRegisters.isPsr2Bit31();
    }
    
    /**
     * Searches the tables in audioGroups order and returns the first entry with that stream
     * number, so a number that repeats across tables resolves to the earlier table. No match
     * throws ChannelException.
     */
    public final StreamInfo findAudioByStn(final int n) throws ChannelException {
        for (int i = 0; i < this.audioGroups.size(); ++i) {
            final ItemList audioGroup = (ItemList)this.audioGroups.get(i);
            for (final StreamInfo item : (List<StreamInfo>) audioGroup.items) {
                if (item.streamIndex == n) {
                    return item;
                }
            }
        }
        throw new ChannelException(new StringBuffer().append("An audio[stn:").append(n).append("] is NOT available!").toString());
    }
    
    /**
     * Same first-match search over subtitleGroups, comparing streamNumber instead of streamIndex.
     */
    public final StreamInfo2 findSubtitleByStn(final int n) throws ChannelException {
        for (int i = 0; i < this.subtitleGroups.size(); ++i) {
            final ItemContainer subtitleGroup = (ItemContainer)this.subtitleGroups.get(i);
            for (final StreamInfo2 info : (List<StreamInfo2>) subtitleGroup.items) {
                if (info.streamNumber == n) {
                    return info;
                }
            }
        }
        throw new ChannelException(new StringBuffer().append("A subtitle[stn:").append(n).append("] is NOT available!").toString());
    }
    
    public final StreamInfo2 getSubtitleByStn(final int n) throws ChannelException {
        return this.findSubtitleByStn(n);
    }
    
    /**
     * The ArrayList constructor copies the list, so later changes to the caller's list do not
     * reach audioGroups; the table objects themselves are shared.
     */
    public final void setAudioGroups(final List c) {
        this.audioGroups = new ArrayList(c);
    }
    
    public final void setSubtitleGroups(final List c) {
        this.subtitleGroups = new ArrayList(c);
    }
    
    /**
     * Gates every call that talks to MediaPlayerController or PiPController; when false, changes
     * are validated and cached only.
     */
    public final boolean isPrimaryActive() {
        return MediaPlayerController.getCurrentPlaylist() == this.playerId;
    }
    
    public final StreamInfo2 getPrimarySubtitleRaw() {
        return this.primarySubtitle;
    }
    
    public final StreamInfo getPrimaryAudioRaw() {
        return this.primaryAudio;
    }
    
    public final boolean isSubtitleShowingRaw() {
        return this.subtitleShowing;
    }
    
    /**
     * Searches only the kind-2 entries returned by listPrimaryAudios, not every audio entry.
     */
    public final boolean hasAudioStn(final int n) {
        for (final StreamInfo item : (List<StreamInfo>) this.listPrimaryAudios()) {
            if (n == item.streamIndex) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * With b true every audio entry is returned; with false the kind-2 entries are dropped.
     * Example: kinds {0, 2, 1} give three entries or two.
     */
    public final List listAudio(final boolean b) {
        final List list = new ArrayList();
        for (int i = 0; i < this.audioGroups.size(); ++i) {
            final List items = ((ItemList)this.audioGroups.get(i)).items;
            if (b) {
                list.addAll(items);
            }
            else {
                for (final StreamInfo item : (List<StreamInfo>) items) {
                    if (item.kind != 2) {
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }
    
    /**
     * Type-3 entries are included only when b is true and type-4 only when b2 is true; entries of
     * any other type are always included. Order follows subtitleGroups, then each table's item
     * order.
     */
    public final List listSubtitles(final boolean b, final boolean b2) {
        final List list = new ArrayList();
        for (int i = 0; i < this.subtitleGroups.size(); ++i) {
            final ItemContainer subtitleGroup = (ItemContainer)this.subtitleGroups.get(i);
            for (final StreamInfo2 streamInfo2 : (List<StreamInfo2>) subtitleGroup.items) {
                if (streamInfo2.type == 3) {
                    if (b) {
                        list.add(streamInfo2);
                    }
                }
                else if (streamInfo2.type == 4) {
                    if (b2) {
                        list.add(streamInfo2);
                    }
                }
                else {
                    list.add(streamInfo2);
                }
            }
        }
        return list;
    }
    
    /**
     * Writes the cache directly, with no MediaTrackSelector check and no push to the player.
     */
    public final void setPrimaryAudioRaw(final StreamInfo primaryAudio) {
        this.primaryAudio = primaryAudio;
    }
    
    /**
     * Sets the cached subtitle and visibility without validation or any controller call;
     * setPrimarySubtitleAndShow does the same.
     */
    public final void setPrimarySubtitleShowing(final StreamInfo2 primarySubtitle) {
        this.primarySubtitle = primarySubtitle;
        this.subtitleShowing = true;
    }
    
    /**
     * Validated and pushed like setPrimarySubtitle, but visibility is left untouched.
     */
    public final void applyPrimarySubtitle(final StreamInfo2 streamInfo2) throws ChannelException {
        this.setPrimarySubtitleWithShow(streamInfo2, false);
    }
    
    /**
     * Validated like setPipSubtitle, and may enable pip mode, but does not change visibility.
     */
    public final void applyPipSubtitle(final StreamInfo2 streamInfo2) throws ChannelException {
        this.setPipSubtitleWithShow(streamInfo2, false);
    }
    
    /**
     * Cache-only setter; it skips the controller call that setSubtitleShowing makes.
     * setShowingFlag below is identical.
     */
    public final void setShowingRaw(final boolean subtitleShowing) {
        this.subtitleShowing = subtitleShowing;
    }
    
    public final void applyPrimaryAudio(final StreamInfo primaryAudio) {
        this.primaryAudio = primaryAudio;
    }
    
    public final void setPrimarySubtitleAndShow(final StreamInfo2 primarySubtitle) {
        this.primarySubtitle = primarySubtitle;
        this.subtitleShowing = true;
    }
    
    public final void setShowingFlag(final boolean subtitleShowing) {
        this.subtitleShowing = subtitleShowing;
    }
    
    public final StreamTable getStreamInfo() {
        return this.streamInfo;
    }
    
    /**
     * Stores a copy made by StreamTable.copy, so later changes to the argument do not reach
     * streamInfo.
     */
    public final void setStreamInfo(final StreamTable streamTable) {
        this.setStreamInfoCopy(streamTable);
    }
    
    /**
     * Returns the stored table itself, the same object as getStreamInfo.
     */
    public final StreamTable getStreamInfoCopy() {
        return this.streamInfo;
    }
    
    public final void setStreamInfoCopy(final StreamTable streamInfo) {
        this.streamInfo = streamInfo.copy();
    }
    
    /**
     * n is one-based: n=1 reads index 0. Values below 1 or above the array length throw
     * ArrayIndexOutOfBoundsException.
     */
    public final FilteredEntryList getVideoStream(final int n) {
        return this.videoStreams[n - 1];
    }
    
    public final void setVideoStreams(final FilteredEntryList[] videoStreams) {
        this.videoStreams = videoStreams;
    }
    
    public final FilteredItemList2 getTextTrack() {
        return this.textTrack;
    }
    
    public final void setTextTrack(final FilteredItemList2 textTrack) {
        this.textTrack = textTrack;
    }
    
    /**
     * Collects kind-2 entries from every audio table, in table order; it is the complement of
     * listAudio(false).
     */
    public final List listPrimaryAudios() {
        final List list = new ArrayList();
        for (int i = 0; i < this.audioGroups.size(); ++i) {
            final ItemList audioGroup = (ItemList)this.audioGroups.get(i);
            for (final StreamInfo item : (List<StreamInfo>) audioGroup.items) {
                if (item.kind == 2) {
                    list.add(item);
                }
            }
        }
        return list;
    }
    
    public final List getSubtitleGroups() {
        return this.subtitleGroups;
    }
    
    /**
     * There is one slot, so a later saveState, such as the one inside setPipMode(false),
     * overwrites an earlier snapshot. References are saved, not copies.
     */
    private void saveState() {
        this.savedAudio = this.primaryAudio;
        this.savedSubtitle = this.primarySubtitle;
        this.savedShowing = this.subtitleShowing;
        this.savedSecondaryAudio = this.secondaryAudioStn;
        this.savedSecondaryVideo = this.secondaryVideoStn;
        this.savedPipSubtitle = this.pipSubtitle;
    }
    
    /**
     * Resets only the cached fields; streams already pushed to the player are not reverted.
     */
    private void restoreState() {
        if (Log.debugEnabled) {
            Log.debug(this.getClass(), "###[LANGLOGIC]### Resotre the previous settings.");
        }
        this.primaryAudio = this.savedAudio;
        this.primarySubtitle = this.savedSubtitle;
        this.subtitleShowing = this.savedShowing;
        this.secondaryAudioStn = this.savedSecondaryAudio;
        this.secondaryVideoStn = this.savedSecondaryVideo;
        this.pipSubtitle = this.savedPipSubtitle;
    }
    
    /**
     * Resets the subtitle to the main table's first entry, hidden, before the subclass applies its
     * own choice; either step failing restores the snapshot.
     */
    public final boolean tryApplySelection() {
        boolean b = true;
        this.saveState();
        try {
            this.selectFirstSubtitle();
            this.applySelection();
        }
        catch (ChannelException ex) {
            this.restoreState();
            b = false;
        }
        return b;
    }
    
    public abstract void applySelection() throws ChannelException;
    
    /**
     * Validates the current combination as a whole and reruns the full selection only when it is
     * rejected. validateTracks is static, so the getInstance result is discarded; the media time
     * is added only when the playlist is current.
     */
    public final boolean tryCheckSelection() {
        boolean b = true;
        this.saveState();
        try {
            if (this.isPrimaryActive()) {
                MediaTrackSelector.getInstance();
                if (!MediaTrackSelector.validateTracks(this.playerId, this.primaryAudio.streamIndex, this.primarySubtitle.streamNumber, this.secondaryAudioStn, this.secondaryVideoStn, MediaPlayerController.getMediaTime())) {
                    this.applyAndSelect();
                }
            }
            else {
                MediaTrackSelector.getInstance();
                if (!MediaTrackSelector.validateTracks(this.playerId, this.primaryAudio.streamIndex, this.primarySubtitle.streamNumber, this.secondaryAudioStn, this.secondaryVideoStn)) {
                    this.applyAndSelect();
                }
            }
        }
        catch (ChannelException ex) {
            this.restoreState();
            b = false;
        }
        return b;
    }
    
    /**
     * Same two steps as tryApplySelection, without the snapshot; a failure is left to the caller.
     */
    public final void applyAndSelect() throws ChannelException {
        this.selectFirstSubtitle();
        this.applySelection();
    }
    
    /**
     * Syncs from the registers first, so applyAction starts from what the player currently has,
     * then runs the hook. Any failure in either step restores the snapshot.
     */
    public final boolean tryPrimaryAction(final int n) {
        boolean b = true;
        this.saveState();
        try {
            if (this.psrChanged()) {
                this.loadFromPsr();
                if (Log.debugEnabled) {
                    Log.debug(this.getClass(), "###[LANGLOGIC]###      --> Updated accoding to PSRs.");
                }
            }
            this.applyAction(n);
        }
        catch (ChannelException ex) {
            this.restoreState();
            b = false;
        }
        return b;
    }
    
    public abstract void applyAction(final int p0) throws ChannelException;
    
    /**
     * Same sync-then-hook pattern, running applyStart.
     */
    public final boolean tryStart() {
        boolean b = true;
        this.saveState();
        try {
            if (this.psrChanged()) {
                this.loadFromPsr();
                if (Log.debugEnabled) {
                    Log.debug(this.getClass(), "###[LANGLOGIC]###      --> Updated accoding to PSRs.");
                }
            }
            this.applyStart();
        }
        catch (ChannelException ex) {
            this.restoreState();
            b = false;
        }
        return b;
    }
    
    public abstract void applyStart() throws ChannelException;
    
    /**
     * Same pattern; the int argument goes unchanged to applyActionWithArg.
     */
    public final boolean tryActionWithArg(final int n) {
        boolean b = true;
        this.saveState();
        try {
            if (this.psrChanged()) {
                this.loadFromPsr();
                if (Log.debugEnabled) {
                    Log.debug(this.getClass(), "###[LANGLOGIC]###      --> Updated accoding to PSRs.");
                }
            }
            this.applyActionWithArg(n);
        }
        catch (ChannelException ex) {
            this.restoreState();
            b = false;
        }
        return b;
    }
    
    public abstract void applyActionWithArg(final int p0) throws ChannelException;
    
    /**
     * Same pattern, running applyAlternateStart.
     */
    public final boolean tryAlternateStart() {
        boolean b = true;
        this.saveState();
        try {
            if (this.psrChanged()) {
                this.loadFromPsr();
                if (Log.debugEnabled) {
                    Log.debug(this.getClass(), "###[LANGLOGIC]###      --> Updated accoding to PSRs.");
                }
            }
            this.applyAlternateStart();
        }
        catch (ChannelException ex) {
            this.restoreState();
            b = false;
        }
        return b;
    }
    
    public abstract void applyAlternateStart() throws ChannelException;
    
    /**
     * Sync, then turn subtitles on. setSubtitleShowing does not throw, so in practice only the
     * sync can fail.
     */
    public final boolean tryEnableShowing() {
        boolean b = true;
        this.saveState();
        try {
            if (this.psrChanged()) {
                this.loadFromPsr();
                if (Log.debugEnabled) {
                    Log.debug(this.getClass(), "###[LANGLOGIC]###      --> Updated accoding to PSRs.");
                }
            }
            this.enableShowing();
        }
        catch (ChannelException ex) {
            this.restoreState();
            b = false;
        }
        return b;
    }
    
    public final void enableShowing() throws ChannelException {
        this.setSubtitleShowing(true);
    }
    
    /**
     * Same sync-then-hook pattern, running applyExtraSelection.
     */
    public final boolean tryExtraSelection() {
        boolean b = true;
        this.saveState();
        try {
            if (this.psrChanged()) {
                this.loadFromPsr();
                if (Log.debugEnabled) {
                    Log.debug(this.getClass(), "###[LANGLOGIC]###      --> Updated accoding to PSRs.");
                }
            }
            this.applyExtraSelection();
        }
        catch (ChannelException ex) {
            this.restoreState();
            b = false;
        }
        return b;
    }
    
    public abstract void applyExtraSelection() throws ChannelException;
    
    /**
     * Not final; these three defaults report no pip audio, no pip subtitle and pip mode off unless
     * a subclass overrides them.
     */
    public StreamInfo getPipAudio() {
        return null;
    }
    
    public StreamInfo2 getPipSubtitle() {
        return null;
    }
    
    public boolean isPipMode() {
        return false;
    }
    
    public final int getPlayerId() {
        return this.playerId;
    }
    
    /**
     * Reports rejection by returning false rather than throwing, and leaves secondaryAudioStn
     * unchanged in that case.
     */
    public final boolean setSecondaryAudio(final int secondaryAudioStn) {
        if (this.isPrimaryActive()) {
            if (!MediaTrackSelector.getInstance().canSelectSecondaryAudio(this.playerId, secondaryAudioStn, this.primaryAudio.streamIndex, this.primarySubtitle.streamNumber, this.secondaryVideoStn, MediaPlayerController.getMediaTime())) {
                return false;
            }
            MediaPlayerController.setSecondaryAudio(secondaryAudioStn);
        }
        else if (!MediaTrackSelector.getInstance().canSelectSecondaryAudio(this.playerId, secondaryAudioStn, this.primaryAudio.streamIndex, this.primarySubtitle.streamNumber, this.secondaryVideoStn)) {
            return false;
        }
        this.secondaryAudioStn = secondaryAudioStn;
        return true;
    }
    
    /**
     * Only mutes or unmutes the secondary audio on the player when current, and caches nothing. It
     * returns true in every case.
     */
    public final boolean setFlagState(final boolean b) {
        if (this.isPrimaryActive()) {
            MediaPlayerController.setSecondaryAudioMute(b);
        }
        return true;
    }
    
    /**
     * Validated against the other current picks. Applied through PiPController.selectIndex rather
     * than MediaPlayerController, and returns false on rejection.
     */
    public final boolean setSecondaryVideo(final int secondaryVideoStn) {
        if (this.isPrimaryActive()) {
            if (!MediaTrackSelector.getInstance().canSelectSecondaryVideo(this.playerId, secondaryVideoStn, this.primaryAudio.streamIndex, this.primarySubtitle.streamNumber, this.secondaryAudioStn, MediaPlayerController.getMediaTime())) {
                return false;
            }
            PiPController.getInstance().selectIndex(secondaryVideoStn);
        }
        else if (!MediaTrackSelector.getInstance().canSelectSecondaryVideo(this.playerId, secondaryVideoStn, this.primaryAudio.streamIndex, this.primarySubtitle.streamNumber, this.secondaryAudioStn)) {
            return false;
        }
        this.secondaryVideoStn = secondaryVideoStn;
        return true;
    }
    
    /**
     * When current, leaves pip subtitle mode, which reapplies the pending subtitle, then pauses
     * the pip controller. It returns true in every case.
     */
    public final boolean disablePip() {
        if (this.isPrimaryActive()) {
            this.setPipMode(false);
            PiPController.getInstance().pause();
        }
        return true;
    }
    
    /**
     * loadFromPsr runs before saveState, so a load failure restores the snapshot from an earlier
     * saveState. The pending fields capture the freshly loaded subtitle and visibility for
     * setPipMode(false) to reapply later.
     */
    public final boolean prepareAction(final int n) {
        try {
            this.loadFromPsr();
            this.pendingShowing = this.subtitleShowing;
            this.pendingSubtitle = this.primarySubtitle;
            this.saveState();
            this.applyPrepared(n);
            return true;
        }
        catch (ChannelException ex) {
            this.restoreState();
            return false;
        }
    }
    
    public abstract void applyPrepared(final int p0) throws ChannelException;
    
    public final int getSecondaryAudio() {
        if (this.isPrimaryActive()) {
            try {
                if (this.psrChanged()) {
                    this.loadFromPsr();
                    if (Log.debugEnabled) {
                        Log.debug(this.getClass(), "###[LANGLOGIC]###      --> Updated accoding to PSRs.");
                    }
                }
            }
            catch (ChannelException ex) {
                Log.logException(this.getClass(), ex);
                Log.error(this.getClass(), "###[LANGLOGIC]###      --> Fail to updated accoding to PSRs.");
            }
        }
        return this.secondaryAudioStn;
    }
    
    public final int getSecondaryVideo() {
        if (this.isPrimaryActive()) {
            try {
                if (this.psrChanged()) {
                    this.loadFromPsr();
                    if (Log.debugEnabled) {
                        Log.debug(this.getClass(), "###[LANGLOGIC]###      --> Updated accoding to PSRs.");
                    }
                }
            }
            catch (ChannelException ex) {
                Log.logException(this.getClass(), ex);
                Log.error(this.getClass(), "###[LANGLOGIC]###      --> Fail to updated accoding to PSRs.");
            }
        }
        return this.secondaryVideoStn;
    }
    
    public final StreamInfo2 getPipSubtitleState() {
        if (this.isPrimaryActive()) {
            try {
                if (this.psrChanged()) {
                    this.loadFromPsr();
                    if (Log.debugEnabled) {
                        Log.debug(this.getClass(), "###[LANGLOGIC]###      --> Updated accoding to PSRs.");
                    }
                }
            }
            catch (ChannelException ex) {
                Log.logException(this.getClass(), ex);
                Log.error(this.getClass(), "###[LANGLOGIC]###      --> Fail to updated accoding to PSRs.");
            }
        }
        return this.pipSubtitle;
    }
    
    /**
     * Empty hook; subclasses may override it.
     */
    public void onSelectionChanged(final int n, final int n2, final boolean b) throws ChannelException {
    }
    
    public final StreamInfo2 getPendingSubtitle() {
        return this.pendingSubtitle;
    }
    
    public final void setPendingSubtitle(final StreamInfo2 pendingSubtitle) {
        this.pendingSubtitle = pendingSubtitle;
    }
    
    public final boolean isPendingShowing() {
        return this.pendingShowing;
    }
    
    public final void setPendingShowing(final boolean pendingShowing) {
        this.pendingShowing = pendingShowing;
    }
    
    /**
     * showing is assigned only after the lookup succeeds, so an unknown stream number leaves both
     * pending fields unchanged and prints the stack trace.
     */
    public final void setPendingSubtitleByStn(final int stn, final boolean showing) {
        try {
            this.pendingSubtitle = this.findSubtitleByStn(stn);
            this.pendingShowing = showing;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public abstract void applyFullSelection(final int p0, final boolean p1, final int p2, final boolean p3, final int p4, final boolean p5);
    
    /**
     * The null default makes findAudioOfType and findSubtitleOfKind return their first language
     * match.
     */
    public String[] getLangPrefs(final int n) {
        return null;
    }
    
    /**
     * Filters the main table's items by language, then walks the preferences in order. The
     * earliest preference with any matching label wins, wherever that entry sits in the list.
     * Example: prefs {"b","a"} with labels "a","b" return "b". A null preference matches a null
     * label. With no preferences the first match is returned; with preferences but no label match
     * the result is null.
     */
    public final StreamInfo findAudioOfType(final int n) {
        final List buildItems;
        if ((buildItems = this.streamInfo.buildItems()).isEmpty()) {
            return null;
        }
        final ArrayList<StreamInfo> list = new ArrayList<StreamInfo>();
        for (int i = 0, size = buildItems.size(); i < size; ++i) {
            final StreamInfo listItem = (StreamInfo)buildItems.get(i);
            if (listItem.language == n) {
                list.add(listItem);
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        final String[] langPrefs;
        if ((langPrefs = this.getLangPrefs(n)) == null || langPrefs.length == 0) {
            return (StreamInfo)list.get(0);
        }
        for (int j = 0, length = langPrefs.length; j < length; ++j) {
            for (int k = 0, size2 = list.size(); k < size2; ++k) {
                final StreamInfo listItem2 = (StreamInfo)list.get(k);
                if ((langPrefs[j] == null && listItem2.label == null) || (langPrefs[j] != null && langPrefs[j].equals(listItem2.label))) {
                    return listItem2;
                }
            }
        }
        return null;
    }
    
    /**
     * Variant 1 selects the normal subtitles here and variant 2 the pip ones; both go through
     * findSubtitleOfKind.
     */
    public final StreamInfo2 findSubtitleNormal(final int n) {
        return this.findSubtitleOfKind(n, 1);
    }
    
    public final StreamInfo2 findSubtitlePip(final int n) {
        return this.findSubtitleOfKind(n, 2);
    }
    
    /**
     * Same preference walk as findAudioOfType, over the main table's subtitle policy, filtering on
     * both language and variant.
     */
    private StreamInfo2 findSubtitleOfKind(final int n, final int variant) {
        final List list;
        if ((list = this.streamInfo.policy.buildItems()).isEmpty()) {
            return null;
        }
        final ArrayList<StreamInfo2> matches = new ArrayList<StreamInfo2>();
        for (int i = 0, size = list.size(); i < size; ++i) {
            final StreamInfo2 streamInfo2 = (StreamInfo2)list.get(i);
            if (streamInfo2.language == n && streamInfo2.variant == variant) {
                matches.add(streamInfo2);
            }
        }
        if (matches.isEmpty()) {
            return null;
        }
        final String[] langPrefs;
        if ((langPrefs = this.getLangPrefs(n)) == null || langPrefs.length == 0) {
            return (StreamInfo2)matches.get(0);
        }
        for (int j = 0, length = langPrefs.length; j < length; ++j) {
            for (int k = 0, size2 = matches.size(); k < size2; ++k) {
                final StreamInfo2 candidate = (StreamInfo2)matches.get(k);
                if ((langPrefs[j] == null && candidate.label == null) || (langPrefs[j] != null && langPrefs[j].equals(candidate.label))) {
                    return candidate;
                }
            }
        }
        return null;
    }
    
    /**
     * Seeds the primary audio, subtitle and pip subtitle as placeholders from the registers, with
     * both secondary streams unset. It then loads the stream tables, so a missing or malformed
     * property makes construction fail with ConfigurationException.
     */
    public TrackSelector(final int playerId, final int mode) throws ConfigurationException {
        this.playerId = playerId;
        this.primaryAudio = new StreamInfo(PlayerRegisters.getPsr16Low24(), -1, PlayerRegisters.getPsr1Low8());
        this.primarySubtitle = new StreamInfo2(PlayerRegisters.getPsr17Low24(), -1, PlayerRegisters.getPsr2Low12());
        this.secondaryAudioStn = -1;
        this.secondaryVideoStn = -1;
        this.pipSubtitle = new StreamInfo2(PlayerRegisters.getPsr17Low24(), -1, PlayerRegisters.getPsr2Mid12());
        this.loadConfig(playerId, mode);
    }
    
    // Reads the stream tables of the given playlist: main (m), components (c), text track (t) and secondary streams (s).
    private void loadConfig(final int n, final int mode) throws ConfigurationException {
        // Missing keys make getProperty return null, and Integer.parseInt(null) throws
        // NumberFormatException. The catch below turns that into ConfigurationException.
        final Properties primaryProperties = BaseXlet.getInfoHandler().primaryProperties;
        final List audioTables = new ArrayList();
        final List subtitleTables = new ArrayList();
        try {
            final StreamTable streamInfo = new StreamTable(this);
            // Example with n=3: the main audio count key is "p3man", and the first audio's
            // language key is "p3ma1lc".
            final String mainAudioKey = "p" + n + "m" + "a";
            final String mainSubtitleKey = "p" + n + "m" + "s";
            final int audioCount = Integer.parseInt(primaryProperties.getProperty(mainAudioKey + "n"));
            final int subtitleCount = Integer.parseInt(primaryProperties.getProperty(mainSubtitleKey + "n"));
            for (int i = 1; i <= audioCount; ++i) {
                // Each audio record takes language, label, type, stream number, codec and channel
                // properties, in that order; only the label is kept as a string.
                streamInfo.addItem(Integer.parseInt(primaryProperties.getProperty(mainAudioKey + i + "lc")), primaryProperties.getProperty(mainAudioKey + i + "sl"), Integer.parseInt(primaryProperties.getProperty(mainAudioKey + i + "ty")), Integer.parseInt(primaryProperties.getProperty(mainAudioKey + i + "sn")), Integer.parseInt(primaryProperties.getProperty(mainAudioKey + i + "co")), Integer.parseInt(primaryProperties.getProperty(mainAudioKey + i + "ch")));
            }
            final FilteredItemList2 sortPolicy = new FilteredItemList2(this);
            for (int j = 1; j <= subtitleCount; ++j) {
                // Subtitle records take language, label, type, stream number and purpose
                // properties.
                sortPolicy.addRecord(Integer.parseInt(primaryProperties.getProperty(mainSubtitleKey + j + "lc")), primaryProperties.getProperty(mainSubtitleKey + j + "sl"), Integer.parseInt(primaryProperties.getProperty(mainSubtitleKey + j + "ty")), Integer.parseInt(primaryProperties.getProperty(mainSubtitleKey + j + "sn")), Integer.parseInt(primaryProperties.getProperty(mainSubtitleKey + j + "pu")));
            }
            streamInfo.policy = sortPolicy;
            audioTables.add(streamInfo);
            subtitleTables.add(sortPolicy);
            this.setStreamInfoCopy(streamInfo);

            // Component keys follow "p{n}c": example "p3cn" for the count, "p3c1an" and "p3c1sn"
            // for component 1's audio and subtitle counts.
            final String componentKey = "p" + n + "c";
            final int componentCount = Integer.parseInt(primaryProperties.getProperty(componentKey + "n"));
            for (int k = 1; k <= componentCount; ++k) {
                final ItemList audioGroup = new StreamTable(this);
                final int componentAudioCount = Integer.parseInt(primaryProperties.getProperty(componentKey + k + "a" + "n"));
                final int componentSubtitleCount = Integer.parseInt(primaryProperties.getProperty(componentKey + k + "sn"));
                for (int l = 1; l <= componentAudioCount; ++l) {
                    audioGroup.addItem(Integer.parseInt(primaryProperties.getProperty(componentKey + k + "a" + l + "lc")), primaryProperties.getProperty(componentKey + k + "a" + l + "sl"), Integer.parseInt(primaryProperties.getProperty(componentKey + k + "a" + l + "ty")), Integer.parseInt(primaryProperties.getProperty(componentKey + k + "a" + l + "sn")), Integer.parseInt(primaryProperties.getProperty(componentKey + k + "a" + l + "co")), Integer.parseInt(primaryProperties.getProperty(componentKey + k + "a" + l + "ch")));
                }
                // Sorts the main table streamInfo, once per component, and not at all when the
                // component count is 0.
                if (mode == 2 || mode == 5) {
                    streamInfo.sortItems();
                }
                final FilteredItemList2 componentPolicy = new FilteredItemList2(this);
                for (int m = 1; m <= componentSubtitleCount; ++m) {
                    componentPolicy.addRecord(Integer.parseInt(primaryProperties.getProperty(componentKey + k + "s" + m + "lc")), primaryProperties.getProperty(componentKey + k + "s" + m + "sl"), Integer.parseInt(primaryProperties.getProperty(componentKey + k + "s" + m + "ty")), Integer.parseInt(primaryProperties.getProperty(componentKey + k + "s" + m + "sn")), Integer.parseInt(primaryProperties.getProperty(componentKey + k + "s" + m + "pu")));
                }
                audioGroup.policy = componentPolicy;
                audioTables.add(audioGroup);
                subtitleTables.add(componentPolicy);
            }

            final String textKey = "p" + n + "t";
            final int textCount;
            // The text track is read only when its count is exactly 1. Any other count leaves
            // textTrack unset and adds no text table to subtitleGroups.
            if ((textCount = Integer.parseInt(primaryProperties.getProperty("p" + n + "t" + "n"))) == 1) {
                final FilteredItemList2 textTrack = new FilteredItemList2(this);
                // With n=3 this yields "p3t1s", so the count key is "p3t1sn" and records use
                // "p3t1s{t}lc" and so on.
                final String textSubtitleKey = textKey + textCount + "s";
                final int textSubtitleCount = Integer.parseInt(primaryProperties.getProperty(textSubtitleKey + "n"));
                for (int t = 1; t <= textSubtitleCount; ++t) {
                    textTrack.addRecord(Integer.parseInt(primaryProperties.getProperty(textSubtitleKey + t + "lc")), primaryProperties.getProperty(textSubtitleKey + t + "sl"), Integer.parseInt(primaryProperties.getProperty(textSubtitleKey + t + "ty")), Integer.parseInt(primaryProperties.getProperty(textSubtitleKey + t + "sn")), Integer.parseInt(primaryProperties.getProperty(textSubtitleKey + t + "pu")));
                }
                subtitleTables.add(textTrack);
                this.textTrack = textTrack;
            }

            final String secondaryKey = "p" + n + "s";
            final int videoCount;
            // The array length comes from the "p{n}sn" count, so a count of 0 gives an empty array
            // and getVideoStream then has no valid argument.
            final FilteredEntryList[] entries = new FilteredEntryList[videoCount = Integer.parseInt(primaryProperties.getProperty(secondaryKey + "n"))];
            for (int v = 1; v <= videoCount; ++v) {
                final FilteredEntryList videoStreamEntry = new FilteredEntryList(this);
                // Example for n=3, v=1: "p3s1msan" counts audio records and "p3s1msn" counts
                // subtitle records.
                final int secondaryAudioCount = Integer.parseInt(primaryProperties.getProperty(secondaryKey + v + "m" + "sa" + "n"));
                final int secondarySubtitleCount = Integer.parseInt(primaryProperties.getProperty(secondaryKey + v + "m" + "sn"));
                for (int a = 1; a <= secondaryAudioCount; ++a) {
                    videoStreamEntry.addItem(Integer.parseInt(primaryProperties.getProperty(secondaryKey + v + "m" + "sa" + a + "lc")), primaryProperties.getProperty(secondaryKey + v + "m" + "sa" + a + "sl"), Integer.parseInt(primaryProperties.getProperty(secondaryKey + v + "m" + "sa" + a + "ty")), Integer.parseInt(primaryProperties.getProperty(secondaryKey + v + "m" + "sa" + a + "sn")), Integer.parseInt(primaryProperties.getProperty(secondaryKey + v + "m" + "sa" + a + "co")), Integer.parseInt(primaryProperties.getProperty(secondaryKey + v + "m" + "sa" + a + "ch")));
                }
                // Each secondary entry's subtitles go into a VisibleChapterList, which also
                // becomes that entry's policy.
                final ItemContainer visibleChapterList = new VisibleChapterList(this);
                for (int s = 1; s <= secondarySubtitleCount; ++s) {
                    visibleChapterList.addRecord(Integer.parseInt(primaryProperties.getProperty(secondaryKey + v + "m" + "s" + s + "lc")), primaryProperties.getProperty(secondaryKey + v + "m" + "s" + s + "sl"), Integer.parseInt(primaryProperties.getProperty(secondaryKey + v + "m" + "s" + s + "ty")), Integer.parseInt(primaryProperties.getProperty(secondaryKey + v + "m" + "s" + s + "sn")), Integer.parseInt(primaryProperties.getProperty(secondaryKey + v + "m" + "s" + s + "pu")));
                }
                videoStreamEntry.policy = visibleChapterList;
                audioTables.add(videoStreamEntry);
                subtitleTables.add(visibleChapterList);
                // Stored at v-1 so getVideoStream(v) returns this entry.
                entries[v - 1] = videoStreamEntry;
            }
            this.videoStreams = entries;
            // Both setters copy the lists, and the assignment happens only after every property
            // has parsed, so a failure leaves the groups unset.
            this.setAudioGroups(audioTables);
            this.setSubtitleGroups(subtitleTables);
            this.setStreamInfo(streamInfo);
        }
        catch (Exception ex) {
            // The class object is resolved once and cached in grClass for later logging.
            Log.logException(grClass == null ? (grClass = loadClass("TrackSelector")) : grClass, ex);
            throw new ConfigurationException(ex.getMessage());
        }
    }
    
    /**
     * Resolves a name inside the unnamed package; a missing class becomes NoClassDefFoundError, so
     * callers need no checked-exception handling.
     */
    public static Class loadClass(final String s) {
        try {
            return Class.forName("unnamed." + s);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    /**
     * Private, so code outside this class must use the constructor that reads the registers and
     * loads the configuration.
     */
    private TrackSelector() {
    }
}

/*
 * Chooses audio and subtitle streams after a language change, reading audio items from
 * streamInfo.buildItems and subtitle items from streamInfo.policy.buildItems. When languageCode is
 * 6975598 it forces that language where the audio list offers it. Otherwise it tries to carry the
 * player's current audio language and subtitle choice over to the new lists, falling back to the
 * primary audio and the first subtitle. Each path selects an audio stream first and then calls
 * either setPrimarySubtitle or selectFirstSubtitle.
 */
package unnamed;

import java.util.List;

public final class LanguageSelector2 extends BaseElement {
    /**
     * Only the value 6975598 takes the forced branch of applySelection; any other value carries
     * the current selection over.
     */
    private int languageCode;
    
    /**
     * Defaults to 6647399, which applySelection treats like any value other than 6975598.
     */
    public LanguageSelector2(final int index) throws ConfigurationException {
        super(index, 3);
        this.languageCode = 6647399;
    }
    
    private LanguageSelector2(final int index, final int languageCode) throws ConfigurationException {
        super(index, 3);
        this.languageCode = languageCode;
    }
    
    private void setLanguageCode(final int languageCode) {
        this.languageCode = languageCode;
    }
    
    @Override
    public final void applySelection() throws ChannelException {
        // Audio items for the new selection; every lookup below searches this list or the subtitle
        // list built from streamInfo.policy.
        final List list = this.streamInfo.buildItems();
        // Forced branch: the audio list decides whether the code is used for audio, and subtitles
        // are then matched to it.
        if (this.languageCode == 6975598) {
            final int code = 6975598;
            if (TrackSelector.hasLang(list, code)) {
                selectAudioByLang(list, code);
                final List subtitleList;
                // A null subtitle list cannot be searched, so the first subtitle is chosen
                // instead.
                if ((subtitleList = this.streamInfo.policy.buildItems()) == null) {
                    this.selectFirstSubtitle();
                    return;
                }
                final StreamInfo2 exactStream;
                // findSubtitleByLangType is tried, and if it finds nothing the first subtitle is
                // used.
                if ((exactStream = findSubtitleByLangType(subtitleList, code)) != null) {
                    setPrimarySubtitle(exactStream);
                    return;
                }
                this.selectFirstSubtitle();
            }
            else {
                // Without that language in the audio list, the primary audio is used and the code
                // only picks a subtitle, through findSubtitleByLang rather than
                // findSubtitleByLangType.
                selectPrimaryAudioFromList(list);
                final List subtitleList;
                if ((subtitleList = this.streamInfo.policy.buildItems()) != null) {
                    final StreamInfo2 preferredStream;
                    if ((preferredStream = findSubtitleByLang(subtitleList, code)) == null) {
                        this.selectFirstSubtitle();
                        return;
                    }
                    setPrimarySubtitle(preferredStream);
                }
                else {
                    this.selectFirstSubtitle();
                }
            }
        }
        else {
            final MediaPlayerBase mediaPlayerBase;
            // Carry-over branch: the current audio and subtitle stream numbers are read from the
            // player's TrackSelector, with -1 meaning none was found.
            final TrackSelector trackSelector = (mediaPlayerBase = BaseXlet.getRootScreen().createMenuModel()).getPlayer();
            int audioIndex = -1;
            int subtitleIndex = -1;
            boolean subtitlesShown = false;
            // A stream from getPipAudio takes precedence when present. audioIndex changes only
            // here or in the primary read below, so a value other than -1 after this step means
            // trackSelector is non-null, which the else branch relies on.
            if (trackSelector != null && trackSelector.getPipAudio() != null) {
                audioIndex = trackSelector.getPipAudio().streamIndex;
            }
            if (audioIndex == -1) {
                if (trackSelector != null) {
                    audioIndex = trackSelector.getPrimaryAudio().streamIndex;
                    subtitleIndex = trackSelector.getPrimarySubtitle().streamNumber;
                    subtitlesShown = trackSelector.isSubtitleShowing();
                }
            }
            else {
                final StreamInfo2 pipSubtitle;
                if ((pipSubtitle = trackSelector.getPipSubtitle()) != null) {
                    subtitleIndex = pipSubtitle.streamNumber;
                }
                // In this case the shown flag comes from isPipMode, not isSubtitleShowing.
                subtitlesShown = trackSelector.isPipMode();
            }
            // Stream numbers are turned into language ids, labels and the subtitle type through
            // the tables for the current media id. Below, a non-null label is matched as a code
            // string, and a null label falls back to the numeric id.
            final PlaylistAudioTracks audioTracks = ResourceLoader.getAudioTracksById(mediaPlayerBase.getMediaId());
            final SubtitleStreamTable subtitleStreams = ResourceLoader.getSubtitleTableById(mediaPlayerBase.getMediaId());
            final int languageId = audioTracks.getLanguageId(audioIndex);
            final int language = subtitleStreams.getLanguage(subtitleIndex);
            String audioLabel = audioTracks.getLabel(audioIndex);
            String subtitleLabel = subtitleStreams.getLabel(subtitleIndex);
            final int type = subtitleStreams.getType(subtitleIndex);
            // When true, the steps below skip looking for a subtitle in the audio's own language.
            final boolean hasOriginalAudioLang = TrackSelector.hasOriginalAudioLang(list, languageId);
            final List subtitles = this.streamInfo.policy.buildItems();
            StreamInfo2 selectedStream = null;
            // When either current stream has language 8022127 and is labelled Cantonese, but
            // neither new list has a Cantonese entry, those labels become Traditional Chinese so
            // later label matches look for that. Example: audio labelled Cantonese with no
            // Cantonese audio or subtitle in the new lists, so audioLabel becomes Traditional
            // Chinese.
            if ((languageId == 8022127 || language == 8022127) && ("Cantonese".equals(audioLabel) || "Cantonese".equals(subtitleLabel)) && !TrackSelector.hasLangCode(list, "Cantonese") && findSubtitleByCode(subtitles, "Cantonese") == null) {
                if ("Cantonese".equals(audioLabel)) {
                    audioLabel = "Traditional Chinese";
                }
                if ("Cantonese".equals(subtitleLabel)) {
                    subtitleLabel = "Traditional Chinese";
                }
            }
            // First attempt, made only when the current audio language exists in the new audio
            // list, matched by label or, without one, by numeric id.
            if ((audioLabel == null) ? TrackSelector.hasLang(list, languageId) : TrackSelector.hasLangCode(list, audioLabel)) {
                // With subtitles hidden, the audio language is kept and a subtitle comes from the
                // Type lookup in that language; if none matches, the first subtitle is used.
                if (!subtitlesShown) {
                    StreamInfo2 exactStream;
                    if (audioLabel == null) {
                        exactStream = findSubtitleByLangType(subtitles, languageId);
                    }
                    else {
                        exactStream = findSubtitleByCodeType(subtitles, audioLabel);
                    }
                    if (audioLabel == null) {
                        selectAudioByLang(list, languageId);
                    }
                    else {
                        selectAudioByLangCode(list, audioLabel);
                    }
                    if (exactStream != null) {
                        setPrimarySubtitle(exactStream);
                        return;
                    }
                    this.selectFirstSubtitle();
                    return;
                }
                else {
                    // With subtitles shown, a type 0 subtitle is carried over by its own language
                    // or label; if none is found, control falls through to the later steps with
                    // nothing selected.
                    if (type == 0) {
                        StreamInfo2 candidate;
                        if (subtitleLabel == null) {
                            candidate = findSubtitleByLang(subtitles, language);
                        }
                        else {
                            candidate = findSubtitleByCode(subtitles, subtitleLabel);
                        }
                        if (candidate != null) {
                            if (audioLabel == null) {
                                selectAudioByLang(list, languageId);
                            }
                            else {
                                selectAudioByLangCode(list, audioLabel);
                            }
                            setPrimarySubtitle(candidate);
                            return;
                        }
                    }
                    else if (type == 1 && language == languageId && (subtitleLabel == null || audioLabel == null || (subtitleLabel != null && audioLabel != null && subtitleLabel.equals(audioLabel)))) {
                        // A type 1 subtitle reaches here only when it shares the audio's language
                        // and the labels do not conflict, meaning one is null or both are equal;
                        // labels X and X pass, X and Y do not.
                        StreamInfo2 candidate;
                        if (subtitleLabel == null) {
                            candidate = findSubtitleByLangType(subtitles, language);
                        }
                        else {
                            candidate = findSubtitleByCodeType(subtitles, subtitleLabel);
                        }
                        if (candidate != null) {
                            if (audioLabel == null) {
                                selectAudioByLang(list, languageId);
                            }
                            else {
                                selectAudioByLangCode(list, audioLabel);
                            }
                            setPrimarySubtitle(candidate);
                            return;
                        }
                    }
                }
            }
            // Later steps collect a candidate in selectedStream: first a shown type 0 subtitle,
            // then, only while hasOriginalAudioLang is false, a subtitle in the audio's language.
            if (subtitlesShown && type == 0) {
                if (subtitleLabel == null) {
                    selectedStream = findSubtitleByLang(subtitles, language);
                }
                else {
                    selectedStream = findSubtitleByCode(subtitles, subtitleLabel);
                }
            }
            if (selectedStream == null && !hasOriginalAudioLang) {
                if (audioLabel == null) {
                    selectedStream = findSubtitleByLang(subtitles, languageId);
                }
                else {
                    selectedStream = findSubtitleByCode(subtitles, audioLabel);
                }
            }
            // Same availability test as the first attempt, now used to settle audio and subtitle
            // together.
            if ((audioLabel == null) ? TrackSelector.hasLang(list, languageId) : TrackSelector.hasLangCode(list, audioLabel)) {
                if (!hasOriginalAudioLang) {
                    if (audioLabel == null) {
                        selectAudioByLang(list, languageId);
                        // A Type-lookup subtitle in the audio language replaces the candidate;
                        // without one, a type 0 candidate in that same language is dropped, so the
                        // first subtitle is used instead.
                        if (findSubtitleByLangType(subtitles, languageId) == null) {
                            if (selectedStream != null && selectedStream.language == languageId && selectedStream.type == 0) {
                                selectedStream = null;
                            }
                        }
                        else {
                            selectedStream = findSubtitleByLangType(subtitles, languageId);
                        }
                    }
                    else {
                        selectAudioByLangCode(list, audioLabel);
                        if (findSubtitleByCodeType(subtitles, audioLabel) == null) {
                            if (selectedStream != null && audioLabel.equals(selectedStream.label) && selectedStream.type == 0) {
                                selectedStream = null;
                            }
                        }
                        else {
                            selectedStream = findSubtitleByCodeType(subtitles, audioLabel);
                        }
                    }
                    if (selectedStream != null) {
                        setPrimarySubtitle(selectedStream);
                        return;
                    }
                    this.selectFirstSubtitle();
                    return;
                }
                else if (selectedStream == null && subtitlesShown && type != 1 && ((subtitleLabel == null) ? TrackSelector.hasLang(list, language) : TrackSelector.hasLangCode(list, subtitleLabel))) {
                    // With hasOriginalAudioLang true and no candidate, a shown subtitle that is
                    // not type 1 and whose language exists in the audio list switches the audio to
                    // that subtitle's language.
                    if (subtitleLabel == null) {
                        selectAudioByLang(list, language);
                        if (findSubtitleByLangType(subtitles, language) == null) {
                            if (selectedStream != null && selectedStream.language == language && selectedStream.type == 0) {
                                selectedStream = null;
                            }
                        }
                        else {
                            selectedStream = findSubtitleByLangType(subtitles, language);
                        }
                    }
                    else {
                        selectAudioByLangCode(list, subtitleLabel);
                        if (findSubtitleByCodeType(subtitles, subtitleLabel) == null) {
                            if (selectedStream != null && subtitleLabel.equals(selectedStream.label) && selectedStream.type == 0) {
                                selectedStream = null;
                            }
                        }
                        else {
                            selectedStream = findSubtitleByCodeType(subtitles, subtitleLabel);
                        }
                    }
                    if (selectedStream != null) {
                        setPrimarySubtitle(selectedStream);
                        return;
                    }
                    this.selectFirstSubtitle();
                    return;
                }
            }
            else if (subtitlesShown && type != 1 && ((subtitleLabel == null) ? TrackSelector.hasLang(list, language) : TrackSelector.hasLangCode(list, subtitleLabel))) {
                // When the audio language is missing from the new list, the same switch to the
                // shown subtitle's language is tried.
                if (subtitleLabel == null) {
                    selectAudioByLang(list, language);
                    if (findSubtitleByLangType(subtitles, language) == null) {
                        if (selectedStream != null && selectedStream.language == language && selectedStream.type == 0) {
                            selectedStream = null;
                        }
                    }
                    else {
                        selectedStream = findSubtitleByLangType(subtitles, language);
                    }
                }
                else {
                    selectAudioByLangCode(list, subtitleLabel);
                    if (findSubtitleByCodeType(subtitles, subtitleLabel) == null) {
                        if (selectedStream != null && subtitleLabel.equals(selectedStream.label) && selectedStream.type == 0) {
                            selectedStream = null;
                        }
                    }
                    else {
                        selectedStream = findSubtitleByCodeType(subtitles, subtitleLabel);
                    }
                }
                if (selectedStream != null) {
                    setPrimarySubtitle(selectedStream);
                    return;
                }
                this.selectFirstSubtitle();
                return;
            }
            // Final fallback: primary audio, plus the collected candidate or else the first
            // subtitle.
            selectPrimaryAudioFromList(list);
            if (selectedStream != null) {
                setPrimarySubtitle(selectedStream);
            }
            else {
                this.selectFirstSubtitle();
            }
        }
    }
    
    /**
     * These overrides have empty bodies; the element acts only through applySelection.
     */
    @Override
    public final void applyStart() throws ChannelException {
    }
    
    @Override
    public final void applyAction(final int value) throws ChannelException {
    }
    
    @Override
    public final void applyActionWithArg(final int value) throws ChannelException {
    }
    
    @Override
    public final void applyAlternateStart() throws ChannelException {
    }
    
    @Override
    public final void applyExtraSelection() throws ChannelException {
    }
    
    @Override
    public final void applyFullSelection(final int first, final boolean firstFlag, final int second, final boolean secondFlag, final int third, final boolean thirdFlag) {
    }
    
    @Override
    public final void applyPrepared(final int value) throws ChannelException {
    }
}

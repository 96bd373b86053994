package unnamed;

import java.util.List;

public final class LanguageSelector2 extends BaseElement {
    private int languageCode;
    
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
        final List list = this.streams.getAudioList();
        if (this.languageCode == 6975598) {
            final int code = 6975598;
            if (TrackSelector.hasLang(list, code)) {
                markLanguage(list, code);
                final List subtitleList;
                if ((subtitleList = this.streams.subtitleSource.getSubtitleList()) == null) {
                    this.fallback();
                    return;
                }
                final StreamInfo2 exactStream;
                if ((exactStream = findExactStream(subtitleList, code)) != null) {
                    applyStream(exactStream);
                    return;
                }
                this.fallback();
            }
            else {
                deselectOthers(list);
                final List subtitleList;
                if ((subtitleList = this.streams.subtitleSource.getSubtitleList()) != null) {
                    final StreamInfo2 preferredStream;
                    if ((preferredStream = findPreferredStream(subtitleList, code)) == null) {
                        this.fallback();
                        return;
                    }
                    applyStream(preferredStream);
                }
                else {
                    this.fallback();
                }
            }
        }
        else {
            final MediaPlayerBase mediaPlayerBase;
            final TrackSelector trackSelector = (mediaPlayerBase = AppContext.getRootScreen().createMenuModel()).getPlayer();
            int audioIndex = -1;
            int subtitleIndex = -1;
            boolean subtitlesShown = false;
            if (trackSelector != null && trackSelector.getPipAudio() != null) {
                audioIndex = trackSelector.getPipAudio().index;
            }
            if (audioIndex == -1) {
                if (trackSelector != null) {
                    audioIndex = trackSelector.getPrimaryAudio().index;
                    subtitleIndex = trackSelector.getPrimarySubtitle().streamNumber;
                    subtitlesShown = trackSelector.isSubtitleShowing();
                }
            }
            else {
                final StreamInfo2 pipSubtitle;
                if ((pipSubtitle = trackSelector.getPipSubtitle()) != null) {
                    subtitleIndex = pipSubtitle.streamNumber;
                }
                subtitlesShown = trackSelector.isPipMode();
            }
            final PlaylistAudioTracks audioTracks = ResourceLoader.getAudioTracks(mediaPlayerBase.getMediaId());
            final SubtitleStreamTable subtitleStreams = ResourceLoader.getSubtitleStreams(mediaPlayerBase.getMediaId());
            final int languageId = audioTracks.getLanguageId(audioIndex);
            final int language = subtitleStreams.getLanguage(subtitleIndex);
            String audioLabel = audioTracks.getLabel(audioIndex);
            String subtitleLabel = subtitleStreams.getLabel(subtitleIndex);
            final int type = subtitleStreams.getType(subtitleIndex);
            final boolean hasOriginalAudioLang = TrackSelector.hasOriginalAudioLang(list, languageId);
            final List subtitles = this.streams.subtitleSource.getSubtitleList();
            StreamInfo2 selectedStream = null;
            if ((languageId == 8022127 || language == 8022127) && ("Cantonese".equals(audioLabel) || "Cantonese".equals(subtitleLabel)) && !TrackSelector.hasLangCode(list, "Cantonese") && findStreamByName(subtitles, "Cantonese") == null) {
                if ("Cantonese".equals(audioLabel)) {
                    audioLabel = "Traditional Chinese";
                }
                if ("Cantonese".equals(subtitleLabel)) {
                    subtitleLabel = "Traditional Chinese";
                }
            }
            if ((audioLabel == null) ? TrackSelector.hasLang(list, languageId) : TrackSelector.hasLangCode(list, audioLabel)) {
                if (!subtitlesShown) {
                    StreamInfo2 exactStream;
                    if (audioLabel == null) {
                        exactStream = findExactStream(subtitles, languageId);
                    }
                    else {
                        exactStream = findExactStreamByName(subtitles, audioLabel);
                    }
                    if (audioLabel == null) {
                        markLanguage(list, languageId);
                    }
                    else {
                        markLanguage(list, audioLabel);
                    }
                    if (exactStream != null) {
                        applyStream(exactStream);
                        return;
                    }
                    this.fallback();
                    return;
                }
                else {
                    if (type == 0) {
                        StreamInfo2 candidate;
                        if (subtitleLabel == null) {
                            candidate = findPreferredStream(subtitles, language);
                        }
                        else {
                            candidate = findStreamByName(subtitles, subtitleLabel);
                        }
                        if (candidate != null) {
                            if (audioLabel == null) {
                                markLanguage(list, languageId);
                            }
                            else {
                                markLanguage(list, audioLabel);
                            }
                            applyStream(candidate);
                            return;
                        }
                    }
                    else if (type == 1 && language == languageId && (subtitleLabel == null || audioLabel == null || (subtitleLabel != null && audioLabel != null && subtitleLabel.equals(audioLabel)))) {
                        StreamInfo2 candidate;
                        if (subtitleLabel == null) {
                            candidate = findExactStream(subtitles, language);
                        }
                        else {
                            candidate = findExactStreamByName(subtitles, subtitleLabel);
                        }
                        if (candidate != null) {
                            if (audioLabel == null) {
                                markLanguage(list, languageId);
                            }
                            else {
                                markLanguage(list, audioLabel);
                            }
                            applyStream(candidate);
                            return;
                        }
                    }
                }
            }
            if (subtitlesShown && type == 0) {
                if (subtitleLabel == null) {
                    selectedStream = findPreferredStream(subtitles, language);
                }
                else {
                    selectedStream = findStreamByName(subtitles, subtitleLabel);
                }
            }
            if (selectedStream == null && !hasOriginalAudioLang) {
                if (audioLabel == null) {
                    selectedStream = findPreferredStream(subtitles, languageId);
                }
                else {
                    selectedStream = findStreamByName(subtitles, audioLabel);
                }
            }
            if ((audioLabel == null) ? TrackSelector.hasLang(list, languageId) : TrackSelector.hasLangCode(list, audioLabel)) {
                if (!hasOriginalAudioLang) {
                    if (audioLabel == null) {
                        markLanguage(list, languageId);
                        if (findExactStream(subtitles, languageId) == null) {
                            if (selectedStream != null && selectedStream.language == languageId && selectedStream.type == 0) {
                                selectedStream = null;
                            }
                        }
                        else {
                            selectedStream = findExactStream(subtitles, languageId);
                        }
                    }
                    else {
                        markLanguage(list, audioLabel);
                        if (findExactStreamByName(subtitles, audioLabel) == null) {
                            if (selectedStream != null && audioLabel.equals(selectedStream.label) && selectedStream.type == 0) {
                                selectedStream = null;
                            }
                        }
                        else {
                            selectedStream = findExactStreamByName(subtitles, audioLabel);
                        }
                    }
                    if (selectedStream != null) {
                        applyStream(selectedStream);
                        return;
                    }
                    this.fallback();
                    return;
                }
                else if (selectedStream == null && subtitlesShown && type != 1 && ((subtitleLabel == null) ? TrackSelector.hasLang(list, language) : TrackSelector.hasLangCode(list, subtitleLabel))) {
                    if (subtitleLabel == null) {
                        markLanguage(list, language);
                        if (findExactStream(subtitles, language) == null) {
                            if (selectedStream != null && selectedStream.language == language && selectedStream.type == 0) {
                                selectedStream = null;
                            }
                        }
                        else {
                            selectedStream = findExactStream(subtitles, language);
                        }
                    }
                    else {
                        markLanguage(list, subtitleLabel);
                        if (findExactStreamByName(subtitles, subtitleLabel) == null) {
                            if (selectedStream != null && subtitleLabel.equals(selectedStream.label) && selectedStream.type == 0) {
                                selectedStream = null;
                            }
                        }
                        else {
                            selectedStream = findExactStreamByName(subtitles, subtitleLabel);
                        }
                    }
                    if (selectedStream != null) {
                        applyStream(selectedStream);
                        return;
                    }
                    this.fallback();
                    return;
                }
            }
            else if (subtitlesShown && type != 1 && ((subtitleLabel == null) ? TrackSelector.hasLang(list, language) : TrackSelector.hasLangCode(list, subtitleLabel))) {
                if (subtitleLabel == null) {
                    markLanguage(list, language);
                    if (findExactStream(subtitles, language) == null) {
                        if (selectedStream != null && selectedStream.language == language && selectedStream.type == 0) {
                            selectedStream = null;
                        }
                    }
                    else {
                        selectedStream = findExactStream(subtitles, language);
                    }
                }
                else {
                    markLanguage(list, subtitleLabel);
                    if (findExactStreamByName(subtitles, subtitleLabel) == null) {
                        if (selectedStream != null && subtitleLabel.equals(selectedStream.label) && selectedStream.type == 0) {
                            selectedStream = null;
                        }
                    }
                    else {
                        selectedStream = findExactStreamByName(subtitles, subtitleLabel);
                    }
                }
                if (selectedStream != null) {
                    applyStream(selectedStream);
                    return;
                }
                this.fallback();
                return;
            }
            deselectOthers(list);
            if (selectedStream != null) {
                applyStream(selectedStream);
            }
            else {
                this.fallback();
            }
        }
    }
    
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
    public final void applyAlternate() throws ChannelException {
    }
    
    @Override
    public final void applyDefault() throws ChannelException {
    }
    
    @Override
    public final void applyFullSelection(final int first, final boolean firstFlag, final int second, final boolean secondFlag, final int third, final boolean thirdFlag) {
    }
    
    @Override
    public final void applyPrepared(final int value) throws ChannelException {
    }
}

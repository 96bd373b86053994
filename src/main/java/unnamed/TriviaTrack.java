/*
 * Chooses audio and subtitle streams for a HistoryNavigator, using PlayerRegisters values and
 * language preferences. applySelection picks audio by the getPsr16Low24 language, or from the
 * stream list when that language is absent. It then tries subtitle matches in order down to the
 * first subtitle. commitNavigation switches primary audio to the stream found for an id and picks
 * a subtitle again to suit it. skipTo moves the primary subtitle to a stream from textTrack.
 */
package unnamed;

import java.util.List;

public final class TriviaTrack extends HistoryNavigator {

	/**
	 * The language skipTo uses when no subtitle is showing; the public constructor sets 6647399.
	 */
	private Integer trackType = null;

    /**
     * Uses the same 6647399 value that commitNavigation searches for.
     */
    public TriviaTrack(final int trackKindIntr) throws ConfigurationException {
        super(trackKindIntr);
        setTrackType(6647399);
    }

    private TriviaTrack(final int trackKindIntr, final int trackType) throws ConfigurationException {
        super(trackKindIntr);
        setTrackType(trackType);
    }

    private void setTrackType(final int trackType) {
        this.trackType = new Integer(trackType);
    }

    /**
     * Each path ends in exactly one setPrimarySubtitle or selectFirstSubtitle call, and the first
     * subtitle is the last resort everywhere.
     */
    public final void applySelection() throws ChannelException {
        List streams = streamInfo.buildItems();
        int selectedIntr = PlayerRegisters.getPsr16Low24();
        int backupIntr = PlayerRegisters.getPsr17Low24();
        if (TrackSelector.hasLang(streams, selectedIntr)) {
            String[] langs = getLangPrefs(selectedIntr);
            selectAudioByLangPrefs(streams, selectedIntr, langs);
            List groupList = streamInfo.policy.getItems();
            // Backup-language subtitles are tried only when hasOriginalAudioLang holds for
            // selectedIntr but not for backupIntr, and then they win over the selected-language
            // match. Example: if both values pass the check, byLang or the first subtitle is used.
            if (TrackSelector.hasOriginalAudioLang(streams, selectedIntr)) {
                StreamInfo2 byLang = findPipSubtitleByLangPrefs(groupList, selectedIntr, langs);
                if (TrackSelector.hasOriginalAudioLang(streams, backupIntr)) {
                    if (byLang != null) {
                        setPrimarySubtitle(byLang);
                    } else {
                        selectFirstSubtitle();
                    }
                } else {
                    StreamInfo2 byBackup;
                    if ((byBackup = findSubtitleByLangPrefs(groupList, backupIntr, getLangPrefs(backupIntr))) != null) {
                        setPrimarySubtitle(byBackup);
                    } else if (byLang != null) {
                        setPrimarySubtitle(byLang);
                    } else {
                        selectFirstSubtitle();
                    }
                }
            } else {
                StreamInfo2 byLang;
                if ((byLang = findPipSubtitleByLangPrefs(groupList, selectedIntr, langs)) != null) {
                    setPrimarySubtitle(byLang);
                } else {
                    selectFirstSubtitle();
                }
            }
        } else {
            // Without the selected language, the subtitle search keys on the language and label of
            // the stream findOriginalAudio returns, with the same backup rule as above.
            selectPrimaryAudioFromList(streams);
            List groupList = streamInfo.policy.getItems();
            StreamInfo primary = TrackSelector.findOriginalAudio(streams);
            StreamInfo2 byMatch = findPipSubtitleByLangPrefsKey(groupList, primary.language, getLangPrefs(primary.language), primary.label);
            if (TrackSelector.hasOriginalAudioLang(streams, backupIntr)) {
                if (byMatch != null) {
                    setPrimarySubtitle(byMatch);
                } else {
                    selectFirstSubtitle();
                }
            } else {
                StreamInfo2 byBackup;
                if ((byBackup = findSubtitleByLangPrefs(groupList, backupIntr, getLangPrefs(backupIntr))) != null) {
                    setPrimarySubtitle(byBackup);
                } else if (byMatch != null) {
                    setPrimarySubtitle(byMatch);
                } else {
                    selectFirstSubtitle();
                }
            }
        }
    }

    /**
     * Saves the current audio, subtitle and visibility in forwardHistory unless the audio kind is
     * 2. If setting the audio found for idType throws ChannelException, it calls
     * selectFirstSubtitle and tries once more.
     */
    public final void commitNavigation(final int idType) throws ChannelException {
        StreamInfo target;
        ItemList context = (StreamTable) (target = findAudioByStn(idType)).group;
        // Read before setPrimaryAudio, so the branches below compare the language of the audio
        // being left.
        int currentLang = primaryAudio.language;
        if (primaryAudio.kind != 2) {
            forwardHistory.assign(primaryAudio, primarySubtitle, subtitleShowing);
        }
        try {
            setPrimaryAudio(target);
        } catch (ChannelException e) {
            selectFirstSubtitle();
            setPrimaryAudio(target);
        }
        // Taken from the current streamInfo, not the target's group, and used as the shared
        // fallback in every branch.
        StreamInfo2 triviaDefault = findSubtitleKind3(streamInfo.policy.getItems(), 6647399);
        List triviaList = context.policy.getItems();
        if(subtitleShowing) {
            int savedLang = primarySubtitle.language;
            StreamInfo2 exact;
            if((exact=findSubtitleKind3Prefs(triviaList, savedLang, getLangPrefs(savedLang), primarySubtitle.label))!=null) {
                // An exact match of variant 2 is dropped unless the current subtitle is also
                // variant 2, which sends the choice to triviaDefault or the first subtitle.
                if (primarySubtitle.variant != 2 && exact.variant == 2) {
                    exact = null;
                }
                if(exact != null) {
                    setPrimarySubtitle(exact);
                } else if(triviaDefault != null) {
                    setPrimarySubtitle(triviaDefault);
                } else {
                    selectFirstSubtitle();
                }
            } else {
                // No match in the target group, so the current streamInfo groups are searched by
                // the original audio's language and label.
                StreamTable activeGroup;
                List originalAudioStreams = (activeGroup = streamInfo).policy.getItems();
                StreamInfo media = TrackSelector.findOriginalAudio(streamInfo.buildItems());
                StreamInfo2 originalAudioTrackStream = findPipSubtitleByLangPrefsKey(originalAudioStreams, media.language, getLangPrefs(media.language), media.label);
                if(originalAudioTrackStream != null) {
                    setPrimarySubtitle(originalAudioTrackStream);
                } else if(triviaDefault != null) {
                    setPrimarySubtitle(triviaDefault);
                } else {
                    selectFirstSubtitle();
                }
            }
        } else if(currentLang==TrackSelector.findOriginalAudio(streamInfo.buildItems()).language) {
            if(triviaDefault != null) {
                setPrimarySubtitle(triviaDefault);
            } else {
                selectFirstSubtitle();
            }
        } else {
            StreamInfo2 localized;
            if((localized = findSubtitleKind3Prefs(triviaList, currentLang, getLangPrefs(currentLang), primarySubtitle.label))!=null) {
                setPrimarySubtitle(localized);
            } else if(triviaDefault != null) {
                setPrimarySubtitle(triviaDefault);
            } else {
                selectFirstSubtitle();
            }
        }
    }

    /**
     * Saves the current subtitle and its visibility in backHistory unless its type is 4. It
     * matches by the showing subtitle's language and label, or when hidden by trackType and its
     * first preference entry. It falls back to findSubtitleKind4Any and throws ChannelException
     * when neither finds a stream.
     */
    public final void skipTo(final int skipPoint) throws ChannelException {
        int referenceTypee;
        String[] referencePrefs;
        String referenceCode = null;
        if(primarySubtitle.type != 4) {
            backHistory.setTarget(primarySubtitle);
            backHistory.setEnabled(subtitleShowing);
        }
        if(subtitleShowing) {
            referenceTypee = primarySubtitle.language;
            referencePrefs = getLangPrefs(referenceTypee);
            referenceCode = primarySubtitle.label;
        } else {
            // trackType is unboxed here; referenceCode stays null when no preferences exist for
            // it.
            referenceTypee = trackType;
            if((referencePrefs=getLangPrefs(referenceTypee))!=null) {
                referenceCode = getLangPrefs(referenceTypee)[0];
            }
        }
        List audioStreams = textTrack.getItems();
        StreamInfo2 ref;
        if((ref = findSubtitleKind4Prefs(audioStreams, referenceTypee, referencePrefs, referenceCode))!=null) {
            setPrimarySubtitle(ref);
        } else if((ref = findSubtitleKind4Any(audioStreams))!=null) {
            setPrimarySubtitle(ref);
        } else {
            throw new ChannelException("There are No available TriviaTrack!");
        }
    }
}

package unnamed;

import java.util.List;

public final class TriviaTrack extends HistoryNavigator {

	private Integer trackType = null;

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

    public final void applySelection() throws ChannelException {
        List streams = audioGroup.getStreams();
        int selectedIntr = PlayerRegisters.getPsr16Low24();
        int backupIntr = PlayerRegisters.getPsr17Low24();
        if (TrackSelector.hasLang(streams, selectedIntr)) {
            String[] langs = getLangPrefs(selectedIntr);
            applyLangPrefs(streams, selectedIntr, langs);
            List groupList = audioGroup.policy.getItems();
            if (TrackSelector.hasOriginalAudioLang(streams, selectedIntr)) {
                StreamInfo2 byLang = findByCodeAndPrefs(groupList, selectedIntr, langs);
                if (TrackSelector.hasOriginalAudioLang(streams, backupIntr)) {
                    if (byLang != null) {
                        applyStream(byLang);
                    } else {
                        selectFirst();
                    }
                } else {
                    StreamInfo2 byBackup;
                    if ((byBackup = findByLangPrefs(groupList, backupIntr, getLangPrefs(backupIntr))) != null) {
                        applyStream(byBackup);
                    } else if (byLang != null) {
                        applyStream(byLang);
                    } else {
                        selectFirst();
                    }
                }
            } else {
                StreamInfo2 byLang;
                if ((byLang = findByCodeAndPrefs(groupList, selectedIntr, langs)) != null) {
                    applyStream(byLang);
                } else {
                    selectFirst();
                }
            }
        } else {
            applyFromList(streams);
            List groupList = audioGroup.policy.getItems();
            StreamInfo primary = TrackSelector.findOriginalAudio(streams);
            StreamInfo2 byMatch = findDefault(groupList, primary.language, getLangPrefs(primary.language), primary.label);
            if (TrackSelector.hasOriginalAudioLang(streams, backupIntr)) {
                if (byMatch != null) {
                    applyStream(byMatch);
                } else {
                    selectFirst();
                }
            } else {
                StreamInfo2 byBackup;
                if ((byBackup = findByLangPrefs(groupList, backupIntr, getLangPrefs(backupIntr))) != null) {
                    applyStream(byBackup);
                } else if (byMatch != null) {
                    applyStream(byMatch);
                } else {
                    selectFirst();
                }
            }
        }
    }

    public final void commitNavigation(final int idType) throws ChannelException {
        StreamInfo target;
        ItemList context = (FilteredItemList) (target = getAudioStream(idType)).group;
        int currentLang = currentAudio.audioLanguage;
        if (currentAudio.audioStatus != 2) {
            forwardHistory.push(currentAudio, currentTrack, trackEnabled);
        }
        try {
            applyAudio(target);
        } catch (ChannelException e) {
            selectFirst();
            applyAudio(target);
        }
        StreamInfo2 triviaDefault = findByType(audioGroup.policy.getItems(), 6647399);
        List triviaList = context.policy.getItems();
        if(trackEnabled) {
            int savedLang = currentTrack.trackLanguage;
            StreamInfo2 exact;
            if((exact=findByPrefs(triviaList, savedLang, getLangPrefs(savedLang), currentTrack.trackCode))!=null) {
                if (currentTrack.trackVariant != 2 && exact.variant == 2) {
                    exact = null;
                }
                if(exact != null) {
                    applyStream(exact);
                } else if(triviaDefault != null) {
                    applyStream(triviaDefault);
                } else {
                    selectFirst();
                }
            } else {
                FilteredItemList activeGroup;
                List originalAudioStreams = (activeGroup = audioGroup).policy.getItems();
                StreamInfo media = TrackSelector.findOriginalAudio(audioGroup.getStreams());
                StreamInfo2 originalAudioTrackStream = findDefault(originalAudioStreams, media.language, getLangPrefs(media.language), media.label);
                if(originalAudioTrackStream != null) {
                    applyStream(originalAudioTrackStream);
                } else if(triviaDefault != null) {
                    applyStream(triviaDefault);
                } else {
                    selectFirst();
                }
            }
        } else if(currentLang==TrackSelector.findOriginalAudio(audioGroup.getStreams()).language) {
            if(triviaDefault != null) {
                applyStream(triviaDefault);
            } else {
                selectFirst();
            }
        } else {
            StreamInfo2 localized;
            if((localized = findByPrefs(triviaList, currentLang, getLangPrefs(currentLang), currentTrack.trackCode))!=null) {
                applyStream(localized);
            } else if(triviaDefault != null) {
                applyStream(triviaDefault);
            } else {
                selectFirst();
            }
        }
    }

    public final void skipTo(final int skipPoint) throws ChannelException {
        int referenceTypee;
        String[] referencePrefs;
        String referenceCode = null;
        if(currentTrack.trackStatus != 4) {
            backHistory.push(currentTrack);
            backHistory.push(trackEnabled);
        }
        if(trackEnabled) {
            referenceTypee = currentTrack.trackLanguage;
            referencePrefs = getLangPrefs(referenceTypee);
            referenceCode = currentTrack.trackCode;
        } else {
            referenceTypee = trackType;
            if((referencePrefs=getLangPrefs(referenceTypee))!=null) {
                referenceCode = getLangPrefs(referenceTypee)[0];
            }
        }
        List audioStreams = trackSource.getItems();
        StreamInfo2 ref;
        if((ref = findWithPrefs(audioStreams, referenceTypee, referencePrefs, referenceCode))!=null) {
            applyStream(ref);
        } else if((ref = findAny(audioStreams))!=null) {
            applyStream(ref);
        } else {
            throw new ChannelException("There are No available TriviaTrack!");
        }
    }
}

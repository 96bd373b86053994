/*
 * Selects audio and subtitle streams for this element's playlist so that they follow the languages
 * of what is currently playing. applySelection reads the current track selector's audio and
 * subtitle stream numbers and its subtitle visibility. It turns them into language ids using
 * tables looked up by the current media id, then matches them against this element's own stream
 * lists, with secondPass picking one of two matching strategies. applyAction, applyActionWithArg
 * and applyAlternateStart set streams by number or by the chosen audio's language, and fall back
 * to selectFirstSubtitle when nothing matches.
 */
package unnamed;

import java.util.List;

public final class PlaylistNavigator
        extends BaseElement {
    /**
     * Chooses which branch of applySelection runs; false runs the branch that first looks for
     * audio in the current language.
     */
    private boolean secondPass = false;

    public PlaylistNavigator(int i)
            throws ConfigurationException {
        super(i, 10);
    }

    public final void applySelection()
            throws ChannelException {
        MediaPlayerBase handler = BaseXlet.getRootScreen().createMenuModel();
        TrackSelector selector = handler.getPlayer();
        // These -1 and false defaults are used when no track selector exists, and they still feed
        // the language lookups below.
        int audioStn = -1;
        int subtitleStn = -1;
        boolean showing = false;
        if (selector != null) {
            audioStn = selector.primaryAudio.streamIndex;
            subtitleStn = selector.primarySubtitle.streamNumber;
            showing = selector.subtitleShowing;
        }
        PlaylistAudioTracks audioTracks = ResourceLoader.getAudioTracksById(handler.getMediaId());
        SubtitleStreamTable currentSubtitles = ResourceLoader.getSubtitleTableById(handler.getMediaId());
        // targetSubtitles is tested for null only in the step below that carries over a visible
        // subtitle.
        SubtitleStreamTable targetSubtitles = ResourceLoader.getSubtitleTableById(playerId);
        if (!secondPass) {
            List items = streamInfo.getItems();
            int language = audioTracks.getLanguageId(audioStn);
            StreamInfo2 subtitle = null;
            List subtitles;
            // When the playlist has audio in the current language, that audio is selected and no
            // language-matched subtitle is sought. Otherwise the primary audio comes from the
            // list, and a subtitle in the old audio language is looked for.
            if (TrackSelector.hasLang(items, language)) {
                selectAudioByLang(items, language);
                subtitles = streamInfo.policy.buildItems();
            } else {
                selectPrimaryAudioFromList(items);
                if ((subtitles = streamInfo.policy.buildItems()) != null) {
                    subtitle = findSubtitleByLang(subtitles, language);
                }
            }
            // A visible subtitle that is not eng of type 1 is carried over by language, replacing
            // an earlier pick only when a candidate matches; a visible eng type 1 subtitle clears
            // the pick.
            if (showing && subtitles != null && currentSubtitles != null && targetSubtitles != null) {
                // 0x656E67 is the packed language code "eng"
                if (currentSubtitles.getLanguage(subtitleStn) != 0x656E67 || currentSubtitles.getType(subtitleStn) != 1) {
                    for (StreamInfo2 candidate : (List<StreamInfo2>) subtitles) {
                        if (candidate.language != currentSubtitles.getLanguage(subtitleStn)) continue;
                        subtitle = candidate;
                        break;
                    }
                } else {
                    subtitle = null;
                }
            }
            if (subtitle == null) {
                selectFirstSubtitle();
            } else {
                setPrimarySubtitle(subtitle);
            }
        } else {
            // The second pass takes the first primary audio whatever its language, so this list
            // must not be empty.
            List<StreamInfo> audios = listPrimaryAudios();
            setPrimaryAudio(audios.get(0));
            StreamInfo2 subtitle = null;
            List groups = subtitleGroups;
            int language = audioTracks.getLanguageId(audioStn);
            if (groups != null) {
                for (int index = 0; index < groups.size(); ++index) {
                    ItemContainer group;
                    // break leaves only the current group, so when several groups match, the last
                    // group's match wins.
                    for (StreamInfo2 candidate : (List<StreamInfo2>)(group = (ItemContainer) groups.get(index)).buildItems()) {
                        if (candidate.type != 3 || candidate.language != language) continue;
                        subtitle = candidate;
                        break;
                    }
                }
            }
            // -1 when there is no current subtitle table.
            int subtitleLanguage = currentSubtitles != null ? currentSubtitles.getLanguage(subtitleStn) : -1;
            if (showing && groups != null && currentSubtitles != null) {
                if (currentSubtitles.getLanguage(subtitleStn) == 0x656E67 && currentSubtitles.getType(subtitleStn) == 1) {
                    subtitle = null;
                } else {
                    for (int index = 0; index < groups.size(); ++index) {
                        ItemContainer group;
                        for (StreamInfo2 candidate : (List<StreamInfo2>)(group = (ItemContainer) groups.get(index))
                                .buildItems()) {
                            if (candidate.type != 3 || candidate.language != subtitleLanguage) continue;
                            subtitle = candidate;
                            break;
                        }
                    }
                }
            }
            if (subtitle != null) {
                setPrimarySubtitle(subtitle);
            } else {
                selectFirstSubtitle();
            }
        }
    }

    public final void applyAction(int i)
            throws ChannelException {
        // If setting the audio throws, the first subtitle is selected and the audio is set again;
        // a second failure propagates.
        StreamInfo audio = findAudioByStn(i);
        try {
            setPrimaryAudio(audio);
        } catch (ChannelException e) {
            selectFirstSubtitle();
            setPrimaryAudio(audio);
        }
        // Kind 0 audio only drops a visible type 1 subtitle; other kinds pick a subtitle matching
        // the audio language from the audio group's policy.
        if (audio.kind == 0) {
            if (subtitleShowing) {
                int subtitleType;
                if ((subtitleType = primarySubtitle.type) == 1) {
                    selectFirstSubtitle();
                }
            }
        } else {
            List subtitles = audio.group.policy.buildItems();
            if (subtitles != null) {
                StreamInfo2 subtitle = findSubtitleByLangType(subtitles, audio.language);
                if (subtitle == null) {
                    selectFirstSubtitle();
                } else {
                    setPrimarySubtitle(subtitle);
                }
            } else {
                selectFirstSubtitle();
            }
        }
    }

    public final void applyStart()
            throws ChannelException {
    }

    public final void applyActionWithArg(int i)
            throws ChannelException {
        setPrimarySubtitle(findSubtitleByStn(i));
    }

    public final void applyAlternateStart()
            throws ChannelException {
        // Uses the same matching as applyAction's branch for non-zero kinds, applied to the
        // current primary audio; an empty list also falls back to the first subtitle.
        List subtitles = primaryAudio.group.policy.buildItems();
        if (subtitles != null && !subtitles.isEmpty()) {
            StreamInfo2 subtitle = findSubtitleByLangType(subtitles, primaryAudio.language);
            if (subtitle == null) {
                selectFirstSubtitle();
            } else {
                setPrimarySubtitle(subtitle);
            }
        } else {
            selectFirstSubtitle();
        }
    }

    public final void applyExtraSelection() throws ChannelException {
    }

    private void setSecondPass(boolean flag) {
        secondPass = flag;
    }

    private boolean isSecondPass() {
        return secondPass;
    }

    public final void applyPrepared(int i)
            throws ChannelException {
    }

    public final void applyFullSelection(int audioStn, boolean flag, int subtitleStn, boolean showing, int angle, boolean enabled) {
    }
}

/*
 * Chooses audio and subtitle tracks from a preferred language code, an optional language name and
 * a selection mode read from configuration, building on TrackSelector's search and set helpers.
 * applySelection makes the first choice, and applyAction and applyActionWithArg react when an
 * audio or subtitle stream is picked by number. Choosing a kind-2 audio stream or a type-4
 * subtitle first saves the current tracks in a MediaState, so that applyStart or
 * applyExtraSelection can restore them later. A track switch that throws ChannelException is
 * retried once after selectFirstSubtitle, and the autoSelect flag lets the configured language
 * steer subtitles only on the first matching audio change in applyAction.
 */
package unnamed;


import java.util.List;
import java.util.Properties;

public class LanguageSelector extends TrackSelector {
    
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;
    
    /**
     * Every constructor sets this, and the selection methods unbox it without a null check, so it
     * must stay non-null.
     */
    public Integer selectedLanguageCode = null;
    public String selectedLanguageName = null;
    /**
     * Holds the parsed dilstt property; the code compares it only with MODE_DEFAULT and treats any
     * other value as the alternate mode.
     */
    public int selectionMode;
    
    /**
     * Cleared by applyAction once the configured language has decided a subtitle, after which
     * isMatchingSelection is false for every later audio change.
     */
    private boolean autoSelect = true;
    /**
     * Audio, subtitle and showing state saved by applyStreamSelection before a kind-2 audio stream
     * is chosen; applyStart restores and resets it, and the getPip methods expose it while it is
     * valid.
     */
    private MediaState pendingSelection = new MediaState();
    /**
     * Subtitle state saved by selectAlternate before a type-4 subtitle is chosen and restored by
     * applyExtraSelection; its audio slot is always given null.
     */
    private MediaState pendingSelectionAlt = new MediaState();

    /**
     * Takes the code and name from MenuKeyHandler's current screen, then reads the selection mode;
     * a bad dilstt property makes construction fail with ConfigurationException.
     */
    public LanguageSelector(int nodeType) throws ConfigurationException {
        super(nodeType, 2);
        setLanguageCode(MenuKeyHandler.getScreenId());
        this.selectedLanguageName = MenuKeyHandler.getScreenName();
        saveState();
    }

    /**
     * Leaves selectedLanguageName null, which makes applySelection treat the code 0x7A686F as a
     * general language.
     */
    public LanguageSelector(int nodeType, int code) throws ConfigurationException {
        super(nodeType, 2);
        setLanguageCode(code);
        saveState();
    }

    public LanguageSelector(int nodeType, int code, String name) throws ConfigurationException {
        this(nodeType, code);
        this.selectedLanguageName = name;
    }

    public final void setLanguageCode(int code) {
        this.selectedLanguageCode = new Integer(code);
    }

    public final void setLanguageName(String name) {
        this.selectedLanguageName = name;
    }

    /**
     * Integer.parseInt throws NumberFormatException when the property is missing or not a number.
     * The exception is printed, logged against the lazily loaded LanguageSelector class, and
     * rethrown as ConfigurationException with the same message.
     */
    private void saveState() throws ConfigurationException {
        PropertiesLoader configHolder = BaseXlet.getInfoHandler();
        Properties props = configHolder.primaryProperties;
        
        try {
            this.selectionMode = Integer.parseInt(props.getProperty("dilstt"));        
        } catch (Exception ex) {
            ex.printStackTrace();
            
            Log.logException((loadedClass == null) ? (loadedClass = loadClass("LanguageSelector")) : (loadedClass), ex);
            
            throw new ConfigurationException(ex.getMessage());
        }
    }

    /**
     * Builds the audio list once, then, depending on the selected code, sets the audio first and
     * the subtitle second. Wherever a subtitle search finds nothing, selectFirstSubtitle is the
     * fallback.
     */
    public final void applySelection() throws ChannelException {

        List audioStreams = this.streamInfo.buildItems();
        
        if (0x6A706E == this.selectedLanguageCode.intValue()) {
            // In the default mode nothing changes unless the audio list carries this language. In
            // the alternate mode the primary audio is taken from the list, and only the subtitle
            // follows the language.
            if (this.selectionMode == MODE_DEFAULT) {
                int original = 0x6A706E;
                if (TrackSelector.hasLang(audioStreams, original)) {
                    selectAudioByLang(audioStreams, original);
    
                    StreamInfo2 match;
                    if ((match = findSubtitleByLangType(this.streamInfo.policy.buildItems(), original)) != null) {
                        setPrimarySubtitle(match);
                    } else {
                        selectFirstSubtitle();
                    }
                }
                
                return;
            }
            
            selectPrimaryAudioFromList(audioStreams);
            
            StreamInfo2 match;
            if ((match = findSubtitleByLang(this.streamInfo.policy.buildItems(), 0x6A706E)) == null) {
                selectFirstSubtitle();
                return;
            }
            
            setPrimarySubtitle(match);
    
        } else if (0x7A686F == this.selectedLanguageCode.intValue() && this.selectedLanguageName != null) {
            String langCode = this.selectedLanguageName;
            
            // Cantonese falls back to the name Traditional Chinese only when neither an audio
            // stream nor a subtitle carries the Cantonese label, so the later searches use the
            // fallback name.
            if (langCode.equals("Cantonese") &&
                !TrackSelector.hasLangCode(audioStreams, langCode) &&
                findSubtitleByCode(this.streamInfo.policy.buildItems(), langCode) == null) {
                langCode = "Traditional Chinese";
            }
            
            StreamInfo2 subtitle;
            
            if (TrackSelector.hasLangCode(audioStreams, langCode)) {
                selectAudioByLangCode(audioStreams, langCode);
                
                if ((subtitle = findSubtitleByCodeType(this.streamInfo.policy.buildItems(), langCode)) != null) {
                    setPrimarySubtitle(subtitle);
                    return;
                }
                
                selectFirstSubtitle();
                return;
            }

            // When no audio has the named language, primary audio comes from the list and only a
            // subtitle with that name is applied.
            if ((subtitle = findSubtitleByCode(this.streamInfo.policy.buildItems(), langCode)) != null) {
                selectPrimaryAudioFromList(audioStreams);
                setPrimarySubtitle(subtitle);
                return;
            }

            selectFirstSubtitle();
        } else { // General language selection

            // Other codes prefer audio in the language together with a matching subtitle. Without
            // such audio, primary audio is used with a subtitle in the language, or else the first
            // subtitle.
            if (TrackSelector.hasLang(audioStreams, this.selectedLanguageCode.intValue())) {
                selectAudioByLang(audioStreams, this.selectedLanguageCode.intValue());
                
                StreamInfo2 subtitle;
                
                if ((subtitle = findSubtitleByLangType(this.streamInfo.policy.buildItems(), this.selectedLanguageCode.intValue())) == null) {
                    selectFirstSubtitle();
                    return;
                }
                setPrimarySubtitle(subtitle);
            } else {
                selectPrimaryAudioFromList(audioStreams);
                
                StreamInfo2 subtitle;
                if ((subtitle = findSubtitleByLang(this.streamInfo.policy.buildItems(), this.selectedLanguageCode.intValue())) != null) {
                    setPrimarySubtitle(subtitle);
                    return;
                }
                
                selectFirstSubtitle();
            }
        }
    }

    public final void applyFullSelection(int audioCount, boolean audioUpdate, int audioPrimary, boolean hasPrimarySubtitle, int subtitleIndex, boolean subtitleFlag) {
        
    }

    public final void applyPrepared(int streamIndex) throws ChannelException {
        
    }

    /**
     * Acts only while the current primary audio is of kind 2. A valid saved selection is restored:
     * first the audio, retried once after selectFirstSubtitle on ChannelException, then the
     * subtitle. The subtitle is either shown through setPrimarySubtitle or applied with showing
     * turned off. The saved state is then reset so it is used only once. With nothing saved, it
     * switches to the list's original audio.
     */
    public final void applyStart() throws ChannelException {
        
        if (this.primaryAudio.kind == 2) {
            if (this.pendingSelection.valid) {
                try {
                    setPrimaryAudio(this.pendingSelection.source);
                } catch (ChannelException ex) {
                    selectFirstSubtitle();
                    setPrimaryAudio(this.pendingSelection.source);
                }
                
                if (this.pendingSelection.enabled) {
                    setPrimarySubtitle(this.pendingSelection.target);
                } else {                    
                    applyPrimarySubtitle(this.pendingSelection.target);
                    setSubtitleShowing(this.pendingSelection.enabled);
                }
                
                this.pendingSelection.reset();
                return;
            }
            
            setPrimaryAudio(TrackSelector.findOriginalAudio(this.streamInfo.buildItems()));
        }
    }

    /**
     * Saves the current tracks only when leaving audio that is not kind 2, so switching between
     * kind-2 streams keeps the state from before the first one, and applyStart can return to it.
     */
    private final void applyStreamSelection(int stn) throws ChannelException {
        
        StreamInfo target = findAudioByStn(stn);
        
        if (this.primaryAudio.kind != 2) {
            this.pendingSelection.assign(this.primaryAudio, this.primarySubtitle, this.subtitleShowing);
        }
        
        try {
            setPrimaryAudio(target);
        } catch (ChannelException se) {            
            selectFirstSubtitle();
            setPrimaryAudio(target);
        }        
        
        StreamInfo audio = this.primaryAudio;
        List subtitles = target.group.policy.buildItems();        
        
        // Audio in a language other than 0x656E67 gets a kind-3 subtitle in that language. With
        // 0x656E67 audio, a kind-3 subtitle is sought only while subtitles are showing, matching
        // the current subtitle's language.
        if (audio.language != 0x656E67) {
            StreamInfo2 subtitle;
            
            if ((subtitle = findSubtitleKind3(subtitles, audio.language)) == null) {                
                selectFirstSubtitle();
            } else {
                setPrimarySubtitle(subtitle);
            }
        } else if (this.subtitleShowing) {            
            StreamInfo2 subtitle;
            if ((subtitle = findSubtitleKind3(subtitles, this.primarySubtitle.language)) == null) {
                selectFirstSubtitle();
            } else {
                setPrimarySubtitle(subtitle);
            }
        } else {
            selectFirstSubtitle();
        }
    }

    /**
     * The default mode uses the language of the list's original audio; any other mode fixes the
     * code 0x6A706E.
     */
    private int resolveCode(List streams) throws ChannelException {
        
        int langCode;        
        if (this.selectionMode == MODE_DEFAULT) {
            langCode = TrackSelector.findOriginalAudio(streams).language;
        } else {
            langCode = 0x6A706E;
        }
        
        return langCode;
    }

    /**
     * Example: in the alternate mode with autoSelect still set, a target whose language is
     * 0x6A706E matches; once applyAction clears autoSelect, no target matches again.
     */
    private boolean isMatchingSelection(StreamInfo target) throws ChannelException {
        
        return this.autoSelect && this.resolveCode(target.group.buildItems()) == target.language;
    }

    /**
     * Saves the subtitle state only when the current subtitle is not type 4, so repeated type-4
     * choices keep the state from before the first one; the new subtitle comes from
     * getSubtitleByStn.
     */
    public final void selectAlternate(int stn) throws ChannelException {

        StreamInfo2 subtitle;
        
        if (this.primarySubtitle.type != 4) {
            this.pendingSelectionAlt.assign(null, this.primarySubtitle, this.subtitleShowing);
        }
        
        subtitle = getSubtitleByStn(stn);
        setPrimarySubtitle(subtitle);
    }

    /**
     * Acts only while the current subtitle is type 4. It restores and resets the state saved by
     * selectAlternate. If nothing is saved, it picks a subtitle for the current audio: by label
     * for 0x7A686F audio that has one, by language otherwise, and the first subtitle for audio of
     * kind 0.
     */
    public final void applyExtraSelection() throws ChannelException {
        
        if (this.primarySubtitle.type == 4) {
            if (this.pendingSelectionAlt.valid) {
                if (this.pendingSelectionAlt.enabled) {
                    setPrimarySubtitle(this.pendingSelectionAlt.target);
                } else {
                    applyPrimarySubtitle(this.pendingSelectionAlt.target);
                    setSubtitleShowing(this.pendingSelectionAlt.enabled);
                }
                
                this.pendingSelectionAlt.reset();
                return;
            }
            
            StreamInfo audio = this.primaryAudio;
            List subtitles = audio.group.policy.buildItems();
            
            if (audio.kind != 0) {
                StreamInfo2 subtitle;
                
                if (audio.language == 0x7A686F && audio.label != null) {
                    if ((subtitle = findSubtitleByCodeType(subtitles, audio.label)) == null) {
                        selectFirstSubtitle();
                    } else {
                        setPrimarySubtitle(subtitle);
                    }
                } else if ((subtitle = findSubtitleByLangType(subtitles, audio.language)) == null) {
                    selectFirstSubtitle();
                } else {
                    setPrimarySubtitle(subtitle);
                }
            } else {
                selectFirstSubtitle();
            }
        }
    }

    /**
     * Sends kind-2 audio to applyStreamSelection. Other audio is set with the same single retry,
     * and then a subtitle is chosen from the new audio's group.
     */
    public final void applyAction(int streamIndex) throws ChannelException {

        StreamInfo streamInfo2;
        if ((streamInfo2 = findAudioByStn(streamIndex)).kind == 2) {
            applyStreamSelection(streamIndex);
            return;
        }
        
        try {
            setPrimaryAudio(streamInfo2);
        } catch (ChannelException se) {
            selectFirstSubtitle();
            setPrimaryAudio(streamInfo2);
        }
        
        StreamInfo2 selectedSubtitle;
        
        List subtitles = streamInfo2.group.policy.buildItems();
        
        // With code 0x6A706E the subtitle changes only if isMatchingSelection holds, and
        // autoSelect is then cleared; otherwise the audio changes but the subtitle stays as it
        // was.
        if (0x6A706E == this.selectedLanguageCode.intValue()) {
            if (this.selectionMode == MODE_DEFAULT) {
                if (isMatchingSelection(streamInfo2)) {
                    
                    if ((selectedSubtitle = findSubtitleByLang(subtitles, 0x6A706E)) != null) {
                        setPrimarySubtitle(selectedSubtitle);
                    } else {
                        selectFirstSubtitle();
                    }
                    
                    this.autoSelect = false;
                    return;
                }
            } else if (isMatchingSelection(streamInfo2)){
                
                if ((selectedSubtitle = findSubtitleByLangType(subtitles, 0x6A706E)) != null) {
                    setPrimarySubtitle(selectedSubtitle);
                } else {
                    selectFirstSubtitle();
                }
                
                this.autoSelect = false;
                return;
            }
        } else if (this.subtitleShowing) {
            StreamInfo2 current = this.primarySubtitle;
            
            if (current.type == 1) {
                
                int language = streamInfo2.language;
                String label = streamInfo2.label;
                StreamInfo2 subtitle;

                if (language == 0x7A686F && label != null) {
                    if ((subtitle = findSubtitleByCodeType(subtitles, label)) == null) {
                        selectFirstSubtitle();
                    } else {
                        setPrimarySubtitle(subtitle);
                    }
                } else if ((subtitle = findSubtitleByLangType(subtitles, language)) != null) {
                    setPrimarySubtitle(subtitle);
                } else {
                    selectFirstSubtitle();
                }
            }
        } else {
            
            // With subtitles hidden, a subtitle is picked for the new audio: by label for 0x7A686F
            // audio with a label, otherwise by language, falling back to the first subtitle.
            int language = streamInfo2.language;
            String label = streamInfo2.label;
            StreamInfo2 subtitle;

            if (language == 0x7A686F && label != null) {
                if ((subtitle = findSubtitleByCodeType(subtitles, label)) == null) {
                    selectFirstSubtitle();
                } else {
                    setPrimarySubtitle(subtitle);
                }
            } else if ((subtitle = findSubtitleByLangType(subtitles, language)) != null) {
                setPrimarySubtitle(subtitle);
            } else {
                selectFirstSubtitle();
            }
        }
    }

    /**
     * Type-4 subtitles go through selectAlternate so that the previous subtitle state is saved
     * first.
     */
    public final void applyActionWithArg(int stn) throws ChannelException {

        StreamInfo2 subtitle = this.findSubtitleByStn(stn);
        
        if (subtitle.type == 4) {
            selectAlternate(stn);
            return;
        }
        
        setPrimarySubtitle(subtitle);
    }

    /**
     * A null or empty subtitle list for the current audio's group falls back to
     * selectFirstSubtitle before any language match is tried.
     */
    public final void applyAlternateStart() throws ChannelException {
        
        List subtitleStreams;
        
        if ((subtitleStreams = this.primaryAudio.group.policy.buildItems()) == null || subtitleStreams.isEmpty()) {
            selectFirstSubtitle();
            return;
        }
        
        int language = this.primaryAudio.language;
        String label = this.primaryAudio.label;
        StreamInfo2 subtitle;
        
        if (language == 0x7A686F && label != null) { 
            if ((subtitle = findSubtitleByCodeType(subtitleStreams, label)) == null) {
                selectFirstSubtitle();
            } else {
                setPrimarySubtitle(subtitle);
            }
        } else if ((subtitle = findSubtitleByLangType(subtitleStreams, language)) != null) {
            setPrimarySubtitle(subtitle);
        } else {
            selectFirstSubtitle();
        }
    }

    /**
     * Returns null when no saved state is pending.
     */
    public final StreamInfo getPipAudio() {
        if (this.pendingSelection.valid) {
            return this.pendingSelection.source;
        }
        
        return null;
    }

    public final StreamInfo2 getPipSubtitle() {
        if (this.pendingSelection.valid) {
            return this.pendingSelection.target;
        }
        
        return null;
    }

    /**
     * Returns false when no saved state is pending, otherwise the saved showing flag.
     */
    public final boolean isPipMode() {
        if (this.pendingSelection.valid) {
            return this.pendingSelection.enabled;
        }
        
        return false;
    }
    
    /**
     * Cached on first use by saveState's error path, so later errors reuse it.
     */
    public static Class loadedClass;

    /**
     * Puts the package prefix unnamed. before the name and turns a missing class into
     * NoClassDefFoundError, an Error that a catch of Exception does not catch.
     */
    public static Class loadClass(String s) {
        try {
            return Class.forName("unnamed." + s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

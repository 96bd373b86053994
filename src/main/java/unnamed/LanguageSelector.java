package unnamed;


import java.util.List;
import java.util.Properties;

public class LanguageSelector extends TrackSelector {
    
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;
    
    public Integer selectedLanguageCode = null;
    public String selectedLanguageName = null;
    public int selectionMode;
    
    private boolean autoSelect = true;
    private MediaState pendingSelection = new MediaState();
    private MediaState pendingSelectionAlt = new MediaState();

    public LanguageSelector(int nodeType) throws ConfigException {
        super(nodeType, 2);
        setLanguageCode(MenuKeyHandler.getScreenId());
        this.selectedLanguageName = MenuKeyHandler.getScreenName();
        saveState();
    }

    public LanguageSelector(int nodeType, int code) throws ConfigException {
        super(nodeType, 2);
        setLanguageCode(code);
        saveState();
    }

    public LanguageSelector(int nodeType, int code, String name) throws ConfigException {
        this(nodeType, code);
        this.selectedLanguageName = name;
    }

    public final void setLanguageCode(int code) {
        this.selectedLanguageCode = new Integer(code);
    }

    public final void setLanguageName(String name) {
        this.selectedLanguageName = name;
    }

    private void saveState() throws ConfigException {
        ConfigHolder configHolder = BaseXlet.getConfig();
        Properties props = configHolder.primaryProperties;
        
        try {
            this.selectionMode = Integer.parseInt(props.getProperty("dilstt"));        
        } catch (Exception ex) {
            ex.printStackTrace();
            
            Log.logException((loadedClass == null) ? (loadedClass = loadClass("LanguageSelector")) : (loadedClass), ex);
            
            throw new ConfigException(ex.getMessage());
        }
    }

    public final void applySelection() throws SelectionException {

        List audioStreams = this.streamInfo.getAudioList();
        
        if (0x6A706E == this.selectedLanguageCode.intValue()) {
            if (this.selectionMode == MODE_DEFAULT) {
                int original = 0x6A706E;
                if (TrackSelector.hasLang(audioStreams, original)) {
                    selectAudioByLang(audioStreams, original);
    
                    SubtitleStream match;
                    if ((match = findSubtitleByLangType(this.streamInfo.subtitles.getList(), original)) != null) {
                        setPrimarySubtitle(match);
                    } else {
                        selectFirstSubtitle();
                    }
                }
                
                return;
            }
            
            selectPrimaryAudioFromList(audioStreams);
            
            SubtitleStream match;
            if ((match = findSubtitleByLang(this.streamInfo.subtitles.getList(), 0x6A706E)) == null) {
                selectFirstSubtitle();
                return;
            }
            
            setPrimarySubtitle(match);
    
        } else if (0x7A686F == this.selectedLanguageCode.intValue() && this.selectedLanguageName != null) {
            String langCode = this.selectedLanguageName;
            
            if (langCode.equals("Cantonese") &&
                !TrackSelector.hasLangCode(audioStreams, langCode) &&
                findSubtitleByCode(this.streamInfo.subtitles.getList(), langCode) == null) {
                langCode = "Traditional Chinese";
            }
            
            SubtitleStream subtitle;
            
            if (TrackSelector.hasLangCode(audioStreams, langCode)) {
                selectAudioByLangCode(audioStreams, langCode);
                
                if ((subtitle = findSubtitleByCodeType(this.streamInfo.subtitles.getList(), langCode)) != null) {
                    setPrimarySubtitle(subtitle);
                    return;
                }
                
                selectFirstSubtitle();
                return;
            }

            if ((subtitle = findSubtitleByCode(this.streamInfo.subtitles.getList(), langCode)) != null) {
                selectPrimaryAudioFromList(audioStreams);
                setPrimarySubtitle(subtitle);
                return;
            }

            selectFirstSubtitle();
        } else { // General language selection

            if (TrackSelector.hasLang(audioStreams, this.selectedLanguageCode.intValue())) {
                selectAudioByLang(audioStreams, this.selectedLanguageCode.intValue());
                
                SubtitleStream subtitle;
                
                if ((subtitle = findSubtitleByLangType(this.streamInfo.subtitles.getList(), this.selectedLanguageCode.intValue())) == null) {
                    selectFirstSubtitle();
                    return;
                }
                setPrimarySubtitle(subtitle);
            } else {
                selectPrimaryAudioFromList(audioStreams);
                
                SubtitleStream subtitle;
                if ((subtitle = findSubtitleByLang(this.streamInfo.subtitles.getList(), this.selectedLanguageCode.intValue())) != null) {
                    setPrimarySubtitle(subtitle);
                    return;
                }
                
                selectFirstSubtitle();
            }
        }
    }

    public final void applyFullSelection(int audioCount, boolean audioUpdate, int audioPrimary, boolean hasPrimarySubtitle, int subtitleIndex, boolean subtitleFlag) {
        
    }

    public final void applyPrepared(int streamIndex) throws SelectionException {
        
    }

    public final void applyStart() throws SelectionException {
        
        if (this.primaryAudio.kind == 2) {
            if (this.pendingSelection.valid) {
                try {
                    setPrimaryAudio(this.pendingSelection.source);
                } catch (SelectionException ex) {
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
            
            setPrimaryAudio(TrackSelector.findOriginalAudio(this.streamInfo.getAudioList()));
        }
    }

    private final void applyStreamSelection(int stn) throws SelectionException {
        
        StreamInfo target = findAudioByStn(stn);
        
        if (this.primaryAudio.kind != 2) {
            this.pendingSelection.assign(this.primaryAudio, this.primarySubtitle, this.subtitleShowing);
        }
        
        try {
            setPrimaryAudio(target);
        } catch (SelectionException se) {            
            selectFirstSubtitle();
            setPrimaryAudio(target);
        }        
        
        StreamInfo audio = this.primaryAudio;
        List subtitles = target.group.policy.getList();        
        
        if (audio.language != 0x656E67) {
            SubtitleStream subtitle;
            
            if ((subtitle = findSubtitleKind3(subtitles, audio.language)) == null) {                
                selectFirstSubtitle();
            } else {
                setPrimarySubtitle(subtitle);
            }
        } else if (this.subtitleShowing) {            
            SubtitleStream subtitle;
            if ((subtitle = findSubtitleKind3(subtitles, this.primarySubtitle.language)) == null) {
                selectFirstSubtitle();
            } else {
                setPrimarySubtitle(subtitle);
            }
        } else {
            selectFirstSubtitle();
        }
    }

    private int resolveCode(List streams) throws SelectionException {
        
        int langCode;        
        if (this.selectionMode == MODE_DEFAULT) {
            langCode = TrackSelector.findOriginalAudio(streams).language;
        } else {
            langCode = 0x6A706E;
        }
        
        return langCode;
    }

    private boolean isMatchingSelection(StreamInfo target) throws SelectionException {
        
        return this.autoSelect && this.resolveCode(target.group.buildItems()) == target.language;
    }

    public final void selectAlternate(int stn) throws SelectionException {

        SubtitleStream subtitle;
        
        if (this.primarySubtitle.type != 4) {
            this.pendingSelectionAlt.assign(null, this.primarySubtitle, this.subtitleShowing);
        }
        
        subtitle = getSubtitleByStn(stn);
        setPrimarySubtitle(subtitle);
    }

    public final void applyC() throws SelectionException {
        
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
            List subtitles = audio.group.policy.getList();
            
            if (audio.kind != 0) {
                SubtitleStream subtitle;
                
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

    public final void applyAction(int streamIndex) throws SelectionException {

        StreamInfo streamInfo2;
        if ((streamInfo2 = findAudioByStn(streamIndex)).kind == 2) {
            applyStreamSelection(streamIndex);
            return;
        }
        
        try {
            setPrimaryAudio(streamInfo2);
        } catch (SelectionException se) {
            selectFirstSubtitle();
            setPrimaryAudio(streamInfo2);
        }
        
        SubtitleStream selectedSubtitle;
        
        List subtitles = streamInfo2.group.policy.getList();
        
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
            SubtitleStream current = this.primarySubtitle;
            
            if (current.type == 1) {
                
                int language = streamInfo2.language;
                String label = streamInfo2.label;
                SubtitleStream subtitle;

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
            
            int language = streamInfo2.language;
            String label = streamInfo2.label;
            SubtitleStream subtitle;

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

    public final void applyActionWithArg(int stn) throws SelectionException {

        SubtitleStream subtitle = this.findSubtitleByStn(stn);
        
        if (subtitle.type == 4) {
            selectAlternate(stn);
            return;
        }
        
        setPrimarySubtitle(subtitle);
    }

    public final void applyB() throws SelectionException {
        
        List subtitleStreams;
        
        if ((subtitleStreams = this.primaryAudio.group.policy.getList()) == null || subtitleStreams.isEmpty()) {
            selectFirstSubtitle();
            return;
        }
        
        int language = this.primaryAudio.language;
        String label = this.primaryAudio.label;
        SubtitleStream subtitle;
        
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

    public final StreamInfo getPipAudio() {
        if (this.pendingSelection.valid) {
            return this.pendingSelection.source;
        }
        
        return null;
    }

    public final SubtitleStream getPipSubtitle() {
        if (this.pendingSelection.valid) {
            return this.pendingSelection.target;
        }
        
        return null;
    }

    public final boolean isPipMode() {
        if (this.pendingSelection.valid) {
            return this.pendingSelection.enabled;
        }
        
        return false;
    }
    
    public static Class loadedClass;

    public static Class loadClass(String s) {
        try {
            return Class.forName("unnamed." + s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

/*
 * Chooses audio and subtitle streams for playback from player register preferences and stream
 * languages. Two saved MediaState requests remember the previous choice when a kind 2 audio stream
 * or a type 4 subtitle is picked, and applyStart and applyExtraSelection restore that choice
 * later. Subtitle matching tries the audio label first when the audio language is 8022127;
 * otherwise it matches by language, and when neither matches it falls back to the first subtitle.
 */
package unnamed;

import java.util.List;

public final class ListSelectionNavigator extends TrackSelector {
  /**
   * Holds the audio, subtitle and showing flag saved before switching to a kind 2 audio stream;
   * applyStart consumes and resets it, and the getPip methods read it.
   */
  private MediaState primaryRequest;
  
  /**
   * Holds the subtitle state saved before switching to a type 4 subtitle; only its target and
   * enabled fields are restored.
   */
  private MediaState secondaryRequest;
  
  public ListSelectionNavigator(int base) throws ConfigurationException {
    super(base, 1);
    this.primaryRequest = new MediaState();
    this.secondaryRequest = new MediaState();
  }
  
  public final void applySelection() throws ChannelException {
    List audios = streamInfo.buildItems();
    List subs;
    int pref = PlayerRegisters.getPsr16Low24();
    // When an audio stream matches the preferred language from PSR 16, it is selected. If that
    // language is also the original audio language, the first subtitle is used; otherwise a
    // subtitle in that language is sought.
    if (hasLang(audios, pref)) {
      selectAudioByLang(audios, pref);
      subs = streamInfo.policy.buildItems();
      if (hasOriginalAudioLang(audios, pref)) {
        selectFirstSubtitle();
      } else {
        StreamInfo2 si = findSubtitleByLangType(subs, pref);
        // With no matching subtitle, the first subtitle is applied but hidden; an empty or null
        // list leaves the subtitle unchanged and just hides it.
        if (si == null) {
          if (subs != null && !subs.isEmpty())
            applyPrimarySubtitle((StreamInfo2)subs.get(0)); 
          setSubtitleShowing(false);
        } else {
          setPrimarySubtitle(si);
        } 
      } 
    } else {
      // Without a preferred-language match, the original audio is used. This path assumes
      // findOriginalAudio returns a stream, because its language is read next.
      StreamInfo a = findOriginalAudio(audios);
      setPrimaryAudio(a);
      subs = this.streamInfo.policy.buildItems();
      StreamInfo2 subInfo = findSubtitleByLangType(subs, a.language);
      if (subInfo != null) {
        setPrimarySubtitle(subInfo);
      } else {
        if (subs != null && !subs.isEmpty())
          applyPrimarySubtitle((StreamInfo2)subs.get(0)); 
        setSubtitleShowing(false);
      } 
    } 
  }
  
  /**
   * The current selection is saved only when the current audio is not already kind 2, so a chain
   * of such switches keeps the first saved state.
   */
  private final void selectAudioStream(int index) throws ChannelException {
    StreamInfo s = findAudioByStn(index);
    if (this.primaryAudio.kind != 2)
      this.primaryRequest.assign(this.primaryAudio, this.primarySubtitle, this.subtitleShowing); 
    selectFirstSubtitle();
    setPrimaryAudio(s);
  }
  
  /**
   * Acts only while the current audio is kind 2; it restores the saved request, or the original
   * audio when nothing is saved.
   */
  public final void applyStart() throws ChannelException {
    if (this.primaryAudio.kind == 2) {
      if (this.primaryRequest.valid) {
        // If setting the audio fails, the subtitle is reset to the first one and the call is
        // retried once; a second failure propagates.
        try {
          setPrimaryAudio(this.primaryRequest.source);
        } catch (ChannelException e) {
          selectFirstSubtitle();
          setPrimaryAudio(this.primaryRequest.source);
        } 
        // An enabled saved request sets the subtitle as primary. Otherwise the subtitle is applied
        // and its showing flag is set false, which keeps it hidden.
        if (this.primaryRequest.enabled) {
          setPrimarySubtitle(this.primaryRequest.target);
        } else {
          applyPrimarySubtitle(this.primaryRequest.target);
          setSubtitleShowing(this.primaryRequest.enabled);
        } 
        this.primaryRequest.reset();
      } else {
        setPrimaryAudio(TrackSelector.findOriginalAudio(this.streamInfo.buildItems()));
      } 
    } 
  }
  
  /**
   * The subtitle state is saved only when the current subtitle is not type 4, mirroring
   * selectAudioStream.
   */
  private void applySubtitle(int index) throws ChannelException {
    if (this.primarySubtitle.type != 4)
      this.secondaryRequest.assign(null, this.primarySubtitle, this.subtitleShowing); 
    setPrimarySubtitle(getSubtitleByStn(index));
  }
  
  /**
   * Acts only while the current subtitle is type 4. It restores the saved state if one exists;
   * otherwise it derives a subtitle from the current audio's group, as applyAlternateStart does,
   * except that audio of kind 0 always gets the first subtitle.
   */
  public final void applyExtraSelection() throws ChannelException {
    if (this.primarySubtitle.type == 4)
      if (this.secondaryRequest.valid) {
        if (this.secondaryRequest.enabled) {
          setPrimarySubtitle(this.secondaryRequest.target);
        } else {
          applyPrimarySubtitle(this.secondaryRequest.target);
          setSubtitleShowing(this.secondaryRequest.enabled);
        } 
        this.secondaryRequest.reset();
      } else {
        StreamInfo audio = this.primaryAudio;
        List subs = audio.group.policy.buildItems();
        if (audio.kind != 0) {
          if (audio.language == 8022127 && audio.label != null) {
            StreamInfo2 subInfo = findSubtitleByCodeType(subs, audio.label);
            if (subInfo == null) {
              selectFirstSubtitle();
              return;
            } 
            setPrimarySubtitle(subInfo);
          } else {
            StreamInfo2 subInfo = findSubtitleByLangType(subs, audio.language);
            if (subInfo == null) {
              selectFirstSubtitle();
              return;
            } 
            setPrimarySubtitle(subInfo);
          } 
        } else {
          selectFirstSubtitle();
        } 
      }  
  }
  
  public final void applyAction(int index) throws ChannelException {
    StreamInfo audioInfo = findAudioByStn(index);
    // Kind 2 audio goes through the save-and-switch path; any other kind is set directly, with the
    // same single retry as applyStart.
    if (audioInfo.kind == 2) {
      selectAudioStream(index);
    } else {
      try {
        setPrimaryAudio(audioInfo);
      } catch (ChannelException e) {
        selectFirstSubtitle();
        setPrimaryAudio(audioInfo);
      } 
      List subs = audioInfo.group.policy.buildItems();
      // Kind 0 audio keeps the current subtitle unless it is showing and of type 3, in which case
      // it resets to the first subtitle.
      if (audioInfo.kind == 0) {
        if (this.subtitleShowing) {
          int type = this.primarySubtitle.type;
          if (type == 3)
            selectFirstSubtitle(); 
        } 
      } else {
        StreamInfo2 subInfo = findSubtitleByLangType(subs, audioInfo.language);
        if (subInfo != null) {
          setPrimarySubtitle(subInfo);
        } else {
          selectFirstSubtitle();
        } 
      } 
    } 
  }
  
  public final void applyActionWithArg(int subtitleIndex) throws ChannelException {
    StreamInfo2 si = getSubtitleByStn(subtitleIndex);
    // Type 4 subtitles are routed through applySubtitle so that the prior subtitle is saved; other
    // types replace it directly.
    if (si.type == 4) {
      applySubtitle(subtitleIndex);
    } else {
      setPrimarySubtitle(si);
    } 
  }
  
  public final void applyAlternateStart() throws ChannelException {
    List subs;
    // An empty or null subtitle list for the current audio's group falls back to the first
    // subtitle.
    if ((subs = this.primaryAudio.group.policy.buildItems()) == null || subs.isEmpty()) {
      selectFirstSubtitle();
    } else if (this.primaryAudio.language == 8022127 && this.primaryAudio.label != null) {
      StreamInfo2 subInfo = findSubtitleByCodeType(subs, this.primaryAudio.label);
      if (subInfo == null) {
        selectFirstSubtitle();
        return;
      } 
      setPrimarySubtitle(subInfo);
    } else {
      StreamInfo2 subInfo = findSubtitleByLangType(subs, this.primaryAudio.language);
      if (subInfo == null) {
        selectFirstSubtitle();
        return;
      } 
      setPrimarySubtitle(subInfo);
    } 
  }
  
  /**
   * Returns null when no request has been saved.
   */
  public final StreamInfo getPipAudio() {
    if (this.primaryRequest.valid)
      return this.primaryRequest.source; 
    return null;
  }
  
  public final StreamInfo2 getPipSubtitle() {
    if (this.primaryRequest.valid)
      return this.primaryRequest.target; 
    return null;
  }
  
  public final boolean isPipMode() {
    if (this.primaryRequest.valid)
      return this.primaryRequest.enabled; 
    return false;
  }
  
  /**
   * Overwrites the saved primary request and marks it valid, so a later applyStart restores these
   * streams.
   */
  public final void onSelectionChanged(int audioStn, int subStn, boolean enabled) throws ChannelException {
    StreamInfo a = findAudioByStn(audioStn);
    StreamInfo2 s = getSubtitleByStn(subStn);
    this.primaryRequest.assign(a, s, enabled);
  }
  
  @Override
  public final void applyPrepared(int pos) throws ChannelException {}
  
  @Override
  public final void applyFullSelection(int container, boolean enabled, int index, boolean visible, int renditionCount, boolean global) {}
}

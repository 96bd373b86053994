/*
 * Applies audio and subtitle stream choices on top of HistoryNavigator. Start and selection both
 * restore a default: the original audio stream through applyAction, then a subtitle matched by a
 * packed language code, or else the first subtitle. applyAction sends kind-2 audio to
 * commitNavigation; for other kinds it sets the audio and may pick a matching subtitle. Each audio
 * change is retried once after selectFirstSubtitle if it throws ChannelException, and a second
 * failure propagates.
 */
package unnamed;

public final class TrackNavigator extends HistoryNavigator {

    public TrackNavigator(int index)  throws ConfigurationException{
        super(index);
    }

    private void restoreState() throws ChannelException {
        applyAction(TrackSelector.findOriginalAudio(streamInfo.buildItems()).streamIndex);
        StreamInfo2 info;
        // 6975598 is the language code "jpn" packed into three bytes
        if ((info=findSubtitleByLang(streamInfo.policy.buildItems(), 6975598))!=null)
            setPrimarySubtitle(info);
        else
            selectFirstSubtitle();
    }

    public final void applySelection() throws ChannelException {
        restoreState();
    }

    /**
     * The subtitle search here uses the chosen audio stream's group policy, not streamInfo's
     * policy.
     */
    public final void commitNavigation(int index) throws ChannelException {
        StreamInfo info = findAudioByStn(index);

        try {
            setPrimaryAudio(info);
        } catch(ChannelException ex) {
            selectFirstSubtitle();
            setPrimaryAudio(info);
        }
        StreamInfo2 info2;
        if ((info2=findSubtitleKind3(info.group.policy.buildItems(), 6975598))!=null)
            setPrimarySubtitle(info2);
        else
            selectFirstSubtitle();
    }

    public final void applyStart() throws ChannelException {
        restoreState();
    }

    public final void applyAction(int index) throws ChannelException {
        StreamInfo info;
        // kind is checked before any audio change, so kind-2 streams are set entirely by
        // commitNavigation.
        if ((info=findAudioByStn(index)).kind== 2){
            commitNavigation(index);
            return;
        }
        try {
        setPrimaryAudio(info);
        } catch(ChannelException ex) {
            selectFirstSubtitle();
            setPrimaryAudio(info);
        }

        // 6647399 is the language code "eng" packed into three bytes
        if (info.language == 6647399 && !isSubtitleShowing()) {
            StreamInfo2 info2;
            if ((info2=findSubtitleByLangType(streamInfo.policy.buildItems(), 6647399))!=null)
                setPrimarySubtitle(info2);
            else
                selectFirstSubtitle();
        }

    }

    public final void applyAlternateStart() throws ChannelException {
        // Any primary audio in a different language gets the first subtitle instead of a search.
        if (primaryAudio.language == 6647399) {
            StreamInfo2 info2;

            if ((info2 = findSubtitleByLangType(streamInfo.policy.buildItems(), 6647399)) == null)
                selectFirstSubtitle();
            else
                setPrimarySubtitle(info2);
        } else {
            selectFirstSubtitle();
        }
    }

}

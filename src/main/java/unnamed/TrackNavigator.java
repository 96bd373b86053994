package unnamed;

public final class TrackNavigator extends HistoryNavigator {

    public TrackNavigator(int index)  throws ConfigurationException{
        super(index);
    }

    private void restoreState() throws ChannelException {
        applyAction(tracker.getIndex());
        StreamInfo2 info;
        // 6975598 is the language code "jpn" packed into three bytes
        if ((info=findPrimary(tracker.source.value(), 6975598))!=null)
            select(info);
        else
            fallback();
    }

    public final void applySelection() throws ChannelException {
        restoreState();
    }

    public final void commitNavigation(int index) throws ChannelException {
        StreamInfo info = streamAt(index);

        try {
            select(info);
        } catch(ChannelException ex) {
            fallback();
            select(info);
        }
        StreamInfo2 info2;
        if ((info2=findInGroup(info.group.source.value(), 6975598))!=null)
            select(info2);
        else
            fallback();
    }

    public final void applyStart() throws ChannelException {
        restoreState();
    }

    public final void applyAction(int index) throws ChannelException {
        StreamInfo info;
        if ((info=streamAt(index)).kind== 2){
            commitNavigation(index);
            return;
        }
        try {
        select(info);
        } catch(ChannelException ex) {
            fallback();
            select(info);
        }

        // 6647399 is the language code "eng" packed into three bytes
        if (info.language == 6647399 && !isStreamSet()) {
            StreamInfo2 info2;
            if ((info2=findSecondary(tracker.source.value(), 6647399))!=null)
                select(info2);
            else
                fallback();
        }

    }

    public final void applyB() throws ChannelException {
        if (trackState.language == 6647399) {
            StreamInfo2 info2;

            if ((info2 = findSecondary(tracker.source.value(), 6647399)) == null)
                fallback();
            else
                select(info2);
        } else {
            fallback();
        }
    }

}

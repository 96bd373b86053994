package unnamed;

public final class PlaybackMenuState extends PlaybackStateBase {

    public PlaybackMenuState(BaseTask primaryTrack, BaseTask backgroundTrack, TimecodeClip context) {
        super(primaryTrack, backgroundTrack, context);
    }

    public final void initialize(ImageCanvas canvas) {
        super.initialize(canvas);
        previousImage = null;
        currentImage = null;
    }

    public final void enterState() {
        if (primaryTrack != null && activeTrack == null) {
            exiting = false;
            activated = false;
            introRunning = true;
            introPending = true;
            activeTrack = primaryTrack;
            activeTrack.setState(PlayState.INTRO);
            setState(PlayState.BACKGROUND);
        } else {
            setState(PlayState.SELECTION);
        }
    }

    public final void pressDown() {
        if (state == PlayState.SELECTION && !introRunning) {
            introPending = false;
            setState(PlayState.BACKGROUND);
            primaryTrack.restart();
            primaryTrack.setState(PlayState.SELECTION);
        }
    }

    public final void pressSelect() {
        if (state == PlayState.SELECTION && !introRunning) {
            introPending = false;
            setState(PlayState.ACTIVATING);
        }
    }

    public final void clearSelection() {
        ActionQueue.getInstance().clearQueue();
        if (getRootScreen() instanceof TopMenuScreen) {
            ((TopMenuScreen)getRootScreen()).setLocked(true);
            ((TopMenuScreen)getRootScreen()).setLevelId(selectedIndex);
            setState(PlayState.EXIT);
            exiting = true;
            activated = true;
            if (((MenuItem)getSelectedChild()).slotIndex == 1) {
                ((TmeMainApp)BaseXlet.getRootScreen()).host.enqueueFeatureIfReady(1);
            }
            getSelectedChild().execute();
        } else {
            boolean proceed = false;
            ((TrackController)getRootScreen()).setSeeking(true);
            ((TrackController)getRootScreen()).setChapterIndex(selectedIndex);
            if (((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic && PlayerRegisters.getPsr4Low16() == 2 && getSelectedChild() instanceof MenuItem) {
                ((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic = false;
                ((TmeMainApp)BaseXlet.getRootScreen()).vamSelectionPending = true;
                ((TmeMainApp)BaseXlet.getRootScreen()).vamFlag = false;
                setState(PlayState.EXIT);
                exiting = true;
                activated = true;
                if (((MenuItem)getSelectedChild()).slotIndex == 1) {
                    ((TmeMainApp)BaseXlet.getRootScreen()).host.enqueueFeatureIfReady(1);
                }
                ((MenuItem)getSelectedChild()).ignoreNextUpdate = true;
                getSelectedChild().execute();
            } else {
                if (((MenuItem)getSelectedChild()).slotIndex == 1) {
                    proceed = ((TmeMainApp)BaseXlet.getRootScreen()).host.enqueueFeatureIfReady(1);
                }
                if (!proceed) {
                    getSelectedChild().execute();
                    setState(PlayState.SELECTION);
                } else {
                    setState(PlayState.EXIT);
                    exiting = true;
                    activated = true;
                    ((MenuItem)getSelectedChild()).ignoreNextUpdate = true;
                    getSelectedChild().execute();
                }
            }
        }
    }

    public final void reset() {
        if (getRootScreen() instanceof TopMenuScreen) {
            long currentTime = ((TmeMainApp)BaseXlet.getRootScreen()).createMenuModel().mediaTime;
            int mapIdx = ((TmeMainApp)BaseXlet.getRootScreen())
                .createMenuModel()
                .getMediaId();
            int lastIdx =
                ChapterTable
                    .getInstance()
                    .getTable(mapIdx)
                    .getValues()
                    .length -
                1;
            int lastChapterStart = ChapterTable.getInstance().getTable(mapIdx).getValues()[lastIdx];
            int currentChapter = 0;
            // Find the chapter whose mark range contains the current time
            for (int i = 0; i < lastIdx; i++) {
                int start = ChapterTable.getInstance().getTable(mapIdx).getValues()[i];
                int end = ChapterTable.getInstance().getTable(mapIdx).getValues()[i + 1];
                if (
                    currentTime >= ChapterTable.getInstance().getTable(mapIdx).getTimes()[start] &&
                    currentTime < ChapterTable.getInstance().getTable(mapIdx).getTimes()[end]
                ) {
                    currentChapter = i;
                    break;
                }
            }
            long lastChapterStartTime = ChapterTable.getInstance().getTable(mapIdx).getTimes()
                    [lastChapterStart];
            if (currentChapter == 0 && currentTime >= lastChapterStartTime) {
                currentChapter = lastIdx - 1;
            }
            if (currentChapter < 0 || currentChapter > ChapterTable.getInstance().getTable(mapIdx).getValues().length) {
                currentChapter = 0;
            }
            setSelectedIndex(currentChapter);
            nextIndex = currentChapter >= getChildCount() - 1 ? 0 : currentChapter + 1;
        } else {
            int index;
            if (
                (index = ((TmeMainApp)BaseXlet.getRootScreen()).createMenuModel().getChapter() - 1) < 0 ||
                index > ChapterTable.getInstance().getTable(((TmeMainApp)BaseXlet.getRootScreen()).createMenuModel().getMediaId()).getValues().length
            ) {
                index = 0;
            }
            setSelectedIndex(index);
            nextIndex = index >= getChildCount() - 1 ? 0 : index + 1;
        }
        primaryTrack.chapterIndex = selectedIndex;
        context.setTime(((TimeLineMapMenuItem)getSelectedChild()).mappedTime);
        refreshState();
    }

    public final void refreshState() {
        super.refreshState();
        context.setVisible(false);
        if (state == PlayState.BACKGROUND && introRunning) {
            introShown = true;
        }
    }

    public final void runFocusState() {
        if (introRunning) {
            primaryTrack.chapterIndex = selectedIndex;
            primaryTrack.applyChapter();
            int markTime = ((TimeLineMapMenuItem)getSelectedChild()).mappedTime;
            context.setTime(markTime);
            context.setVisible(false);
            indicator.setFocusIndex(selectionIndex);
            indicator.setSelectIndex(selectionIndex);
            computeBounds(false, false);
            super.runFocusState();
        } else {
            onHighlightChange(true);
        }
    }

    public final void setActive(boolean active) {
        activated = true;
        super.setActive(active);
    }
}

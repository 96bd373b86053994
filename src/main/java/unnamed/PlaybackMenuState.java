/*
 * A menu state built on PlaybackStateBase that moves between PlayState values. enterState starts
 * an intro on the primary track once, pressDown and pressSelect act only in SELECTION when not
 * dirty, and clearSelection runs the chosen child and then leaves through EXIT or returns to
 * SELECTION. resetIndex picks the starting child from a saved position or chapter and stages its
 * mapped time in the shared TimecodeClip context.
 */
package unnamed;

public final class PlaybackMenuState extends PlaybackStateBase {

    public PlaybackMenuState(BaseTask primaryTrack, BaseTask backgroundTrack, TimecodeClip context) {
        super(primaryTrack, backgroundTrack, context);
    }

    public final void initialize(ImageCanvas canvas) {
        super.initialize(canvas);
        // Cleared after super.initialize, so nothing the base class left in these fields stays in
        // this state.
        mainTarget = null;
        altTarget = null;
    }

    public final void enterState() {
        // The intro path needs a primary track and no sub-screen yet. It makes the primary track
        // the sub-screen and sets dirty, so once subScreen is set every later entry goes straight
        // to SELECTION.
        if (primaryTrack != null && subScreen == null) {
            needsRefresh = false;
            subScreenDone = false;
            dirty = true;
            inputEnabled = true;
            subScreen = primaryTrack;
            subScreen.setState(PlayState.INTRO);
            setState(PlayState.BACKGROUND);
        } else {
            setState(PlayState.SELECTION);
        }
    }

    public final void pressDown() {
        // Ignored unless in SELECTION and not dirty; the primary track is reset and put back into
        // SELECTION while this state waits in BACKGROUND.
        if (state == PlayState.SELECTION && !dirty) {
            inputEnabled = false;
            setState(PlayState.BACKGROUND);
            primaryTrack.reset();
            primaryTrack.setState(PlayState.SELECTION);
        }
    }

    public final void pressSelect() {
        if (state == PlayState.SELECTION && !dirty) {
            inputEnabled = false;
            setState(PlayState.ACTIVATING);
        }
    }

    public final void clearSelection() {
        ActionQueue.getInstance().clearQueue();
        if (getRootScreen() instanceof TopMenuScreen) {
            ((TopMenuScreen)getRootScreen()).setFlag(true);
            ((TopMenuScreen)getRootScreen()).setLevelId(selectedIndex);
            setState(PlayState.EXIT);
            needsRefresh = true;
            subScreenDone = true;
            // In the top-menu branch the result of enqueueFeatureIfReady is ignored, and the state
            // exits either way.
            if (((MenuItem)getSelectedChild()).slotIndex == 1) {
                ((TmeMainApp)BaseXlet.getRootScreen()).host.enqueueFeatureIfReady(1);
            }
            getSelectedChild().execute();
        } else {
            boolean proceed = false;
            ((TrackController)getRootScreen()).setSeeking(true);
            ((TrackController)getRootScreen()).setSelectedIndex2(selectedIndex);
            // This path runs only in a popup topic, when getPsr4Low16 returns 2 and the child is a
            // MenuItem. ignoreNextUpdate is set before execute so the flag is already in place
            // when the child runs.
            if (((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic && PlayerRegisters.getPsr4Low16() == 2 && getSelectedChild() instanceof MenuItem) {
                ((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic = false;
                ((TmeMainApp)BaseXlet.getRootScreen()).vamSelectionPending = true;
                ((TmeMainApp)BaseXlet.getRootScreen()).vamFlag = false;
                setState(PlayState.EXIT);
                needsRefresh = true;
                subScreenDone = true;
                if (((MenuItem)getSelectedChild()).slotIndex == 1) {
                    ((TmeMainApp)BaseXlet.getRootScreen()).host.enqueueFeatureIfReady(1);
                }
                ((MenuItem)getSelectedChild()).ignoreNextUpdate = true;
                getSelectedChild().execute();
            } else {
                if (((MenuItem)getSelectedChild()).slotIndex == 1) {
                    proceed = ((TmeMainApp)BaseXlet.getRootScreen()).host.enqueueFeatureIfReady(1);
                }
                // proceed stays false for any slot other than 1, so the child runs and the state
                // returns to SELECTION; only a true return from the host exits.
                if (!proceed) {
                    getSelectedChild().execute();
                    setState(PlayState.SELECTION);
                } else {
                    setState(PlayState.EXIT);
                    needsRefresh = true;
                    subScreenDone = true;
                    ((MenuItem)getSelectedChild()).ignoreNextUpdate = true;
                    getSelectedChild().execute();
                }
            }
        }
    }

    public final void resetIndex() {
        if (getRootScreen() instanceof TopMenuScreen) {
            long currentTime = ((TmeMainApp)BaseXlet.getRootScreen()).createMenuModel().getSavedPosition();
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
            // A position at or past the last mark matches no loop range, so it is mapped to
            // lastIdx - 1. For values {0, 3, 7} with times 0, 5000 and 9000 at those indices, 6000
            // matches i = 1 in the loop and 9500 falls through to 1 here.
            if (currentChapter == 0 && currentTime >= lastChapterStartTime) {
                currentChapter = lastIdx - 1;
            }
            if (currentChapter < 0 || currentChapter > ChapterTable.getInstance().getTable(mapIdx).getValues().length) {
                currentChapter = 0;
            }
            setSelectedIndex(currentChapter);
            // nextIndex wraps around: with 5 children, index 4 gives 0 and index 2 gives 3.
            nextIndex = currentChapter >= getChildCount() - 1 ? 0 : currentChapter + 1;
        } else {
            int index;
            // getChapter is treated as one-based: chapter 3 gives index 2, and chapter 0 gives -1,
            // which falls back to 0.
            if (
                (index = ((TmeMainApp)BaseXlet.getRootScreen()).createMenuModel().getChapter() - 1) < 0 ||
                index > ChapterTable.getInstance().getTable(((TmeMainApp)BaseXlet.getRootScreen()).createMenuModel().getMediaId()).getValues().length
            ) {
                index = 0;
            }
            setSelectedIndex(index);
            nextIndex = index >= getChildCount() - 1 ? 0 : index + 1;
        }
        primaryTrack.lap = selectedIndex;
        context.setPending(((TimeLineMapMenuItem)getSelectedChild()).mappedTime);
        updateTimecode();
    }

    public final void updateTimecode() {
        super.updateTimecode();
        // Applies the pending time staged by resetIndex or runFocusState after the base update.
        context.applyPending(false);
        if (state == PlayState.BACKGROUND && dirty) {
            backgroundEntered = true;
        }
    }

    public final void runFocusState() {
        // When dirty, the track is rebuilt for the selected index and the context moves to that
        // child's time before bounds are computed; otherwise only the highlight is updated.
        if (dirty) {
            primaryTrack.lap = selectedIndex;
            primaryTrack.buildSprites();
            long markTime = ((TimeLineMapMenuItem)getSelectedChild()).mappedTime;
            context.setPending(markTime);
            context.applyPending(false);
            computeBounds(false, false);
            super.runFocusState();
        } else {
            onHighlightChange(true);
        }
    }

    public final void setActive(boolean active) {
        subScreenDone = true;
        super.setActive(active);
    }
}

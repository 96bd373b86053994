/*
 * Runs a menu shown over paused playback. Across successive runFocusState calls it keeps pausing
 * the player until a zero rate is seen, then marks itself dismissed. After that it watches for
 * normal-speed playback or a chapter jump and, after a countdown, activates item 0 by itself. Left
 * and right move between children in SELECTION, select leads to ACTIVATING, and runPressState
 * draws the press and sets ACTIVATION. clearSelection carries out the choice: index 0 returns to
 * the playing playlist's menu, and any other index rebuilds startup playback.
 */
package unnamed;

import java.awt.Color;

public final class ResumeMenu extends SceneContainer {

    /**
     * Set once a zero rate is seen on a positive playlist id. Before that, runFocusState
     * re-pauses; after it, runFocusState samples media time and reacts to rate changes. resetIndex
     * clears it.
     */
    private boolean dismissed = false;
    /**
     * Set by trackMediaTime on a large media-time jump. runFocusState treats it like a rate
     * change.
     */
    private boolean chapterSkipped = false;
    /**
     * Previous native-player sample; -1 means there is no sample yet, which blocks jump detection
     * on the first reading.
     */
    private long lastMediaTime = -1;
    private long currentMediaTime = -1;
    /**
     * Number of runFocusState calls to wait under a sustained change before auto-activating. It
     * starts at 10, and resetIndex or an interrupted countdown sets it to 5.
     */
    private int rateWaitTicks = 10;
    /**
     * Marks a countdown under way, so the first call without a change restores rateWaitTicks to 5.
     */
    private boolean rateChangedPending = false;


    public final void initialize(ImageCanvas canvas) {
        super.initialize(canvas);
    }

    public final void clearSelection() {
        // The current playlist id picks the menu stream to hand over to and decides whether
        // top-menu or splash handling applies.
        int playlistId = MediaPlayerController.getCurrentPlaylist();
        if (selectedIndex == 0) {
            boolean kept;
            // The wide-screen call runs only when the full-screen SD setting is off and tracing is
            // enabled; in that case its result is logged and the video position is set to 0,0.
            if (!(kept = BluRayConfig.isFullscreenSD()))
                if (KeyClassifier.isTracingEnabled()) {
                    kept = FullScreenController.getInstance().applyWideScreenMode();

                    DebugLog.log("#####Keep return : " + kept);
                    Log.info(getClass(), "#####Keep Resolution return : " + kept);
                    MediaPlayerController.setVideoPosition(0, 0);
                }

            RegisterFlags.setRegister104(true);
            NavigableContainer nav;
            nav = (NavigableContainer) MenuKeyHandler.renderer.getStream(playlistId);
            // The canvas is cleared before the top-menu or splash stream refresh and flushed after
            // it; then this menu goes DORMANT.
            canvas.clear();
            if (nav != null)
                if (playlistId == ((TmeMainApp)BaseXlet.getRootScreen()).host.getTopMenuId() || playlistId == ((TmeMainApp)BaseXlet.getRootScreen()).host.getSplashPageId())
                    nav.refresh();

            canvas.flushDirty();
            setState(PlayState.DORMANT);
            if (!Preferences.isTeletextEnabled())
                Preferences.setLevel(0);

            // A BaseScreen gets skip, pause and rate-reset requests on the root screen, and
            // becomes the popup menu when it is also a TrackController. A TopMenuScreen that is
            // not a BaseScreen becomes the top menu.
            if (nav != null) {
                if (nav instanceof BaseScreen) {
                    ((TmeMainApp)BaseXlet.getRootScreen()).skipRequested = true;
                    ((TmeMainApp)BaseXlet.getRootScreen()).setPauseRequested(true);
                    ((TmeMainApp)BaseXlet.getRootScreen()).rateResetPending = true;

                    if (nav instanceof TrackController) {
                        MenuKeyHandler.setPopupMenu(nav);
                    }
                } else if (nav instanceof TopMenuScreen) {
                    MenuKeyHandler.setTopMenu(nav);
                }
            }

            MenuKeyHandler.showMenu(nav);
            // For the top menu or splash page, the newly current screen restarts at item 0 in
            // SELECTION with previousIndex -1.
            if (playlistId == ((TmeMainApp)BaseXlet.getRootScreen()).host.getTopMenuId() || playlistId == ((TmeMainApp)BaseXlet.getRootScreen()).host.getSplashPageId()) {
                    ((NavigableContainer) MenuKeyHandler.getCurrentScreen()).setSelectedIndex(0);
                    ((NavigableContainer)MenuKeyHandler.getCurrentScreen()).previousIndex = -1;
                    ((NavigableContainer)MenuKeyHandler.getCurrentScreen()).setState(PlayState.SELECTION);
                }
            // playback goes on once the menu is handed over, so that the rate change closes it
            MediaPlayerController.resume();

        } else {
            // Any other choice restarts playback from the beginning. Playlist id 31 stays on
            // screen instead of moving to EXIT.
            boolean endPlaylist = false;
            if (playlistId == 31)
                endPlaylist = true;

            releaseMenus();
            resetPlayback();
            Preferences.reset();
            // The queue is cleared before the three host startup entries and the menu entry are
            // added, so they make up the whole new queue.
            ActionQueue.getInstance().clearQueue();
            ((PlaybackController2)((TmeMainApp)BaseXlet.getRootScreen()).host).enqueueStartup();
            ((PlaybackController2)((TmeMainApp)BaseXlet.getRootScreen()).host).enqueueNextCard();
            ((PlaybackController2)((TmeMainApp)BaseXlet.getRootScreen()).host).enqueueFbiCard();
            // The last queued entry is the splash page in secondary mode, otherwise the top menu.
            if (((TmeMainApp)BaseXlet.getRootScreen()).secondaryMode)
                ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(((TmeMainApp)BaseXlet.getRootScreen()).host.getSplashPageId())));
            else
                ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(((TmeMainApp)BaseXlet.getRootScreen()).host.getTopMenuId())));

            // For playlist 31, playback seeks to 250000000 time units before the playlist's length
            // and resumes while that playlist's menu is shown. Otherwise this menu flags a refresh
            // and moves to EXIT.
            if (endPlaylist) {
                MediaPlayerController.setMediaTime2(ResourceLoader.getLength(playlistId) - 250000000L);
                MediaPlayerController.resume();

                NavigableContainer screen;
                screen = (NavigableContainer) MenuKeyHandler.renderer.getStream(playlistId);
                canvas.clear();
                canvas.flushDirty();
                setState(PlayState.DORMANT);
                MenuKeyHandler.showMenu(screen);
            } else {
                needsRefresh = true;
                setState(PlayState.EXIT);
            }
        }

    }

    /**
     * Resets saved menu snapshots: media 804 or 802 as primary, chosen by the platform's single
     * flag, plus 803 in secondary mode. Each snapshot found is released, reset, stripped of saved
     * state and given -1 for isAllowed and hasAudioEnabled. Then register 509 is cleared and the
     * level set to 0.
     */
    private static void releaseMenus() {
        Object unusedRef = null;
        StateSnapshot secondaryMenu = null;
        StateSnapshot primaryMenu;
        if (((TmeMainApp)BaseXlet.getRootScreen()).platform.isSingleEnabled()) {
            primaryMenu = (StateSnapshot)ComponentFactory.getInstance().getMedia(804);
        } else {
            primaryMenu = (StateSnapshot)ComponentFactory.getInstance().getMedia(802);
        }

        if (((TmeMainApp)BaseXlet.getRootScreen()).secondaryMode) {
            secondaryMenu = (StateSnapshot)ComponentFactory.getInstance().getMedia(803);
        }

        if (primaryMenu != null) {
            primaryMenu.release();
            primaryMenu.reset();
            primaryMenu.clearSavedState();
            primaryMenu.isAllowed(-1);
            primaryMenu.hasAudioEnabled(-1);
        }

        if (secondaryMenu != null) {
            secondaryMenu.release();
            secondaryMenu.reset();
            secondaryMenu.clearSavedState();
            secondaryMenu.isAllowed(-1);
            secondaryMenu.hasAudioEnabled(-1);
        }
        RegisterFlags.setRegister509(false);
        Preferences.setLevel(0);
    }

    /**
     * Releases and resets the session's clip, which must be a StateSnapshot for the cast. It also
     * clears the same three popup and VAM flags that ChapterQueue.execute clears.
     */
    private static void resetPlayback() {
        Playlist playlist =((TmeMainApp)BaseXlet.getRootScreen()).session;
        ((StateSnapshot)playlist.clip).release();
        playlist.clip.reset();
        ((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic = false;
        ((TmeMainApp)BaseXlet.getRootScreen()).vamSelectionPending = false;
        ((TmeMainApp)BaseXlet.getRootScreen()).vamFlag = false;
    }

    /**
     * The back argument is ignored: either way the canvas is wiped and the menu goes DORMANT.
     */
    public final void onExit(boolean back) {
        canvas.clear();
        canvas.flushDirty();
        setState(PlayState.DORMANT);
    }

    /**
     * Navigation keys act only in SELECTION and do nothing in other states.
     */
    public final void pressRight() {
        if (state == PlayState.SELECTION) {
            moveToNextChild();
        }
    }

    public final void pressLeft() {
        if (state == PlayState.SELECTION) {
            moveToPreviousChild();
        }

    }

    /**
     * Disables input and moves to ACTIVATING. Within this class, input is turned back on only
     * after runFocusState's focus repaint is flushed.
     */
    public final void pressSelect() {
        if (state == PlayState.SELECTION) {
            inputEnabled = false;
            setState(PlayState.ACTIVATING);
        }

    }

    /**
     * Redraws the backdrop. It turns off the host's resume checking, refreshes the top-menu or
     * splash stream underneath, dims the 1920 by 1080 area with black at 0.8 alpha, lays out the
     * children and flushes.
     */
    public final void onFocusEntered() {
        canvas.clear();
        int playlistId = MediaPlayerController.getCurrentPlaylist();
        NavigableContainer nav; 
        if (((TmeMainApp)BaseXlet.getRootScreen()).host.getResumeChecking())
        	((TmeMainApp)BaseXlet.getRootScreen()).host.setResumeChecking(false);
        if ((nav = (NavigableContainer) MenuKeyHandler.renderer.getStream(playlistId)) != null) {
            if (playlistId == ((TmeMainApp)BaseXlet.getRootScreen()).host.getTopMenuId() || playlistId == ((TmeMainApp)BaseXlet.getRootScreen()).host.getSplashPageId())
                nav.refresh();
        }

        canvas.setAlpha( 0.8f );
        canvas.setColor( Color.black );
        canvas.fillRect( 0, 0, 1920, 1080 );
        // Alpha returns to 1.0 so that later drawing on the shared canvas is not dimmed.
        canvas.setAlpha( 1.0f );

        computeBounds(false, false);
        canvas.flushDirty();
    }

    /**
     * Prepares a fresh showing: selection 0, no previous item, not dismissed, and a countdown of 5
     * calls.
     */
    public final void resetIndex() {
        setSelectedIndex(0);
        previousIndex = -1;
        dismissed = false;
        rateWaitTicks = 5;
    }

    /**
     * Detects a chapter skip, only while the session clip uses the native player. A jump counts
     * when a previous sample exists, the new time is positive and before the last chapter id's
     * time mark, and the two samples differ by more than 1500000000. Example: 1000000000 then
     * 3000000000 differ by 2000000000 and set the flag, while 1000000000 then 2000000000 do not.
     */
    private void trackMediaTime() {
        if(((TmeMainApp)BaseXlet.getRootScreen()).session.clip.usesNativePlayer()) {
            currentMediaTime = MediaPlayerController.getMediaTime();
            int mediaID = ((TmeMainApp)BaseXlet.getRootScreen()).session.clip.getMediaId();
            // The table must hold at least one chapter id, because its last id indexes the time
            // marks.
            int[] chapIds = ChapterTable.getInstance().getTable(mediaID).getValues();
            long[] marks = ChapterTable.getInstance().getTable(mediaID).getTimes();
            if (lastMediaTime >= 0 && currentMediaTime < marks[chapIds[chapIds.length - 1]] && currentMediaTime > 0 &&
                    ((currentMediaTime > lastMediaTime && currentMediaTime - lastMediaTime > 1500000000L) ||
                            (currentMediaTime < lastMediaTime && lastMediaTime - currentMediaTime > 1500000000L))) {
                Log.info(getClass(), "currentMediaTime " + currentMediaTime);
                Log.info(getClass(), "lastMediaTime " + lastMediaTime);
                Log.info(getClass(), "#####Skipping Chapter....in Resume menu");
                chapterSkipped = true;
            }
            // Each sample becomes the new baseline, so a jump is measured only between consecutive
            // calls.
            lastMediaTime = currentMediaTime;
        }
    }

    /**
     * Shows the press, then sets ACTIVATION. A child with activeMarkers gets focus state 2 and is
     * redrawn in its own clip over the dim backdrop; the calling thread then sleeps 200 ms, which
     * keeps that frame on screen. Without activeMarkers, an unfinished downTarget is advanced and
     * rendered instead.
     */
    public final void runPressState() {
        inputEnabled = false;
        BaseTask c = getSelectedChild();

        if (c.activeMarkers != null) {
            c.setFocusState(2);
            canvas.setClip(c.bounds);
            canvas.clearRect(c.bounds);

            // dark overlay behind the menu
            canvas.setAlpha( 0.8f );
            canvas.setColor( Color.black );
            canvas.fillRect( 0, 0, 1920, 1080 );
            canvas.setAlpha( 1.0f );

            computeBounds(false, false);
            c.updateBounds(false, false);
            computeAltBounds(false, false);
            canvas.resetClip();
            canvas.flushDirty();
            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        } else if (downTarget != null) {
            if (downTarget.isFinished()) {
            } else {
                downTarget.advance();
                downTarget.render(true, false);
            }
        }

        // ACTIVATION is set whichever branch ran, including when neither applied.
        setState(PlayState.ACTIVATION);
    }

    public final void runFocusState() {
        // A pending refresh repaints everything. previousIndex -1 skips the old-item cleanup
        // below, and onFocusEntered redraws the backdrop.
        if (needsRefresh) {
            needsRefresh = false;
            previousIndex = -1;
            refreshAncestors();
            onFocusEntered();
        }

        float rate = MediaPlayerController.getPlaybackRate();
        int id = MediaPlayerController.getCurrentPlaylist();

        // Media time is sampled only after dismissal.
        if (dismissed)
            trackMediaTime();

        // A change means a rate outside the open interval -1 to 1 that is neither 0 nor -9999.0,
        // or a detected chapter skip. Example: 1.0 or -2.0 qualifies, but 0.5 does not.
        if (!(rate == -9999.0f || rate == 0f ||
              (rate > -1f && rate < 1f)) || chapterSkipped) {
            if (dismissed) {
                // With rateWaitTicks at 5, five calls return early and the sixth selects item 0
                // and sets ACTIVATION; the initial 10 means eleven calls. Before dismissal, a
                // change falls through to the pause logic instead.
                if (rateWaitTicks > 0)
                // wait a few ticks before reacting to the rate change
                {
                    rateWaitTicks--;
                    rateChangedPending = true;
                    return;
                }
                inputEnabled = false;
                setSelectedIndex(0);
                setState(PlayState.ACTIVATION);
                Log.info(getClass(), "#####Resume Menu Rate changed....." + rate);
                return;
            }

        }

        // An interrupted countdown starts over at 5.
        if (rateChangedPending) {
            rateChangedPending = false;
            rateWaitTicks = 5;
        }

        // Before dismissal the player is kept paused. A zero rate on a positive playlist id sets
        // dismissed; any other rate except -9999.0, or a playlist id of 0 or less, triggers
        // another pause.
        if ((rate == 0f && id > 0 && !dismissed)) {
            dismissed = true;
            Log.info(getClass(), "#####Resume Menu Showed.....");
        } else if ((rate != -9999.0f && rate != 0f && !dismissed) ||
                (id <= 0 && !dismissed)) {
            MediaPlayerController.pause();
            Log.info(getClass(), "#####Resume Menu Pause Again.....");
        }

        // Focus repaint: the selected child gets state 1, and a different previous child gets
        // state 0 and is redrawn in its own clip over the dim backdrop.
        if (dirty) {
            getSelectedChild().setFocusState(1);
            if (previousIndex >= 0 && previousIndex != selectedIndex) {
                BaseTask c = getChild(previousIndex);
                c.setFocusState(0);
                canvas.setClip(c.bounds);
                canvas.clearRect(c.bounds);

                canvas.setAlpha( 0.8f );
                canvas.setColor( Color.black );
                canvas.fillRect( 0, 0, 1920, 1080 );
                canvas.setAlpha( 1.0f );

                computeBounds(false, false);
                computeAltBounds(false, false);
                canvas.resetClip();
            }

            // With no selectedMarkers on the selected child, dirty stays set and input is left as
            // it was, so the repaint runs again on the next call.
            if (getSelectedChild().selectedMarkers == null) {

            } else {
                BaseTask c = getSelectedChild();
                canvas.setClip(c.bounds);
                canvas.clearRect(c.bounds);

                canvas.setAlpha( 0.8f );
                canvas.setColor( Color.black );
                canvas.fillRect( 0, 0, 1920, 1080 );
                canvas.setAlpha( 1.0f );

                computeBounds(false, false);
                c.updateBounds(false, false);
                computeAltBounds(false, false);
                canvas.resetClip();

                // Input is re-enabled only after the repaint has been flushed.
                dirty = false;
                canvas.flushDirty();
                inputEnabled = true;
            }
        }
    }

}

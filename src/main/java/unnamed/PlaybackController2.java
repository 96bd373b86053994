/*
 * Drives start-up of the playback application. It builds a 1920x1080 drawing buffer and
 * initialises fonts, menus, timelines and panels against it. It checks saved settings and the
 * title header to decide whether a resume is possible, then fills the shared ActionQueue with
 * Playlist entries. createAnimationBuffer must run before initEngines, and verifyDiscInfo before
 * resumeSavedData, because the buffer and the discValid flag are only set by those calls.
 * resumeSavedData picks a branch from the saved playlist id and queues that media at its saved
 * time, then the media that should follow it. Without valid data it falls back to enqueueStartup.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class PlaybackController2 {

    /**
     * Only verifyDiscInfo sets this, and resumeSavedData reads it to choose between resuming and a
     * fresh start.
     */
    private boolean discValid = false;
    /**
     * Once set to true from the settings, nothing in this class sets it back to false.
     */
    public boolean resumeAllowed = false;
    private boolean discMode = false;
    private boolean discCheckPassed = false;
    /**
     * resumeSavedData sets this true on its resume path and false on both fallback paths;
     * setResumeChecking can also change it.
     */
    public boolean resumeChecking = false;
    /**
     * Buffer handed to every menu, timeline and panel initialiser; it stays null until
     * createAnimationBuffer runs.
     */
    private ImageCanvas animationBuffer = null;
    private boolean paused;

    /**
     * Each call creates a new buffer and replaces the stored one.
     */
    public final ImageCanvas createAnimationBuffer() {
        animationBuffer = new ImageCanvas("animation buffer", 1920, 1080);
        return animationBuffer;
    }

    /**
     * Step order: screen selection, fonts and layouts come first. Next the layout table and menu
     * manager are set up with the buffer and the top and popup menus are registered with
     * MenuKeyHandler. Last, the timelines and resume panel receive the buffer. An exception stops
     * the remaining steps and is logged, and the buffer is still returned.
     */
    public final ImageCanvas initEngines() {

        try {

            PlayerControl control = BaseXlet.getRootScreen().createControl();

            // Without a control only screen selection, fonts and layouts are skipped; every later
            // step still runs.
            if (control != null) {
                control.selectScreen(MenuKeyHandler.getScreenId());
                FontStripCache.getInstance().loadFonts();
                TimeFormatHolder.getInstance().createLayouts();
            } else {
                Log.logAlways(getClass(), "ImageMapping is NULL!!");
            }

            LayoutTable.getInstance().activateIndexed(MenuKeyHandler.getScreenId());
            PlayerMenuManager.getInstance().initialize(MenuKeyHandler.getScreenId(), animationBuffer);
            PlayerMenuManager.getInstance().initMovieMenus();
            PlayerMenuManager.getInstance().initPopupMenus();
            MenuKeyHandler.setTopMenu(PlayerMenuManager.getInstance().getMovieMenu());
            MenuKeyHandler.setPopupMenu(PlayerMenuManager.getInstance().getPopupMenu());
            PlayerMenuManager.getInstance().primaryTimeline.initialize(animationBuffer);
            PlayerMenuManager.getInstance().secondaryTimeline.initialize(animationBuffer);
            PlayerMenuManager.getInstance();
            PlayerMenuManager.getInstance().getResumePanel().initialize(animationBuffer);

            // Standard mode is applied only when the full-screen SD setting is on.
            if (BluRayConfig.isFullscreenSD()) {
                FullScreenController.getInstance().applyStandardMode();
            }

            SharedState.init();
        } catch (Exception ex) {
            Log.logException(getClass(), ex);
        }
        return animationBuffer;
    }

    /**
     * Returns true only when all of these hold: disc mode is on, and the version checker has a
     * valid, non-null version. The header's version, rental and single values must match the
     * checker and config. The header must also have a title number of at least 0, a set playlist
     * flag and a positive playlist id. Outside disc mode the method returns whatever discValid
     * already held. An exception returns false.
     */
    public final boolean verifyDiscInfo() {
        try {
            AppSettings.getInstance().load(MenuKeyHandler.xletContext);

            // resumeAllowed follows this only upward: a true result sets it, and a false result
            // leaves it unchanged.
            this.discCheckPassed = AppSettings.getInstance().isResumeAllowed();
            if (this.discCheckPassed) {
                resumeAllowed = true;
            }
            discMode = AppSettings.getInstance().isDiscMode();

            TitleHeader header = ((TmeMainApp) BaseXlet.getRootScreen()).keyState;
            VersionChecker versionChecker = ((TmeMainApp) BaseXlet.getRootScreen()).appConfig;
            ConfigReader configReader = ((TmeMainApp) BaseXlet.getRootScreen()).platform;

            if (discMode) {
                if (!versionChecker.versionValid || versionChecker.versionHex == null) {
                    discValid = false;
                } else {
                    Log.info(getClass(), "##### VFSVersion : " + versionChecker.versionHex + " Property VFSVersion : " + header.version);
                    Log.info(getClass(), "##### Config Rebtal : " + configReader.rentalStatus + " Property Rental : " + header.rental);
                    Log.info(getClass(), "##### Config Single : " + configReader.singleStatus + " Property Single : " + header.single);
                    // All three header values must match; a single mismatch marks the disc
                    // invalid.
                    if (header != null
                            && header.version.equals(versionChecker.versionHex)
                            && header.rental == configReader.rentalStatus
                            && header.single == configReader.singleStatus) {
                        discValid = true;
                    } else {
                        discValid = false;
                    }
                }
                // Example: a header with titleNumber 0, playlistFlag true and currentPlaylistId 0
                // is still rejected here, because the id must be positive.
                if (discValid && header != null) {
                    if (header.titleNumber < 0 || !header.playlistFlag || header.currentPlaylistId <= 0) {
                        Log.info(getClass(), "##### Not a valid disc Info.....");
                        discValid = false;
                    }
                }
            }

            return discValid;
        } catch (Exception ex) {
            Log.logException(getClass(), ex);
        }
        return false;
    }

    private boolean isDiscValid() {
        return discValid;
    }

    public final boolean getResumeAllowed() {
        return resumeAllowed;
    }

    public final void clearBuffer() {
        PlayerMenuManager.getInstance().getInfoPanel().initialize(animationBuffer);
    }

    /**
     * Queues media 31, then media 52 and 35 when their register tests pass, and sets register 104
     * after the queueing.
     */
    public final void enqueueStartup() {
        enqueueDefaultPage();
        enqueueOptionalPageA();
        enqueueOptionalPageB();
        RegisterFlags.setRegister104(true);
    }

    private void enqueueTopMenus() {
        enqueueOptionalPageA();
        enqueueOptionalPageB();
        RegisterFlags.setRegister104(true);
    } // end enqueueTopMenus()

    /**
     * Each media item is prepared before it is wrapped in a Playlist and queued. The card and page
     * methods below follow the same prepare-then-enqueue pattern.
     */
    private static void enqueueDefaultPage() {
        ComponentFactory.getInstance().getMedia(31).prepare();
        ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(31)));
    }

    /**
     * Media 52 is queued only when flag 2 is set and either getPsr18Low24 returns 6579573 or
     * matchesMode(17477) holds.
     */
    private static void enqueueOptionalPageA() {
        if (PlayerRegisters.isFlagSet(2)
                && (PlayerRegisters.getPsr18Low24() == 6579573
                || PlayerRegisters.matchesMode(17477))) {
            ComponentFactory.getInstance().getMedia(52).prepare();
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(52)));
        }
    }

    /**
     * Same test as enqueueOptionalPageA, but with 7236708 and mode 20044, and it queues media 35.
     */
    private static void enqueueOptionalPageB() {
        if (PlayerRegisters.isFlagSet(2)
                && (PlayerRegisters.getPsr18Low24() == 7236708
                || PlayerRegisters.matchesMode(20044))) {
            ComponentFactory.getInstance().getMedia(35).prepare();
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(35)));
        }
    }

    private static void placeholder() {
    }

    /**
     * Resumes the startup chain at pageId with the saved time and queues only what follows that
     * page. Resuming at 31 also checks 52 and 35; resuming at 52 checks only 35. Pages 35, 28, 29
     * and 30 are queued alone. The resumed page is not prepared here. Any other id queues nothing,
     * but register 104 is still set.
     */
    private void enqueueByPageId(int pageId, long time) {
        if (pageId == 31) {
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(pageId), time, 0L));
            enqueueOptionalPageA();
            enqueueOptionalPageB();
        } else if (pageId == 52) {
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(pageId), time, 0L));
            enqueueOptionalPageB();
        } else if (pageId == 35) {
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(pageId), time, 0L));
        } else if (pageId == 28 || pageId == 29 || pageId == 30) {
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(pageId), time, 0L));
        }
        RegisterFlags.setRegister104(true);
    }

    /**
     * Queues copy card 37 only when register 500 is unset, flag 1 is set and the mode matches
     * 19024 or 255. Returns whether it queued the card.
     */
    public final boolean enqueueNextCard() {
        boolean enqueued = false;
        if (!RegisterFlags.isRegister500Set() && PlayerRegisters.isFlagSet(1)
                && (PlayerRegisters.matchesMode(19024) || PlayerRegisters.matchesMode(255))) {
            enqueued = true;
            int cardId = getCopyCardId();
            ComponentFactory.getInstance().getMedia(cardId).prepare();
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(cardId)));
        }
        return enqueued;
    }

    /**
     * Same pattern as enqueueNextCard, checking register 501 and modes 21843, 17217 and 255. The
     * card id comes from getFbiCardId.
     */
    public final boolean enqueueFbiCard() {
        boolean enqueued = false;
        if (!RegisterFlags.isRegister501Set() && PlayerRegisters.isFlagSet(1)
                && (PlayerRegisters.matchesMode(21843)
                || PlayerRegisters.matchesMode(17217)
                || PlayerRegisters.matchesMode(255))) {
            enqueued = true;
            int cardId = getFbiCardId();
            Log.info(getClass(), "##### Enqueue FBI CARD.....");
            ComponentFactory.getInstance().getMedia(cardId).prepare();
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(cardId)));
        }
        return enqueued;
    }

    /**
     * Branches on the saved playlist id in this order: VAM entry enabled in the renderer,
     * stream-backed feature, top menu or splash, playback, seek or step pages, rating card, edit
     * pages, then anything else. In a resume branch a loading page goes first while the app is
     * loading. Next comes the saved media at its saved time, then the pages that should follow it.
     */
    public final void resumeSavedData() {
        int currentPageId = 0;
        long mediaTime = 0L;
        boolean hasSubtitles = false;
        MediaPlayerBase media = null;
        int index = 0;
        TitleHeader header = ((TmeMainApp) BaseXlet.getRootScreen()).keyState;

        // discValid comes from an earlier verifyDiscInfo call; if it was never called, this is
        // false and the method takes the fresh-start path.
        if (discValid) {
            Log.info(getClass(), "##### Has Saved Data.....");
            resumeChecking = true;
            DebugLog.log("##### set Is Resume Checking to true.....");
            currentPageId = header.currentPlaylistId;
            mediaTime = ((TmeMainApp) BaseXlet.getRootScreen()).keyState.currentPlaylistMediaTime;
            if (MenuKeyHandler.renderer.isEnabled(currentPageId)) {
                if (TmeMainApp.isLoading()) {
                    Log.info(getClass(), "##### STILL LOADING.....");
                    // Priority 1 selects loading page 54; any other priority selects 55.
                    int priority = KeyClassifier.getPriority(currentPageId);
                    int loadingPageId;
                    if (priority == 1) {
                        loadingPageId = getLoadingPageAltId();
                    } else {
                        loadingPageId = getLoadingPageC();
                    }
                    ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(loadingPageId)));
                }
                Log.info(getClass(), "##### VAM Resume Saved Data.....");
                media = ComponentFactory.getInstance().getMedia(currentPageId);
                if (media.getPlayer() != null) {
                    // Saved ids are passed with one added; for example, a saved primaryAudioId of
                    // 0 requests 1.
                    media.getPlayer().tryPrimaryAction(header.primaryAudioId + 1);
                    if (header.pipFlag) {
                        media.getPlayer().tryActionWithArg(header.subtitleId + 1);
                    } else {
                        media.getPlayer().setSubtitleShowing(false);
                    }
                }
                if (header.flagOne && header.flagTwo) {
                    media.isAllowed(header.secondaryVideoId + 1);
                    if (header.audioFlag) {
                        media.hasAudioEnabled(header.secondaryAudioId + 1);
                    }
                }
                if (KeyClassifier.isDebugEnabled()) {
                    ((StateSnapshot) media).zoomLevel = header.angleNumber + 1;
                }
                // The media is marked paused before it is queued at its saved time.
                media.paused = true;
                ChapterQueue chapters = (ChapterQueue) ((TrackController) MenuKeyHandler.getPopupMenu()).getCurrentTopic();

                // In loop mode vamIndex says where to resume in the chapter list. The entry at
                // that index is replaced by the saved media at its saved time, and each later item
                // follows it. For example, with 4 items and index 2 the queue gets the resumed
                // media, then items[3]. An index outside 0..length-1 queues only the resumed
                // media.
                if (chapters.loop) {
                    index = ((TmeMainApp) BaseXlet.getRootScreen()).vamIndex;
                    if (index >= 0 && index <= chapters.items.length - 1) {
                        for (int i = index; i < chapters.items.length; i++) {
                            if (i == index) {
                                ActionQueue.getInstance().enqueue(new Playlist(media, mediaTime, 0L));
                            } else {
                                ActionQueue.getInstance().enqueue(chapters.items[i]);
                            }
                        }
                    } else {
                        ActionQueue.getInstance().enqueue(new Playlist(media, mediaTime, 0L));
                    }
                } else {
                    ActionQueue.getInstance().enqueue(new Playlist(media, mediaTime, 0L));
                }
                hasSubtitles = Preferences.isSubtitlesEnabled();
                if (hasSubtitles) {
                    int subtitlePageId = selectTargetPage();
                    ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(subtitlePageId)));
                } else {
                    ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(getTopMenuId()), 2));
                }
            } else if (MenuKeyHandler.renderer.hasStream(currentPageId)) {
                if (TmeMainApp.isLoading()) {
                    Log.info(getClass(), "##### STILL LOADING.....");
                    int priority = KeyClassifier.getPriority(currentPageId);
                    int loadingPageId;
                    if (priority == 1) {
                        loadingPageId = getLoadingPageAltId();
                    } else {
                        loadingPageId = getLoadingPageC();
                    }
                    ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(loadingPageId)));
                }
                Log.info(getClass(), "##### Feature Saved Data.....");
                // Any title number other than 2 resumes the feature directly; title 2 resumes
                // within the selection topic.
                if (header.titleNumber != 2) {
                    ComponentFactory.getInstance().getMedia(currentPageId).paused = true;
                    DebugLog.log("##### Enqueue Feature id : " + currentPageId);
                    ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(currentPageId), mediaTime, 0L));
                } else {
                    ((TmeMainApp) BaseXlet.getRootScreen()).inPopupTopic = true;
                    ((TmeMainApp) BaseXlet.getRootScreen()).vamSelectionPending = false;
                    ((TmeMainApp) BaseXlet.getRootScreen()).vamFlag = false;
                    index = 0;

                    // Register 107 is set to the page that labelTable maps the delay preference
                    // to. vamSubIndex becomes the last task item whose start..end range contains
                    // the saved time, or 0 when none does. For example, items spanning 0-100 and
                    // 100-200 with time 100 give 1, because later matches overwrite earlier ones.
                    ResumeFeatureTask task = ((ResumeFeatureTask) ((TrackController) MenuKeyHandler.getPopupMenu()).getSelectionTopic());
                    int targetPage = ((Integer) PlayerMenuManager.getInstance().labelTable.get(Preferences.getDelay() + "")).intValue();
                    RegisterFlags.setRegister107(targetPage);
                    for (int i = 0; i < task.items.length; i++) {
                        if (mediaTime >= task.items[i].startTime && mediaTime <= task.items[i].endTime) {
                            index = i;
                        }
                    }
                    ((TmeMainApp) BaseXlet.getRootScreen()).vamSubIndex = index;
                    ComponentFactory.getInstance().getMedia(currentPageId).paused = true;
                    DebugLog.log("##### Enqueue Feature id : " + currentPageId);
                    ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(currentPageId), mediaTime, 0L));
                    hasSubtitles = Preferences.isSubtitlesEnabled();
                    if (hasSubtitles) {
                        int subtitlePageId = selectTargetPage();
                        ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(subtitlePageId)));
                    } else {
                        ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(getTopMenuId()), 2));
                    }
                }
            } else if (currentPageId == getTopMenuId()
                    || (((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode && currentPageId == getSplashPageId())) {
                if (TmeMainApp.isLoading()) {
                    Log.info(getClass(), "##### STILL LOADING.....");
                    int loadingPageId = getLoadingPageId();
                    ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(loadingPageId)));
                }
                Log.info(getClass(), "##### Splash Page/Top Menu saved data.....");
                ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(currentPageId), mediaTime, 0L));
            } else if (KeyClassifier.isPlaybackKey(currentPageId)
                    || KeyClassifier.isSeekKey(currentPageId)
                    || KeyClassifier.isStepKey(currentPageId)) {
                if (TmeMainApp.isLoading()) {
                    Log.info(getClass(), "##### STILL LOADING.....");
                    int loadingPageId;
                    // A playback page uses loading page 53, a step page 57, and a seek page 56.
                    if (KeyClassifier.isPlaybackKey(currentPageId)) {
                        loadingPageId = getLoadingPageId();
                    } else if (KeyClassifier.isStepKey(currentPageId)) {
                        loadingPageId = getLoadingPageE();
                    } else {
                        loadingPageId = getLoadingPageD();
                    }
                    ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(loadingPageId)));
                }
                Log.info(getClass(), "##### Opening Sequences/JP Copy Card/FBI card saved data.....");
                // For pages that are neither seek nor step, only copy card 37 and cards 33 or 32
                // are queued at their saved time. The copy card is followed by the FBI card check.
                // Other playback ids queue nothing for themselves.
                if (!KeyClassifier.isSeekKey(currentPageId) && !KeyClassifier.isStepKey(currentPageId)) {
                    ComponentFactory.getInstance().getMedia(currentPageId).paused = true;
                    ComponentFactory.getInstance().getMedia(currentPageId).locked = true;
                    if (currentPageId == getCopyCardId()) {
                        ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(currentPageId), mediaTime, 0L));
                        enqueueFbiCard();
                    } else if (currentPageId == 33 || currentPageId == 32) {
                        ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(currentPageId), mediaTime, 0L));
                    }
                    // Splash is chosen in secondary mode when register 502 is unset or the level
                    // is 0, and the top menu otherwise. Both ids are 1, so the same media is
                    // queued either way.
                    if (((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode
                            && (!RegisterFlags.isRegister502Set() || Preferences.getLevel() == 0)) {
                        ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(getSplashPageId())));
                    } else {
                        ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(getTopMenuId())));
                    }
                } else {
                    // Seek and step pages resume through enqueueByPageId, which queues the page
                    // and the pages after it, followed by both card checks.
                    ComponentFactory.getInstance().getMedia(currentPageId).paused = true;
                    ComponentFactory.getInstance().getMedia(currentPageId).locked = true;
                    enqueueByPageId(currentPageId, mediaTime);
                    enqueueNextCard();
                    enqueueFbiCard();
                    if (((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode
                            && (!RegisterFlags.isRegister502Set() || Preferences.getLevel() == 0)) {
                        ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(getSplashPageId())));
                    } else {
                        ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(getTopMenuId())));
                    }
                }
            } else if (currentPageId == getRatingCardId()) {
                if (TmeMainApp.isLoading()) {
                    Log.info(getClass(), "##### STILL LOADING.....");
                    int loadingPageId = getLoadingPageAltId();
                    ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(loadingPageId)));
                }
                Log.info(getClass(), "##### Rating card saved data.....");
                ComponentFactory.getInstance().getMedia(currentPageId).paused = true;
                ComponentFactory.getInstance().getMedia(currentPageId).locked = true;
                ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(currentPageId), mediaTime, 0L));
                int menuPageId = selectTargetPage();
                ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(menuPageId)));
            } else if (KeyClassifier.isEditKey(currentPageId)) {
                if (TmeMainApp.isLoading()) {
                    Log.info(getClass(), "##### STILL LOADING.....");
                    int loadingPageId = getLoadingPageAltId();
                    ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(loadingPageId)));
                }
                Log.info(getClass(), "##### Post Feature saved data.....");
                ComponentFactory.getInstance().getMedia(currentPageId).paused = true;
                ComponentFactory.getInstance().getMedia(currentPageId).locked = true;
                enqueueSavedPage(currentPageId, mediaTime);
                ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(getTopMenuId()), 2));
            } else {
                Log.info(getClass(), "##### Not a recognized playlist saved Data.....");
                RegisterFlags.setRegister117(false);
                resumeChecking = false;
                Preferences.reset();
                enqueueStartup();
            }

        } else {
            Log.info(getClass(), "##### No Saved Data.....");
            RegisterFlags.setRegister117(false);
            resumeChecking = false;
            Preferences.reset();
            enqueueStartup();
        }
    }

    /**
     * Queues rating card 50 and returns true only when all of these hold: either not in secondary
     * mode or the level is not 2; pageId is 1 or the menu model has no positive saved timestamp;
     * audio description is off; flag 1 is set; and the mode is 21843, 17217 or 255.
     */
    public final boolean enqueueFeatureIfReady(int pageId) {
        MediaPlayerBase model = ((TmeMainApp) BaseXlet.getRootScreen()).createMenuModel();
        boolean enabled = false;

        if (((((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode && Preferences.getLevel() != 2)
                || !((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode)
                && (pageId == 1 || model.savedTimestamp <= 0L)
                && !Preferences.isAudioDescription()
                && PlayerRegisters.isFlagSet(1)
                && (PlayerRegisters.matchesMode(21843)
                || PlayerRegisters.matchesMode(17217)
                || PlayerRegisters.matchesMode(255))) {
            enabled = true;
            int ratingPageId = getRatingCardId();
            ComponentFactory.getInstance().getMedia(ratingPageId).prepare();
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(ratingPageId)));
        }
        return enabled;
    }

    /**
     * Fresh chain order: language card, copy card, opening card, category page. enqueueSavedPage
     * resumes part way along this same chain.
     */
    public final void enqueueStartupChecks() {
        enqueueLanguageCard();
        enqueueCopyCard();
        enqueueOpeningCard();
        enqueueCategoryPage();
    }

    /**
     * Any primary audio language code other than the three listed queues no language card.
     */
    private static void enqueueLanguageCard() {
        MediaPlayerBase model = ((TmeMainApp) BaseXlet.getRootScreen()).createMenuModel();
        int languageCode = model.getPlayer().getPrimaryAudio().language;

        // Check which language is active and enqueue the appropriate language card
        if (languageCode == 6713953) {
            ComponentFactory.getInstance().getMedia(207).prepare();
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(207)));
        } else if (languageCode == 7565409) {
            ComponentFactory.getInstance().getMedia(208).prepare();
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(208)));
        } else if (languageCode == 7368562) {
            ComponentFactory.getInstance().getMedia(209).prepare();
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(209)));
        }
    }
// end enqueueLanguageCard()

    private static void enqueueCopyCard() {
        /*
         * Always enqueues the copy card
         */
        ComponentFactory.getInstance().getMedia(36).prepare();
        ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(36)));
    }

    /**
     * Uses the same flag and mode test as enqueueFbiCard, but without the register 501 check.
     */
    private static void enqueueOpeningCard() {
        /*
         * Enqueues the opening card.
         */
        if (PlayerRegisters.isFlagSet(1)
                && (PlayerRegisters.matchesMode(21843)
                || PlayerRegisters.matchesMode(17217)
                || PlayerRegisters.matchesMode(255))) {
            ComponentFactory.getInstance().getMedia(34).prepare();
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(34)));
        }
    }

    /**
     * The lookup key is the low 24 bits of PSR 18 returned by getPsr18Low24.
     */
    private static void enqueueCategoryPage() {
        /*
         * Selects the category page for the current language code.
         */
        int lookupField = PlayerRegisters.getPsr18Low24();
        // Default page: any value not listed below keeps 177.
        int pageId = 177;
        switch (lookupField) {

            case 6383218:
                pageId = 202;
                break;

            case 6386273:
                pageId = 166;
                break;

            case 6452588:
                pageId = 170;
                break;

            case 6514035:
                pageId = 174;
                break;

            case 6578542:
                pageId = 175;
                break;

            case 6579573:
                pageId = 182;
                break;

            case 6646892:
                pageId = 183;
                break;

            case 6648692:
                pageId = 178;
                break;

            case 6711662:
                pageId = 180;
                break;

            // The page is 177 only when flag 1 is set and the player's stream list holds a track
            // with this same code. Otherwise it is 181, including when the player or its stream
            // info is null.
            case 6713953: {

                MediaPlayerBase model = ((TmeMainApp) BaseXlet.getRootScreen()).createMenuModel();
                boolean trackFound = false;

                if (model.getPlayer() != null && model.getPlayer().streamInfo != null) {
                    List languageTracks = model.getPlayer().streamInfo.items;
                    Iterator it = languageTracks.iterator();
                    while (it.hasNext()) {
                        StreamInfo track = (StreamInfo) it.next();
                        if (track.language == 6713953) {
                            trackFound = true;
                        }
                    }
                }
                if (PlayerRegisters.isFlagSet(1) && trackFound) {
                    pageId = 177;
                } else {
                    pageId = 181;
                }
            }

            break;

            case 6841698:
                pageId = 184;
                break;

            case 6845046:
                pageId = 173;
                break;

            case 6845806:
                pageId = 185;
                break;

            case 6909540:
                pageId = 167;
                break;

            case 6910828:
                pageId = 186;
                break;

            case 6911073:
                pageId = 187;
                break;

            case 7037306:
                pageId = 188;
                break;

            case 7040882:
                pageId = 189;
                break;

            case 7102838:
                pageId = 191;
                break;

            case 7104884:
                pageId = 192;
                break;

            case 7107706:
                pageId = 193;
                break;

            case 7172961:
                pageId = 168;
                break;

            case 7236708:
                pageId = 176;
                break;

            case 7237490:
                pageId = 195;
                break;

            case 7368556:
                pageId = 196;
                break;

            case 7368562:
                // Flag 1 selects 169; otherwise the page is 179.
                if (PlayerRegisters.isFlagSet(1)) {
                    pageId = 169;
                } else {
                    pageId = 179;
                }
                break;

            case 7499630:
                pageId = 197;
                break;

            case 7501171:
                pageId = 198;
                break;

            case 7564395:
                pageId = 200;
                break;

            case 7564406:
                pageId = 201;
                break;

            case 7565409:
                // Flag 1 selects 190; otherwise the page is 172.
                if (PlayerRegisters.isFlagSet(1)) {
                    pageId = 190;
                } else {
                    pageId = 172;
                }
                break;

            case 7565936:
                pageId = 199;
                break;

            case 7567205:
                pageId = 203;
                break;

            case 7628897:
                pageId = 204;
                break;

            case 7632242:
                pageId = 205;
                break;

            case 7695218:
                pageId = 206;
                break;

            case 8022127:
                pageId = 194;
                break;
        }
        ComponentFactory.getInstance().getMedia(pageId).prepare();
        ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(pageId)));
    }

    /**
     * Resumes the chain started by enqueueStartupChecks. A language card (207-209) is followed by
     * copy, opening and category. Copy card 36 is followed by opening and category, and opening
     * card 34 by category only. A category page in 166-206 is queued alone. Any other id queues
     * nothing.
     */
    private void enqueueSavedPage(int pageId, long mediaTime) {
        if (pageId == 207 || pageId == 208 || pageId == 209) {
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(pageId), mediaTime, 0L));
            enqueueCopyCard();
            enqueueOpeningCard();
            enqueueCategoryPage();
        } else if (pageId == 36) {
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(pageId), mediaTime, 0L));
            enqueueOpeningCard();
            enqueueCategoryPage();
        } else if (pageId == 34) {
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(pageId), mediaTime, 0L));
            enqueueCategoryPage();
        } else if (pageId >= 166 && pageId <= 206) {
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(pageId), mediaTime, 0L));
        }

    }

    public final boolean getResumeChecking() {
        return resumeChecking;
    }

    public final void setResumeChecking(boolean checking) {
        this.resumeChecking = checking;
    }

    /**
     * Returns 804 when the platform's single mode is on. Otherwise it returns 802 outside
     * secondary mode or at level 0 or 1, and 803 at any other level. mapPageType turns these into
     * 1 or 2.
     */
    public final int selectTargetPage() {
        int target;
        if (((TmeMainApp) BaseXlet.getRootScreen()).platform.isSingleEnabled()) {
            target = 804;
        } else {
            if (!((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode) {
                target = 802;
            } else if (Preferences.getLevel() == 0 || Preferences.getLevel() == 1) {
                target = 802;
            } else {
                target = 803;
            }
        }
        return target;
    }

    public final int getTopMenuId() {
        return 1;
    }

    public final int getOpeningPageId() {
        return 56;
    }

    public final int getSplashPageId() {
        return 1;
    }

    /**
     * Returns 33 when getPsr18Low24 gives 7565409, the same value that selects category page 190
     * or 172, and 32 otherwise.
     */
    public final int getFbiCardId() {
        int pageId;
        if (PlayerRegisters.getPsr18Low24() == 7565409) {
            pageId = 33;
        } else {
            pageId = 32;
        }
        return pageId;
    }

    public final int getCopyCardId() {
        return 37;
    }

    public final int getRatingCardId() {
        return 50;
    }

    /**
     * Maps 802 and 804 to 1 and 803 to 2; any other value gives -1.
     */
    public final int mapPageType(int type) {
        int target = -1;
        switch (type) {
            case 802:
            case 804:
                target = 1;
                break;
            case 803:
                target = 2;
                break;
        }
        return target;
    }

    /**
     * Loading pages use ids 53 to 57; getLoadingPageD shares 56 with getOpeningPageId.
     */
    public final int getLoadingPageId() {
        return 53;
    }

    public final int getLoadingPageAltId() {
        return 54;
    }

    public final int getLoadingPageC() {
        return 55;
    }

    public final int getLoadingPageD() {
        return 56;
    }

    public final int getLoadingPageE() {
        return 57;
    }
} // end class PlaybackController2

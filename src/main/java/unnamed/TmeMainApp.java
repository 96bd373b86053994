package unnamed;

import java.awt.event.KeyEvent;

import javax.tv.xlet.XletContext;

/**
 * The application: the root screen that plays the queue of playlists and
 * shows each playlist's menu, with the disc's start-up state.
 */
public final class TmeMainApp extends FrameLoopXlet {

    private static boolean loading = false;
    private static boolean playbackStarted = false;
    private static boolean restoringSettings = false;
    private static float playRate = 1.0F;

    public PlaybackController2 host;
    public VersionChecker appConfig;
    public ConfigReader platform;
    public TitleHeader keyState;
    public BookmarkData options;

    public ImageCanvas canvas;
    public ImageCanvas osiBuffer;
    public ImageCanvas osiBackgroundBuffer;

    public boolean inPopupTopic = false;
    public boolean secondaryMode = false;
    public boolean secondaryFlag = false;
    public boolean vamSelectionPending = false;
    public boolean vamFlag = false;
    public int vamId = 0;
    public int vamIndex = 0;
    public int vamSubIndex = 0;
    public boolean firstPlay = true;
    public boolean multiplayer = false;
    public boolean limitReached = false;
    public boolean bookmarkLimitReached = false;
    public boolean skipRequested = false;
    public boolean rateResetPending = false;
    public boolean titleLoading = false;
    private boolean pauseRequested = false;

    public TmeMainApp(XletContext context, PlaybackController2 host, VersionChecker appConfig, ConfigReader platform) {
        // the rules choose streams by the player's menu language
        this(context, host, appConfig, platform, PlayerRegisters.getPsr18Low24());
    }

    public TmeMainApp(XletContext context, PlaybackController2 host, VersionChecker appConfig, ConfigReader platform, int menuLanguage) {
        super(context, menuLanguage);
        this.host = host;
        this.appConfig = appConfig;
        this.platform = platform;
    }

    public static boolean isLoading() {
        return loading;
    }

    public static void setLoading(boolean b) {
        loading = b;
    }

    public static boolean isPlaybackStarted() {
        return playbackStarted;
    }

    public static void setPlaybackStarted(boolean b) {
        playbackStarted = b;
    }

    // Each key goes down the screens anew; a screen in the background that hands it back up sets playbackStarted
    public void keyPressed(KeyEvent event) {
        playbackStarted = false;
        super.keyPressed(event);
        // GREEN met the bookmark limit: the pop-up shows the maximum message
        if ((limitReached || bookmarkLimitReached) && getCurrentScreen() instanceof TrackController) {
            limitReached = false;
            bookmarkLimitReached = false;
            ((TrackController) getCurrentScreen()).setActive7(true);
        }
    }

    public static boolean isRestoringSettings() {
        return restoringSettings;
    }

    public static void setRestoringSettings(boolean b) {
        restoringSettings = b;
    }

    public static float getPlayRate() {
        return playRate;
    }

    /**
     * Keeps the rate the player runs at; back at normal speed, closes the
     * menu whose time ran out during trick play or pause.
     */
    public final void onPlayRateChanged(float rate) {
        playRate = rate;
        if (rate == 1.0F && skipRequested) {
            skipRequested = false;
            pauseRequested = false;
            MenuKeyHandler.setActiveVisible(true);
        }
    }

    public final void setPauseRequested(boolean b) {
        pauseRequested = b;
    }

    public final void setVamId(int id) {
        vamId = id;
    }

    public final void setVamIndex(int index) {
        vamIndex = index;
    }

    /** The feature, in the version the preferences choose. */
    public final MediaPlayerBase createMenuModel() {
        return ComponentFactory.getInstance().getMedia(host.selectTargetPage());
    }

    /** The top menu, played again when the queue runs empty. */
    public final MediaPlayerBase getFallbackService() {
        return ComponentFactory.getInstance().getMedia(host.getTopMenuId());
    }

    /** The menu playlist that follows the start-up cards. */
    public final int getDefaultIndex() {
        return secondaryMode ? host.getSplashPageId() : host.getTopMenuId();
    }

    public final Layout createView() {
        return ComponentFactory.getInstance();
    }

    public final PlayerControl createControl() {
        return PlayerControl.getInstance();
    }

    public final KeyClassifier createRenderer() {
        return new KeyClassifier();
    }

    /** Binds the skin's image mapping, which the menus draw from. */
    public final void bindRemoteService() {
        playerControl = createControl();
    }

    /** Creates the buffer the menus are drawn into. */
    public final void initRenderer() {
        appContext = host.createAnimationBuffer();
    }

    /** Starts the loop on an empty graphics plane. */
    public final void initScene() {
        appContext.clear();
        appContext.flushDirty();
    }

    /** Builds the menus (layouts, fonts, top and pop-up menus). */
    public final void notifyHost() {
        host.initEngines();
    }

    /** Reads the saved state; true when it is valid for this disc. */
    public final boolean isHostReady() {
        return host.verifyDiscInfo();
    }

    /** Loads the loading animation's frames. */
    public final void resetHost() {
        LoadingSprites.getInstance().load();
    }

    public final void ensureTimelineBuffer() {
        if (canvas == null) {
            canvas = new ImageCanvas("timeline buffer", 1920, 1080);
        }
    }

    public final void ensureOsiBuffer() {
        if (osiBuffer == null) {
            osiBuffer = new ImageCanvas("osi buffer", 1920, 1080);
        }
    }

    public final void ensureOsiBackgroundBuffer() {
        if (osiBackgroundBuffer == null) {
            osiBackgroundBuffer = new ImageCanvas("osi background buffer", 1920, 1080);
        }
    }

    /**
     * Queues the start: the saved state when the disc holds a valid one,
     * otherwise the opening pages, the copy and FBI cards, then the menu.
     */
    public final void setup() {
        host.resumeSavedData();
        if (!host.getResumeChecking()) {
            host.enqueueNextCard();
            host.enqueueFbiCard();
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().getMedia(getDefaultIndex())));
        }
    }

    public final void startPlayback() {
        Log.info(getClass(), "##### Start Playback.....");
        setup();
        initScene();
        startLoop();
    }
}

/*
 * Wraps a single BD-J player, held in static fields, and drives Blu-ray playlist playback through
 * it. It creates or adopts the player, binds its controls, switches playlists, and applies audio,
 * subtitle, PiP, panning, angle, rate and video-size settings. A playlist change runs in two
 * phases. A play call takes the change lock, builds a BDLocator and stops the player; the
 * resulting stop event, routed through onControllerEvent and dispatchEvent, then selects the new
 * playlist, applies pending parameters while prefetched and starts it. The StartEvent then
 * reapplies any parameter that differs from the live value and records the playlist ids. All state
 * is static and shared, so there is one player, one pending change and one set of bound controls
 * at a time. Many accessors dereference control fields that bindControls fills, so an init call is
 * expected first.
 */
package unnamed;


import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.media.Clock;
import javax.media.ConnectionErrorEvent;
import javax.media.Control;
import javax.media.Controller;
import javax.media.ControllerClosedEvent;
import javax.media.ControllerErrorEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.DataStarvedEvent;
import javax.media.DeallocateEvent;
import javax.media.DurationUpdateEvent;
import javax.media.EndOfMediaEvent;
import javax.media.GainControl;
import javax.media.InternalErrorEvent;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.MediaTimeSetEvent;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.RateChangeEvent;
import javax.media.RealizeCompleteEvent;
import javax.media.ResourceUnavailableEvent;
import javax.media.RestartingEvent;
import javax.media.StartEvent;
import javax.media.StopAtTimeEvent;
import javax.media.StopByRequestEvent;
import javax.media.StopEvent;
import javax.media.StopTimeChangeEvent;
import javax.media.Time;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;
import javax.tv.media.MediaSelectControl;
import javax.tv.service.selection.ServiceContentHandler;
import javax.tv.service.selection.ServiceContext;
import javax.tv.service.selection.ServiceContextException;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.xlet.XletContext;

import org.bluray.media.AngleControl;
import org.bluray.media.AsynchronousPiPControl;
import org.bluray.media.AudioControl;
import org.bluray.media.AudioMetadataControl;
import org.bluray.media.InvalidAngleException;
import org.bluray.media.OverallGainControl;
import org.bluray.media.PanningControl;
import org.bluray.media.PiPControl;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.PrimaryGainControl;
import org.bluray.media.SecondaryAudioControl;
import org.bluray.media.SecondaryGainControl;
import org.bluray.media.SubtitlingControl;
import org.bluray.media.UOMaskTableControl;
import org.bluray.net.BDLocator;
import org.bluray.ti.CodingType;
import org.davic.media.MediaPresentedEvent;
import org.davic.media.MediaTimeEventControl;
import org.davic.media.MediaTimeEventListener;
import org.davic.media.MediaTimePositionChangedEvent;
import org.davic.media.ResourceReturnedEvent;
import org.davic.media.ResourceWithdrawnEvent;
import org.davic.media.SubtitlingLanguageControl;
import org.davic.net.InvalidLocatorException;
import org.dvb.media.BackgroundVideoPresentationControl;
import org.dvb.media.DVBMediaSelectControl;
import org.dvb.media.PresentationChangedEvent;
import org.dvb.media.StopByResourceLossEvent;
import org.dvb.media.SubtitleListener;
import org.dvb.media.SubtitlingEventControl;
import org.dvb.media.VideoFormatControl;
import org.dvb.media.VideoTransformation;

/**
   再生機能関係の制御を行うためのクラスです。<br>
   ここでは下記の機能を提供します。<br>
   <br>
   <ul>
   <li>playerの初期化</li>
   <li>playerの解放</li>
   <li>playlistを開始する</li>
   <li>音声コントロール</li>
   <li>映像コントロール</li>
   <li>字幕コントロール</li>
   </ul>
*/
public class MediaPlayerController {

    /**
     * Class used as the tag for every log call. The expression repeated at each call site fills it
     * through loadClass only while it is still null, and reuses the cached value afterwards.
     */
    public static Class logClass;

    // Controls /////////////////////////////////////////////////////////////

    private static Player player;               // Player

    /**
     * Each control field is filled by bindControls from the player's getControls() and set back to
     * null by destroyPlayer2. A null field means the current player offers no control of that
     * type, which most accessors below check before use.
     */
    private static AngleControl angleControl;               // アングルコントロール
    private static AsynchronousPiPControl asyncPiPControl = null;
    private static AudioMetadataControl audioMetadataControl;
    private static OverallGainControl overallGainControl;   // 全体ゲインコントロール
    private static PanningControl panningControl = null;
    private static PiPControl pipControl = null;
    private static PlaybackControl playbackControl;         // プレイバックコントロール
    private static PlayListChangeControl playListChangeControl;   // プレイリスト変更コントロール
    private static PrimaryAudioControl primaryAudioControl;    // 主音声コントロール
    private static PrimaryGainControl primaryGainControl;
    private static SecondaryAudioControl secondaryAudioControl;  // 副音声コントロール
    private static SecondaryGainControl secondaryGainControl;
    private static SubtitlingControl subtitlingControl;  // 字幕コントロール
    private static UOMaskTableControl uoMaskTableControl;
    private static MediaTimeEventControl mediaTimeEventControl;
    private static AWTVideoSizeControl awtVideoSizeControl;
    private static DVBMediaSelectControl mediaSelectControl;
    private static BackgroundVideoPresentationControl bgVideoPresentationControl;
    private static VideoFormatControl videoFormatControl;

    /**
     * Id of the playlist last confirmed as started. onStartEvent copies it from targetPlaylistId
     * and initFromContext reads it from the player; resetState sets it back to NO_ID, so after a
     * plain stop it reads -1.
     */
    private static int currentPlaylistId;
    /**
     * Value currentPlaylistId held just before onStartEvent overwrote it. It is 0, the Java
     * default for an int field, until the first StartEvent.
     */
    private static int previousPlaylistId;
    /**
     * Playlist that a pending change or re-initialisation aims at. It becomes currentPlaylistId
     * only when the StartEvent arrives, and the disc-info sizing helpers read it to size video for
     * the playlist about to start.
     */
    private static int targetPlaylistId;
    /**
     * Receives the callbacks for the playing playlist: reset on start, begin on end of media, halt
     * on a plain stop, setRate on rate change, seekTo on data starvation and close on resource
     * withdrawal. It is replaced by pendingListener each time a new playlist is started.
     */
    private static MediaPlayerBase playerListener;
    /**
     * Listener given to the latest play or init call. startPlaylist and onStartEvent promote it to
     * playerListener; a plain stop that rebuilds the player sets it to null.
     */
    private static MediaPlayerBase pendingListener;
    private static BDLocator newLocation; // 次回開始予定のplaylistのlocatorオブジェクト
    /**
     * Start position in nanoseconds for the pending change, or -1 for none. Mark-based starts
     * store -1, so only the MARK part of the locator decides where they begin.
     */
    private static long pendingMediaTime;
    private static ControllerListener controllerListener;
    private static PlaybackHandler playbackListener;
    /**
     * Last video size this class applied successfully. restoreVideoSize reapplies it when the same
     * playlist restarts, and null means there is nothing to restore.
     */
    private static AWTVideoSize savedVideoSize = null;
    /**
     * Set true whenever a media-time event is registered. The next stop event then destroys and
     * rebuilds the player before continuing; the rebuild, or binding a fresh
     * MediaTimeEventControl, clears it again.
     */
    private static boolean needsRecreate = false;
    /**
     * Private clone of the parameters for the pending change. createLocator, applyPendingParams
     * and onStartEvent read it, and it is released at the next StartEvent or at the start of the
     * next change.
     */
    private static PlaylistParams playlistParams;
    /**
     * Listener fields for gain, format, subtitle, angle, panning, PiP, UO mask and media-select
     * events. initPlayer creates them only for controls that exist, removeListeners detaches them
     * and destroyPlayer2 drops them.
     */
    private static GainChangeHandler overallGainListener;
    private static GainChangeHandler primaryGainListener;
    private static GainChangeHandler secondaryGainListener;
    private static VideoFormatHandler videoFormatListener;
    private static SubtitleHandler subtitleListener;
    private static AngleChangeHandler angleListener;
    private static PanningChangeHandler panningListener;
    private static PiPStatusHandler pipListener;
    private static PiPStatusHandler asyncPiPListener;
    private static UOMaskHandler uoMaskListener;
    private static MediaSelectHandler mediaSelectListener;

    // State variables //////////////////////////////////////////////////////

  private static StateFlags playState = new StateFlags();
  /**
   * TrackController objects registered through addListener. Access is synchronized on the list
   * itself; release empties it and terminate drops it entirely.
   */
  private static List listeners = new LinkedList();
  /**
   * Serialises init, stop, playlist change, skip and release, each acquired under its own lock
   * code. Init, skip and release free their lock in finally. Stop and playlist change normally
   * free theirs later, in onStopEvent, once the player reports the stop.
   */
  private static CommandSemaphore operationGuard = new CommandSemaphore();
  /**
   * Playlist used to rebuild the player after resource withdrawal, and after a plain stop that
   * needs a rebuild. It stays NO_ID until setRequestedPlaylistId is called.
   */
  private static int requestedPlaylistId = MediaPlayerController.NO_ID;
  /**
   * Default video size captured at each StartEvent. restoreDefaultVideoSize returns the video to
   * it, and refuses to act while it is null.
   */
  private static AWTVideoSize originalVideoSize = null;
  /**
   * True once savedVideoSize came from the live control or was re-checked by it. The
   * prefetched-state setters leave it false, so onStartEvent passes that disc-info size through
   * checkSize once before restoring it.
   */
  private static boolean videoSizeChanged = false;
  /**
   * Result of waitForPrefetch in startPlaylist. applyPendingParams resizes the video in the
   * prefetched state only when this is true, and clears it when it does.
   */
  private static boolean needsPositionRestore;
  /**
   * Selects the rounding used by requestMediaTimeEvent. No method here assigns it, so
   * registrations keep the exact time.
   */
  private static int mediaTimePrecision = MediaPlayerController.PRECISION_EXACT;

    // Constants ////////////////////////////////////////////////////////////

    public static final int NO_ID = -1;
    /**
     * Marks a stream number that was not given. createLocator passes it to buildStreamTags, which
     * omits the tag for any value not above zero.
     */
    public static final int UNSET_ID = -2;

    public static final int CODE_1 = 1;

    public static final int CODE_2 = 2;

    /**
     * Rate applied when the parameters give no playback rate, both in the prefetched state and
     * again at StartEvent, so a rate left from the previous playlist is not carried over.
     */
    public static final double RATE_NORMAL = 1.0;

    public static final double RATE_HALF = 0.5;

    public static final double RATE_QUARTER = 0.25;

    public static final double RATE_FAST_1_875 = 1.875;

    public static final double RATE_FAST_2_25 = 2.25;

    public static final double RATE_ZERO = 0.;

    public static final float RATE_NORMAL_FLOAT = 1.0F;
    public static final float RATE_ZERO_FLOAT = 0.0F;

    public static final int CODE_3 = 2;

    public static final int CODE_4 = 3;

    public static final int CODE_5 = 4;

    public static final int CODE_6 = 5;

    public static final int CODE_7 = 7;

    public static final int CODE_8 = 8;

    public static final int CODE_10 = 10;

    public static final int CODE_11 = 11;

    public static final int CODE_12 = 12;

    public static final int CODE_13 = 13;

    public static final int CODE_14 = 14;

    public static final int CODE_15 = 15;

    public static final int CODE_16 = 16;

    public static final int CODE_17 = 17;

    public static final int CODE_18 = 18;

    public static final int CODE_19 = 19;

    public static final int CODE_20 = 20;

    public static final int CODE_21 = 21;

    public static final int CODE_23 = 23;

    public static final int CODE_24 = 24;
    public static final int CODE_25 = 25;
    public static final int CODE_26 = 26;
    public static final int CODE_27 = 27;
    public static final int CODE_28 = 28;
    public static final int CODE_29 = 29;
    public static final int CODE_30 = 30;
    public static final int CODE_31 = 31;
    public static final int CODE_33 = 33;

    /** Templates for playlist locators */
    private static final String PLAYLIST_URL_PREFIX = "bd://PLAYLIST:";
    /**
     * Prefixes that give playlistUrl a five-digit playlist number. For example, id 42 uses the
     * three-zero form to give PLAYLIST:00042, and id 12345 uses the bare prefix.
     */
    private static final String PLAYLIST_URL_0 = "bd://PLAYLIST:0";
    private static final String PLAYLIST_URL_00 = "bd://PLAYLIST:00";
    private static final String PLAYLIST_URL_000 = "bd://PLAYLIST:000";
    private static final String PLAYLIST_URL_0000 = "bd://PLAYLIST:0000";

    // Operation lock codes
    private static final int LOCK_INIT = 1;
    /**
     * Codes passed to operationGuard. Each acquire is paired with a release of the same code, in
     * finally or in the event handler that completes the operation.
     */
    private static final int LOCK_STOP = 2;
    private static final int LOCK_CHANGE_PLAYLIST = 3;
    private static final int LOCK_SKIP = 4;
    private static final int LOCK_RELEASE = 5;

    /**
     * MediaTimeEventリスナー登録時の再生位置の丸め方<br>
     * 1: mediaTime,  2: (mediaTime / 1,000,000 * 1,000,000),  3: (mediaTime / 10,000,000 * 10,000,000)
     */
    private static final int PRECISION_EXACT = 1;
    /**
     * Divisors 1,000,000 and 10,000,000 in nanoseconds truncate a media time to whole milliseconds
     * or to tens of milliseconds.
     */
    private static final int PRECISION_MILLIS = 2;
    private static final int PRECISION_10_MILLIS = 3;

    ///////////////////////////////////////////////////////////////////////

    private static void resetState() {
        // Returns the bookkeeping to nothing playing: no current id, no pending start time, no
        // running change, no captured default size and no prefetched resize pending.
        currentPlaylistId = NO_ID;
        pendingMediaTime = -1;
        playState.stop();
        originalVideoSize = null;
        needsPositionRestore = false;
    }

    private static void removeListeners() {
        // Detaches every listener that initPlayer attached, each behind a null check because a
        // control may be absent from the player. This must run before destroyPlayer2 drops the
        // control and listener fields, because after that the references needed to detach them are
        // gone.
        if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "Function removeListeners"); }
        if (player != null) {
            ((Controller)player).removeControllerListener(controllerListener);
        }

        if (playbackControl != null) {
            playbackControl.removePlaybackControlListener(playbackListener);
        }

        if (overallGainControl != null) {
            ((GainControl)overallGainControl).removeGainChangeListener(overallGainListener);
        }

        if (primaryGainControl != null) {
            ((GainControl)primaryGainControl).removeGainChangeListener(primaryGainListener);
        }

        if (secondaryGainControl != null) {
            ((GainControl)secondaryGainControl).removeGainChangeListener(secondaryGainListener);
        }

        if (videoFormatControl != null) {
            videoFormatControl.removeVideoFormatListener(videoFormatListener);
        }

        if (subtitlingControl != null) {
            ((SubtitlingEventControl)subtitlingControl).removeSubtitleListener(subtitleListener);
        }

        if (angleControl != null) {
            angleControl.removeAngleChangeListener(angleListener);
        }

        if (panningControl != null) {
            panningControl.removePanningChangeListener(panningListener);
        }
        if (asyncPiPControl != null) {
            ((PiPControl)asyncPiPControl).removePiPStatusListener(asyncPiPListener);
        }

        if (pipControl != null) {
            pipControl.removePiPStatusListener(pipListener);
        }

        if (uoMaskTableControl != null) {
            uoMaskTableControl.removeUOMaskTableEventListener(uoMaskListener);
        }

        if (mediaSelectControl != null) {
            try {
                ((MediaSelectControl)mediaSelectControl).removeMediaSelectListener(mediaSelectListener);
            }catch(NullPointerException ex) {
                Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "removeMediaSelectListener error!!");
            }
        }
        if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "Function removeListeners end"); }
    }

    private static void destroyPlayer2() {
        // Tears down the current player in a fixed order. Listeners come off first, then all
        // control and listener references are dropped, then the player is handed off or stopped
        // and closed. Finally playState's mute and lock flags are cleared, so the next player
        // starts with fresh flags.
        if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "Function playerDestroy start"); }
        // clearFinished marks initialisation as incomplete; the init methods call markFinished
        // again only after a new player has been bound.
        playState.clearFinished();
        removeListeners();

        angleControl = null;
        asyncPiPControl = null;
        audioMetadataControl = null;
        overallGainControl = null;
        panningControl = null;
        pipControl = null;
        playbackControl = null;
        playListChangeControl = null;
        primaryAudioControl = null;
        primaryGainControl = null;
        secondaryAudioControl = null;
        secondaryGainControl = null;
        subtitlingControl = null;
        uoMaskTableControl = null;
        mediaTimeEventControl = null;
        awtVideoSizeControl = null;
        mediaSelectControl = null;
        videoFormatControl = null;

        controllerListener = null;
        playbackListener = null;
        videoFormatListener = null;
        overallGainListener = null;
        primaryGainListener = null;
        secondaryGainListener = null;
        subtitleListener = null;
        angleListener = null;
        panningListener = null;
        asyncPiPListener = null;
        pipListener = null;
        uoMaskListener = null;
        mediaSelectListener = null;

        if (player != null) {
            // When the BaseXlet communication object exists, destruction is delegated to it. This
            // matches initPlayer, which creates the player through the same object in that case.
            if (BaseXlet.isInitialized()&& BaseXlet.getMvComm()!=null) {
                BaseXlet.getMvComm().destroyPlayer(player);
            } else {
                // While muted, a state set by onResourceWithdrawn, stop and deallocate are skipped
                // and the player is only closed.
                if (playState.muted == false) {
                    ((Clock)player).stop();
                    // deallocatePlayer polls for about 100 ms for the state to drop back to
                    // Realized or Unrealized before closePlayer runs.
                    deallocatePlayer();
                }
                closePlayer();
            }
            // Nulled so that a later initPlayer finds no player to destroy and does not tear down
            // twice.
            player = null;
        }

        playState.unmute();
        playState.unlock();
        if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "Function playerDestroy end"); }
    }

    //////////////////////////////////////////////////////////////////////

  /**
   * コンテキストからplayer初期化処理を行います。<br>
   */
  public static void init(XletContext context, MediaPlayerBase listener) throws ConfigurationException {
    // Same as initFromContext; kept as a second entry point with identical behaviour.
    initFromContext(context, listener);
  }

  /**
   * コンテキストからplayer初期化処理を行います。<br>
   * <br>
   * 再生処理はplayPlaylistAtMark2、playPlaylistAtTimeを利用してください。<br>
   */
  public static void initFromContext(XletContext context, MediaPlayerBase listener) throws ConfigurationException {
    try {
      // Adopts the player that already presents the xlet's service, instead of creating one, and
      // reads the current playlist from it. LOCK_INIT is held for the whole call and released in
      // finally, including when ConfigurationException is thrown.
      operationGuard.acquire(LOCK_INIT);
      if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "initialise com.example.foundation.player from context"); }
      playState.clearFinished();

      // 状態の初期化
      resetState();

      // listenerを登録
      playerListener = listener;

      // プレイヤーを初期化する
      try {
        // Any failure while finding or wiring the player becomes ConfigurationException. That
        // includes findPlayer returning null, which makes bindControls fail on the null player.
        initPlayer(NO_ID, context);
      }catch(Exception e) {
        e.printStackTrace();
        throw new ConfigurationException("find player error!!!");
      }

      // resetState has just set currentPlaylistId to NO_ID, and getPlaylistId falls back to that
      // field when the control reports no playlist. So a result of -1 means no playlist could be
      // read, and init fails rather than recording -1.
      if (currentPlaylistId == getPlaylistId()) {
        throw new ConfigurationException("##Can't get playlistid");
      }
      currentPlaylistId = getPlaylistId();

      // Reached only when the player is bound and a playlist id was read; every earlier failure
      // leaves initialisation marked incomplete.
      playState.markFinished();
      if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "initialize complete!!"); }
    }finally {
      operationGuard.release(LOCK_INIT);
    }
  }

  /**
   * 指定プレイリストでplayerを初期化します。<br>
   * <br>
   * 指定したlistenerは再生開始時に利用されます。<br>
   * <br>
   * @param playlistId プレイリストID。
   * @param listener 再生開始後に通知を受けるオブジェクト。
   * @exception ConfigurationException playerの生成に失敗した場合発生する。
   * @see #playPlaylistAtMark2
   * @see #playPlaylistAtTime
   */
  public static void initWithId(int playlistId, MediaPlayerBase listener) throws ConfigurationException {
    // Same as initPlaylistWithId; kept as a second entry point with identical behaviour.
    initPlaylistWithId(playlistId, listener);
  }

  /**
   * 指定プレイリストでplayerを初期化します。<br>
   * <br>
   * 指定したlistenerは再生開始時に利用されます。<br>
   * <br>
   * @param playlistId プレイリストID。
   * @param listener 再生開始後に通知を受けるオブジェクト。
   * @exception ConfigurationException playerの生成に失敗した場合発生する。
   * @see #playPlaylistAtMark2
   * @see #playPlaylistAtTime
   */
  public static void initPlaylistWithId(int playlistId, MediaPlayerBase listener) throws ConfigurationException {
    try {
      // Creates a new player for the given playlist, replacing any existing one, without starting
      // playback. Unlike initFromContext, it does not set currentPlaylistId. The id waits in
      // targetPlaylistId and the listener in pendingListener until a StartEvent promotes them.
      operationGuard.acquire(LOCK_INIT);
      if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "initialise com.example.foundation.player with id " + playlistId); }
      playState.clearFinished();
      resetState();
      targetPlaylistId = playlistId;
      pendingListener = listener;

      try {
        initPlayer(targetPlaylistId, null);
        playState.markFinished();
        if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "initialize complete!!"); }
      }catch(Exception e) {
        e.printStackTrace();
        throw new ConfigurationException("create player error!!!");
      }
    }finally {
      operationGuard.release(LOCK_INIT);
    }
  }

    //////////////////////////////////////////////////////////////////////

    private static void initPlayer(int playlistId, XletContext context)
    throws ServiceContextException, IOException, NoPlayerException {
        // Builds and wires a player. Any existing player is destroyed first, then the controls are
        // bound. The controller and playback listeners are attached unconditionally; every other
        // listener is attached only when its control was found.
        if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "Function playerInit start"); }

        // Destroying first detaches the old player's listeners and drops its controls, because
        // bindControls only overwrites fields for controls the new player has.
        if (player != null) {
            destroyPlayer2();
        }

        if (context != null) {
            // With a context, the running service player is adopted instead of a new one being
            // created from a locator.
            player = findPlayer(context);
        } else {
            MediaLocator playlistLocator = new MediaLocator(playlistUrl(playlistId));
            // Same delegation rule as destroyPlayer2: with the BaseXlet communication object
            // available, creation goes through it; otherwise Manager.createPlayer is used.
            if (BaseXlet.isInitialized() && BaseXlet.getMvComm()!=null) {
                player = BaseXlet.getMvComm().createPlayer(playlistLocator);
            } else {
                player = Manager.createPlayer(playlistLocator);
            }
        }

        // Fresh handler objects are created per player, so removeListeners detaches exactly the
        // instances attached here.
        controllerListener = new ControllerHandler();
        playbackListener = new PlaybackHandler();

        // Must run before the listener block, because each branch below tests a control field that
        // bindControls fills.
        bindControls();

        ((Controller)player).addControllerListener(controllerListener);
        // playbackControl is used without a null check. A player lacking a PlaybackControl
        // therefore fails here, and both init callers turn that failure into
        // ConfigurationException.
        playbackControl.addPlaybackControlListener(playbackListener);

        if (overallGainControl != null) {               // 全体ゲイン変更のリスナ登録
            // The constructor argument names the gain channel the handler reports for; 0 is used
            // for the overall gain.
            overallGainListener = new GainChangeHandler(0);
            ((GainControl)overallGainControl).addGainChangeListener(overallGainListener);
        }

        if (primaryGainControl != null) {               // プライマリゲイン変更のリスナ登録
            primaryGainListener = new GainChangeHandler(1);    // 1:プライマリ指定
            ((GainControl)primaryGainControl).addGainChangeListener(primaryGainListener);
        }

        if (secondaryGainControl != null) {             // セカンダリゲイン変更のリスナ登録
            secondaryGainListener = new GainChangeHandler(2);// 2:セカンダリ指定
            ((GainControl)secondaryGainControl).addGainChangeListener(secondaryGainListener);
        }

        if (videoFormatControl != null) {               // ビデオフォーマット変更リスナの登録
            videoFormatListener = new VideoFormatHandler();
            videoFormatControl.addVideoFormatListener(videoFormatListener);
        }

        if (subtitlingControl != null) {                // 字幕イベントリスナの登録
            subtitleListener = new SubtitleHandler();
            ((SubtitlingEventControl)subtitlingControl).addSubtitleListener(subtitleListener);
        }

        if (angleControl != null) {                     // アングル変更リスナの登録
            angleListener = new AngleChangeHandler();
            angleControl.addAngleChangeListener(angleListener);
        }

        if (panningControl != null) {                   // パニング変更リスナの登録
            panningListener = new PanningChangeHandler();
            panningControl.addPanningChangeListener(panningListener);
        }

        if (asyncPiPControl != null) {                  // 非同期PiP状態変更リスナの登録
            asyncPiPListener = new PiPStatusHandler();
            ((PiPControl)asyncPiPControl).addPiPStatusListener(asyncPiPListener);
        }

        if (pipControl != null) {                       // 同期PiP状態変更リスナの登録
            pipListener = new PiPStatusHandler();
            pipControl.addPiPStatusListener(pipListener);
        }

        if (uoMaskTableControl != null) {               // UOMaskテーブル変更リスナの登録
            uoMaskListener = new UOMaskHandler();
            uoMaskTableControl.addUOMaskTableEventListener(uoMaskListener);
        }
        if (mediaSelectControl != null) {
            mediaSelectListener = new MediaSelectHandler();
            ((MediaSelectControl)mediaSelectControl).addMediaSelectListener(mediaSelectListener);
        }
        if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "Function playerInit end"); }
    }

    //////////////////////////////////////////////////////////////////////

    /**
     * playerインスタンスの解放を行います。<br>
     * playerListenerなどプライベート変数のクリア、リスナー削除が行われます。<br>
     */
    public static void terminate() {
        // Final teardown. Unlike release, it also drops the listener list, the guard and the state
        // flags, so any later call that uses listeners, operationGuard or playState cannot run. No
        // lock is taken here.
        if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "terminate"); }

        destroyPlayer2();
        if (playlistParams != null) {
            playlistParams.release();
            playlistParams = null;
        }
        listeners.clear();
        listeners = null;
        playerListener = null;
        pendingListener = null;
        newLocation = null;
        originalVideoSize = null;
        operationGuard = null;
        playState = null;
    }

  /**
   * playerのリソースを解放します。<br>
   * <br>
   * player実体と、listener以外の登録済みリソースの解放を行います。
   * playerListenerは解放しません。<br>
   */
  public static void release() {
    try {
      // Frees the player and the registered resources under LOCK_RELEASE. It keeps playerListener,
      // the guard and the state objects, so init can be called again afterwards.
      operationGuard.acquire(LOCK_RELEASE);
      destroyPlayer2();

      if (playlistParams != null) {
        playlistParams.release();
      }
      listeners.clear();

    }finally {
      operationGuard.release(LOCK_RELEASE);
    }
  }

    //////////////////////////////////////////////////////////////////////

    private static boolean waitForPrefetch() {
        // Polls the controller state up to ten times, sleeping 10 ms between polls, about 100 ms
        // in all. It returns true as soon as it reads Prefetched, and false on timeout.
        boolean done = false;

        try {
            final int timeLimit = 10;

            for (int i=0; i<timeLimit; i++) {
                if (((Controller)player).getState() == Controller.Prefetched) {
                    done = true;
                    break;
                }

                if (Log.traceEnabled) {
                    Log.trace(
                        logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass,
                        new StringBuffer("waiting for prefetch...")
                            .append(i)
                            .append(" time(s)")
                            .toString()
                    );
                }
                Thread.sleep(10);
            } // for
        } catch (InterruptedException e) {
            // An interrupt ends the wait early with the current result, which is false unless
            // Prefetched was already seen.
            e.printStackTrace();
        }

        return done;
    } // private static boolean waitForPrefetch()

    private static void setPlaylistParams(PlaylistParams params) throws AppException {
        // Stores params.clone(); a null result from clone is treated as a copy failure.
        // AppException must be unchecked, because the public play methods call this without
        // catching or declaring it, so that failure propagates to their caller.
        if (params != null) {
            playlistParams = (PlaylistParams)params.clone();
            if (playlistParams == null) {
                throw new AppException("parameter copy error");
            }
        } else {
            playlistParams = null;
        } // if - else
    } // private static void setPlaylistParams(PlaylistParams params)

    //////////////////////////////////////////////////////////////////////
    // Control Handlers
    //////////////////////////////////////////////////////////////////////

    private static void startPlaylist() throws ConfigurationException {
        // Runs from onStopEvent once the old playlist has stopped. The order matters: the playlist
        // is selected, the prefetched state is awaited, the start time is set, and the pending
        // parameters are applied while still prefetched. Only then is start() called.
        if (((Controller)player).getState() != Controller.Prefetched) {
            ((Controller)player).prefetch();
        } // if

        if (newLocation != null) {
            try {
                // A failed selectPlayList becomes ConfigurationException. onStopEvent logs it and
                // still releases LOCK_CHANGE_PLAYLIST in its finally block.
                playListChangeControl.selectPlayList(newLocation);  // playlist change request
            }catch (Exception e) {
                throw new ConfigurationException("selectPlaylist error");
            }

            // The prefetched-state resizing in applyPendingParams happens only if this wait
            // succeeded.
            needsPositionRestore = waitForPrefetch();

            // 再生開始時刻指定
            if (pendingMediaTime >= 0) setMediaTime2(pendingMediaTime);

            // パラメータの適用
            pendingMediaTime = -1;  // クリア
            // Cleared once consumed, so a later startPlaylist without a new play call takes the
            // error branch below instead of reselecting this locator.
            newLocation = null;
            applyPendingParams();

            // 再生開始
            playerListener = pendingListener;
            // The listener is promoted here as well as in onStartEvent, so events that arrive
            // before the StartEvent already reach the new listener.
            player.start();
            if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "###critical section --- end");}
        }else {
            Log.error(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "###newLocation null!!!");
            throw new ConfigurationException("newLocation is null");
        }
    } // private static void startPlaylist()

    private static void recreatePlayerIfNeeded()
    throws ServiceContextException, IOException, NoPlayerException {
        // Rebuilds the player at a stop once media-time events were registered. During a playlist
        // change, the new player targets the change's playlist and keeps the pending listener. On
        // a plain stop it targets requestedPlaylistId, or playlist 1 when none was requested, and
        // drops the pending listener. The elapsed time is logged when debug logging is on.
        if (needsRecreate) {
            long startTime = System.currentTimeMillis();

            destroyPlayer2();
            if (!playState.running) {
                if (requestedPlaylistId != NO_ID) {
                    // requested playlist id exists
                    targetPlaylistId = requestedPlaylistId;
                } else {
                    // nothing is requested
                    targetPlaylistId = 1;
                }
                pendingListener = null;
            }

            initPlayer(targetPlaylistId, null);

            if (Log.debugEnabled) {
                Log.trace(
                    logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass,
                    "The time of the re-created the player(ms)=" + (System.currentTimeMillis() - startTime)
                );
            }
            needsRecreate = false;
        } // if (needsRecreate)
    } // private static void recreatePlayerIfNeeded()

    private static void beginChangePlaylist() {
        // First step of every play call. It takes LOCK_CHANGE_PLAYLIST, which stays held until
        // onStopEvent or the error path in changePlaylist releases it. playState.start() is paired
        // with the playState.stop() calls on those same paths. reopen re-enables the one-shot
        // data-starvation notice, and parameters left from an earlier request are released before
        // the new ones are stored.
        operationGuard.acquire(LOCK_CHANGE_PLAYLIST);
        playState.start();
        playState.reopen();

        if (playlistParams != null) {
            playlistParams.release();
            playlistParams = null;
        } // if

        if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "ChangePL --- start"); }
    } // private static void beginChangePlaylist()

    /**
     * Applies the pending parameters while the player is prefetched, before start(). Stream
     * numbers are applied only when above zero, and booleans only when they were set. The playback
     * rate is set to the requested value or reset to 1.0. Rate and angle failures are logged and
     * do not stop the remaining steps.
     */
    private static void applyPendingParams() {
        // Primary Audio Stream
        if (playlistParams != null && playlistParams.primaryAudio != null && playlistParams.primaryAudio.intValue() > 0) {
            applyPrimaryAudio(playlistParams.primaryAudio.intValue());
        } // if

        // Subtitle Stream
        if (playlistParams != null && playlistParams.subtitleStream != null && playlistParams.subtitleStream.intValue() > 0) {
            setSubtitleStream(playlistParams.subtitleStream.intValue());
        } // if

        // Subtitle On/Off
        if (playlistParams != null && playlistParams.subtitlesOn != null) {
            setSubtitlesOn(playlistParams.subtitlesOn.booleanValue());
        } // if

        // PiP Subtitle
        if (playlistParams != null && playlistParams.pipSubtitle != null) {
            if (playlistParams.pipSubtitle.booleanValue()) {
                enablePipSubtitleMode();
            } else {
                disablePipSubtitleMode();
            } // if - else
        } // if

        // Secondary Audio Panning Position
        if (playlistParams != null && playlistParams.videoPosition != null) {
            setSecondaryAudioPosition(playlistParams.videoPosition.left, playlistParams.videoPosition.top);
        } // if

        // Video Position and Scale
        if (needsPositionRestore) {
            needsPositionRestore = false;

            if (playlistParams != null && playlistParams.position != null && playlistParams.scale == null) {
                changeVideoPositionForPrefetched(playlistParams.position.x, playlistParams.position.y);
            } else if (playlistParams != null && playlistParams.position == null && playlistParams.scale != null) {
                if (awtVideoSizeControl != null) {
                    AWTVideoSize videoSize =
                        (savedVideoSize == null) ? awtVideoSizeControl.getDefaultSize() : savedVideoSize;
                    changeVideoSizeForPrefetched(videoSize.getDestination().x, videoSize.getDestination().y, playlistParams.scale.doubleValue());
                }
            } else if (playlistParams != null && playlistParams.position != null && playlistParams.scale != null) {
                changeVideoSizeForPrefetched(playlistParams.position.x, playlistParams.position.y, playlistParams.scale.doubleValue());
            } else if (targetPlaylistId == currentPlaylistId) {
                restoreVideoSize();
            } // if
        }  // if (needsPositionRestore)

        // Secondary Audio Stream
        if (playlistParams != null && playlistParams.secondaryAudio != null && playlistParams.secondaryAudio.intValue() > 0) {
            // The secondary stream is set only when the player has a secondary audio control;
            // otherwise the request is dropped silently.
            if (hasSecondaryAudio()) {
                setSecondaryAudio(playlistParams.secondaryAudio.intValue());
            } // if
        } // if

        // Secondary Audio Mute/Unmute
        if (playlistParams != null && playlistParams.secondaryAudioMute != null) {
            setSecondaryAudioMute(playlistParams.secondaryAudioMute.booleanValue());
        } // if

        // Synchronous PiP Stream
        if (playlistParams != null && playlistParams.syncPipStream != null && playlistParams.syncPipStream.intValue() > 0) {
            selectSyncPiPStream(playlistParams.syncPipStream.intValue());
        } // if

        // Synchronous PiP Display On/Off
        if (playlistParams != null && playlistParams.pipDisplay != null) {
            setPipDisplay(playlistParams.pipDisplay.booleanValue());
        } // if

        // Play Rate
        if (playlistParams != null && playlistParams.playbackRate != null) {
            float rate = playlistParams.playbackRate.floatValue();
            try {
                ((Clock)player).setRate(rate);
                if (Log.traceEnabled) {
                    Log.trace(
                        logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass,
                        "@@@@@ setRate(" + rate + ") in prefetch state."
                    );
                } // if
            } catch (Exception e) {
                Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
            } // try - catch
        } else {
            try {
                ((Clock)player).setRate((float)RATE_NORMAL);
                if (Log.traceEnabled) {
                    Log.trace(
                        logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass,
                        "@@@@@ setRate(1.0) in prefetch state."
                    );
                } // if
            } catch (Exception e) {
                Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
            } // try - catch
        } // if - else

        // Angle
        if (playlistParams != null && playlistParams.angle != null && playlistParams.angle.intValue() > 0) {
            try {
                selectAngle(playlistParams.angle.intValue());
                if (Log.traceEnabled) {
                    Log.trace(
                        logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass,
                        "@@@@@ setAngle(" + playlistParams.angle.intValue() + ") in prefetch state."
                    );
                } // if
            } catch (InvalidAngleException e) {
                Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
            }
        } // if

        if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "jmfSetAfterPrefetched end"); }
    } // private static void applyPendingParams()

    //////////////////////////////////////////////////////////////////////

    /**
     * playlistの再生を停止します。<br>
     * <br>
     * playerがない場合はオペレーションロックを開放するのみです。<br>
     */
    public static void playStop2() {
        // Stops playback. Normally LOCK_STOP stays held after this returns, and onStopEvent
        // releases it when the stop event arrives. The lock is released here instead when there is
        // no player, when playState is muted after resource withdrawal, or when it is locked after
        // an InternalErrorEvent.
        operationGuard.acquire(LOCK_STOP);
        if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "Function playStop() --- start"); }

        if (player != null) {

            // 動画サイズ復元
            boolean restoreVal = restoreDefaultVideoSize();
            // The default size is restored before stop(), while the player is still Started,
            // because restoreDefaultVideoSize does nothing in any other state.
            if(Log.traceEnabled) {
                Log.trace(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "#####restoreDefaultVideoSize: " + restoreVal);
            }

            // プレイヤー停止
            ((Clock)player).stop();

            if(playState.muted) {
              Log.logAlways(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "###For ResourceWithdrawnEvent");
              // リソースを喪失してる場合はオペレーションロックを一つ開放する
              operationGuard.release(LOCK_STOP);
            } else if(playState.locked) {
              Log.logAlways(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "###For InternalErrorEvent");
              // 内部エラー発生時はここでロックを開放する
              operationGuard.release(LOCK_STOP);
            }

        } else {

            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "###player is null");
            // playerがnullで発生した場合はこの時点でロックを開放
            operationGuard.release(LOCK_STOP);
        }

        if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "Function playStop() end"); }
    }

    /**
     * マーク番号からプレイリストの再生を開始します。<br>
     * <br>
     * @param playlistId プレイリスト番号を指定します。
     * @param markId 再生開始位置をマーク番号で指定します。
     * @param params PlaylistParamsオブジェクト。<br>
     * @param listener MediaPlayerBase。<br>
     * @see #playStop2
     */
    public static void playPlaylistAtMark2(int playlistId, int markId, PlaylistParams params, MediaPlayerBase listener) {
        // The lock is taken before the new parameters are stored, because beginChangePlaylist
        // releases the previous parameters and the fresh clone then replaces them.
        beginChangePlaylist();
        if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "function playPlaylistAtMark() " + "playlistId=" + playlistId + " markId=" + markId); }

        setPlaylistParams(params);
        // Time -1 makes startPlaylist skip setMediaTime2, so the MARK part of the locator alone
        // sets the start point.
        changePlaylist(playlistId, markId, -1, listener);
    } // public static void playPlaylistAtMark2(int playlistId, int markId, PlaylistParams params)

    /**
     * 時間からプレイリストの再生を開始します。<br>
     * <br>
     * @param playlistId プレイリスト番号を指定します。
     * @param time ナノ秒単位の再生開始時刻を指定します。
     * @param params PlaylistParamsオブジェクト。<br>
     * @param listener MediaPlayerBase。<br>
     * @see #playStop2
     */
    public static void playPlaylistAtTime(int playlistId, long time, PlaylistParams params, MediaPlayerBase listener) {
        beginChangePlaylist();
        if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "function playPlaylistAtMark() " + "playlistId=" + playlistId + "timeInNanoSeconds=" + time); }

        setPlaylistParams(params);
        // markId 0 still yields MARK:00000 in the locator, since buildLocatorUrl adds a mark for
        // any id above NO_ID. The time is then applied by setMediaTime2 whenever it is zero or
        // more.
        changePlaylist(playlistId, 0, time, listener);
    } // public

    //////////////////////////////////////////////////////////////////////

    private static boolean deallocatePlayer() {
        // Calls deallocate only in Prefetched, Prefetching or Realizing, then polls ten times at
        // 10 ms for Realized or Unrealized. It returns false on timeout, or when the state was
        // anything else, such as Started, in which case nothing is done.
        boolean deallocated = false;

        if (((Controller)player).getState() == Controller.Prefetched
                || ((Controller)player).getState() == Controller.Prefetching
                || ((Controller)player).getState() == Controller.Realizing) {

            ((Controller)player).deallocate();

            try {
                final int timeLimit = 10;

                for (int i=0; i<timeLimit; i++) {
                    if (((Controller)player).getState() == Controller.Realized
                            || ((Controller)player).getState() == Controller.Unrealized) {
                        deallocated = true;
                        break;
                    }

                    if (Log.traceEnabled) {
                        Log.trace(
                            logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass,
                            new StringBuffer("waiting for deallocate...")
                                .append(i)
                                .append(" time(s)")
                                .toString()
                        );
                    }
                    Thread.sleep(10);
                } // for
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return deallocated;
    }

    private static boolean realizePlayer() {
        // Requests realize and polls ten times at 10 ms for Realized, returning false if that
        // state is not reached within about 100 ms or the wait is interrupted.
        boolean realized = false;

        ((Controller)player).realize();

        try {
            final int timeLimit = 10;

            for (int i=0; i<timeLimit; i++) {
                if (((Controller)player).getState() == Controller.Realized) {
                    realized = true;
                    break;
                }

                if (Log.traceEnabled) {
                    Log.trace(
                        logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass,
                        new StringBuffer("waiting for realize...")
                            .append(i)
                            .append(" time(s)")
                            .toString()
                    );
                }
                Thread.sleep(10);
            } // for
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return realized;
    }

    private static void closePlayer() {
        ((Controller)player).close();
    }

    //////////////////////////////////////////////////////////////////////
    // Common Controls
    //////////////////////////////////////////////////////////////////////

  /**
   * プレイリストの再生時間を取得します。<br>
   * <br>
   * 単位はナノ秒です。
   *
   * @return プレイリストの再生位置をnanoSeconds単位で返します。取得できない場合は0。
   */
  public static long getMediaTime() {
    // Any exception, including one from a missing player, yields 0, so a result of 0 cannot tell
    // the start of the playlist apart from an unreadable time.
    try{
      return ((Clock)player).getMediaNanoseconds();
    } catch(Exception e) {

    }
    return 0;
  }

  /**
   * プレイリストの再生時間を指定します。<br>
   * <br>
   * 単位はナノ秒です。
   * @param mediaTime 再生位置をnanoSecondsで指定します。
   */
  public static void setMediaTime2(long mediaTime) {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "setMediaTime " + mediaTime); }

    // Failures are logged, not thrown, so startPlaylist goes on to apply parameters and start even
    // when the seek fails.
    try {
      ((Clock)player).setMediaTime(new Time(mediaTime));
    } catch(Exception e) {
            Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
    }
  }

    //////////////////////////////////////////////////////////////////////
    // Subtitle
    //////////////////////////////////////////////////////////////////////

  /**
   * 字幕の表示状態を変更します。<br>
   * <br>
   *
   * @param onOff 字幕の表示/非表示 true: 表示, false: 非表示
   * @see #selectDefaultSubtitleLanguage
   */
  public static void setSubtitlesOn(boolean onOff) {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "showSubtitles " + onOff); }

    // Errors, including a missing control, are logged and not passed to the caller.
    try {
      ((SubtitlingLanguageControl)subtitlingControl).setSubtitling(onOff);
    } catch(Exception e) {
      Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
    }
  }


    /**
     * 字幕用ST番号を変更します。<br>
     *
     * @param stNumber ST番号を指定します。
     * @see #selectDefaultSubtitleLanguage
     */
    public static void setSubtitleStream(int stNumber) {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "setSubtitle " + stNumber); }

        try {
          // The stream number goes straight to the control; applyPendingParams and onStartEvent
          // call this only for numbers above zero.
          subtitlingControl.selectStreamNumber(stNumber);
        } catch (Exception e) {
            Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
        }
    }

    /**
     * 字幕ストリーム番号を取得します。<br>
     */
    public static int getSubtitleStream() {
      // Read from PlayerRegisters rather than from subtitlingControl, so it needs no bound
      // control. onStartEvent compares against it to skip redundant changes.
      return PlayerRegisters.getPsr2Low12();
    }

  /**
   * 字幕言語コード(文字列)を返します。<br>
   */
  public static String getSubtitleLanguage() {
    // No null check here, so this needs a bound subtitling control.
    return subtitlingControl.getCurrentLanguage();
  }

    /**
     * 字幕のON/OFFステータスを取得します。<br>
     * <br>
     *
     * @return 字幕ON/OFFステータス真偽値
     * @see #setSubtitlesOn
     */
    public static boolean isSubtitlingOn2() {
        return ((SubtitlingLanguageControl)subtitlingControl).isSubtitlingOn();
    }

    /**
     * 現在選択されている字幕のコーデックタイプを取得します。<br>
     * 字幕がOFFの場合はnullを返します。<br>
     *
     * @return 字幕コーデックタイプ
     */
    public static CodingType getSubtitleCodingType() {
        // Returns null whenever subtitling is off, even if the control still reports a type.
        CodingType ctype = subtitlingControl.getCurrentSubtitleType();

        if (!isSubtitlingOn2() && (ctype != null)) {
            ctype = null;
        }
        return ctype;
    }

    /**
     * 字幕がピクチャーインピクチャー字幕モードなのかを表す状態を取得します。<br>
     */
    public static boolean isPipSubtitleMode(){
    return subtitlingControl.isPipSubtitleMode();
    }

  /**
   * 字幕をデフォルト表示言語に設定します。<br>
   */
  public static void selectDefaultSubtitleLanguage() {
    try {
      subtitlingControl.selectDefaultLanguage();
    } catch (Exception e) {
            Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
    }
  }
  /**
     * PiP字幕モードに切り替えます。<br>
   */
    public static boolean enablePipSubtitleMode() {
        // Returns the control's own result for turning the mode on.
        return subtitlingControl.setPipSubtitleMode(true);
    }
    public static boolean disablePipSubtitleMode() {
        // Returns the inverse of the control's result for setPipSubtitleMode(false): false from
        // the control gives true here, and true gives false.
        if(subtitlingControl.setPipSubtitleMode(false) == false)
            return true;
        return false;
    }


    //////////////////////////////////////////////////////////////////////
    // Audio
    //////////////////////////////////////////////////////////////////////

    /**
     * プライマリオーディオストリーム番号を取得します。<br>
     */
    public static int getPrimaryAudioStreamNumber() {
        // Same value as getPrimaryAudioStream.
        return getPrimaryAudioStream();
    }

    public static int getPrimaryAudioStream() {
        // Read from PlayerRegisters. onStartEvent compares the requested number with it and
        // reselects only when they differ.
        return PlayerRegisters.getPsr1Low8();
    }

    /**
     * セカンダリオーディオストリーム番号を取得します。<br>
     */
    public static int getSecondaryAudioStream() {
        // Read from PlayerRegisters, like the primary stream number, and compared in onStartEvent
        // before the secondary stream is reselected.
        return PlayerRegisters.getPsr14Low8();
    }

    /**
     * プライマリオーディオの言語コードを返します。<br>
     */
    public static String getCurrentPrimaryLanguage() {
        return getPrimaryAudioLanguage();
    }

    /**
     * プライマリオーディオの言語コードを返します。<br>
     */
    public static String getPrimaryAudioLanguage() {
    return ((AudioControl)primaryAudioControl).getCurrentLanguage();
    }

    /**
     * セカンダリオーディオの言語コードを返します。<br>
     */
    public static String getSecondaryAudioLanguage() {
    return ((AudioControl)secondaryAudioControl).getCurrentLanguage();
    }

    /**
     * プライマリストリーム番号に対して変更を行います。<br>
     *
     * @param stNumber プライマリストリーム番号
     * @see #selectDefaultPrimaryAudioLanguage
     */
    public static void setPrimaryAudio(int stNumber) {
        // Same as applyPrimaryAudio.
        applyPrimaryAudio(stNumber);
    }

    /**
     * プライマリストリーム番号に対して変更を行います。<br>
     *
     * @param stNumber プライマリストリーム番号
     * @see #selectDefaultPrimaryAudioLanguage
     */
    public static void applyPrimaryAudio(int stNumber) {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "setPrimaryAudio " + stNumber); }

        // A failed selection, including one on a missing control, is logged and not passed to the
        // caller.
        try {
          ((AudioControl)primaryAudioControl).selectStreamNumber(stNumber);
        } catch (Exception e3) {
            Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e3);
        }
    }

    /**
     * プライマリストリーム番号に対して初期状態（デフォルト言語）を設定します。<br>
     * <br>
     */
    public static void selectDefaultPrimaryAudioLanguage() {
        try {
            // The language code chosen by the control is only logged; callers receive nothing
            // back.
            String ret = ((AudioControl)primaryAudioControl).selectDefaultLanguage();
            if (Log.debugEnabled) {
                Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "languagecode=" + ret);
            }
        } catch (Exception e3) {
            Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e3);
        }
    }

    /**
     * セカンダリストリーム番号に対して変更を行います。<br>
     *
     * @param stNumber セカンダリストリーム番号
     * @see #selectDefaultSecondaryAudioLanguage
     */
    public static void setSecondaryAudio(int stNumber) {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "setSecondaryAudio " + stNumber); }

        try {
          ((AudioControl)secondaryAudioControl).selectStreamNumber(stNumber);
        } catch (Exception e3) {
            Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e3);
        }
    }

    /**
     * セカンダリストリーム番号に対して初期状態（デフォルト言語）を設定します。<br>
     * <br>
     */
    public static void selectDefaultSecondaryAudioLanguage() {
        try {
            String ret = ((AudioControl)secondaryAudioControl).selectDefaultLanguage();
            if (Log.debugEnabled) {
                Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "languagecode=" + ret);
            }
        } catch (Exception e3) {
            Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e3);
        }
    }

    //////////////////////////////////////////////////////////////////////
    // Play & Pause
    //////////////////////////////////////////////////////////////////////

  /**
   * 再生中のプレイリストの再生を一時停止します。<br>
   */
  public static void pause() {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "pauseOn"); }

    // Pauses by setting rate 0 instead of calling stop(), so this call does not start the stop
    // handling in onStopEvent. Failures are logged.
    try {
      ((Clock)player).setRate(0);
    } catch (Exception e) {
            Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
    }
  } // pause

    /**
     * 一時停止中のプレイリストの再生を継続します。<br>
     */
    public static void resume() {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "pauseOff"); }

        // Always sets rate 1.0, not whatever rate was in effect before the pause.
        try {
          ((Clock)player).setRate(1.0f);
        } catch (Exception e) {
            Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
        }
    }

  //////////////////////////////////////////////////////////////////////
  // Playback Control
  //////////////////////////////////////////////////////////////////////

  /**
   * 指定したマークポイントへスキップします。<br>
   *
   * @param markId マークポイントのID
   */
    public static void skipToMark(int markId) {

    try {
      // Held under LOCK_SKIP and released in finally, even when the skip throws, which is only
      // logged.
      operationGuard.acquire(LOCK_SKIP);
      if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "skipToMark " + markId); }

            try {
              playbackControl.skipToMark(markId);
            } catch (Exception e) {
                Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
            }
    }finally {
      operationGuard.release(LOCK_SKIP);
    }
    }

    /**
     * 次のマークポイントへスキップします。<br>
     *
     * @param markId マークポイントのID
     * @return スキップできた場合true、失敗した場合false。
     */
    public static boolean skipToNextMark(int markId) {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "skipToNextMark " + markId); }

        // Returns the control's result, and false as well when the call throws, so false does not
        // say which happened.
        try {
            return playbackControl.skipToNextMark(markId);
        } catch (Exception e) {
            Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
        }

        return false;
    }

    /*
     * 前のマークポイントへスキップします。<br>
     */
    public static boolean skipToPreviousMark(int markId) {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "skipToPreviousMark " + markId); }

        try {
            return playbackControl.skipToPreviousMark(markId);
        } catch (Exception e) {
            Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
        }

        return false;
    }

    //////////////////////////////////////////////////////////////////////

    /**
     * プレイリストを指定して再生を開始します。<br>
     * <br>
     * @param playlistId プレイリスト番号を指定します。
     * @param markId マーク番号を指定します。
     * @see #playStop2
     */
    public static void playAtMark(int playlistId, int markId, MediaPlayerBase listener) {
        // Null parameters make createLocator build a locator without stream tags, and
        // applyPendingParams then only resets the rate to 1.0.
        playPlaylistAtMark2(playlistId, markId, null, listener);
    }

    /**
     * プレイリストを指定して再生を開始します。<br>
     * <br>
     * @param playlistId プレイリスト番号を指定します。
     * @param markId マーク番号を指定します。
     * @param primaryAudio プライマリオーディオストリーム番号を指定します。
     * @param subtitle 字幕ストリーム番号を指定します。(-1 を指定すると非表示にします)
     * @see #playStop2
     */
    public static void playAtMarkWithParams(int playlistId, int markId, int primaryAudio, int subtitle, MediaPlayerBase listener) {
        PlaylistParams params = new PlaylistParams();
        params.setPrimaryAudio(primaryAudio);
        // -1 turns subtitles off and leaves the stream as it is; any other value selects that
        // stream and turns subtitles on. A value of 0 turns subtitles on, but, not being above
        // zero, selects no stream and adds no locator tag.
        if (subtitle == -1) {
            params.setSubtitlesOn(false);
        } else {
            params.setSubtitleStream(subtitle);
            params.setSubtitlesOn(true);
        }

        playPlaylistAtMark2(playlistId, markId, params, listener);
    } // playAtMarkWithParams

    /**
     * プレイリストを指定して時間から再生を開始します。<br>
     * <br>
     * @param playlistId プレイリスト番号を指定します。
     * @param timeInNanoSeconds 再生を開始する時間を指定します。(ナノ秒)
     * @see #playStop2
     */
    public static void playAtTime(int playlistId, long timeInNanoSeconds, MediaPlayerBase listener) {
        playPlaylistAtTime(playlistId, timeInNanoSeconds, null, listener);
    }

    /**
     * プレイリストを指定して時間から再生を開始します。<br>
     * <br>
     * @param playlistId プレイリスト番号を指定します。
     * @param timeInNanoSeconds 再生を開始する時間を指定します。(ナノ秒)
     * @param primaryAudio プライマリオーディオストリーム番号を指定します。
     * @param subtitle 字幕ストリーム番号を指定します。(-1 を指定すると非表示にします)
     * @see #playStop2
     */
    public static void playAtTimeWithParams(int playlistId, long timeInNanoSeconds, int primaryAudio, int subtitle, MediaPlayerBase listener) {
        // Same mapping as playAtMarkWithParams, with a start time in place of a mark.
        PlaylistParams params = new PlaylistParams();
        params.setPrimaryAudio(primaryAudio);
        if (subtitle == -1) {
            params.setSubtitlesOn(false);
        } else {
            params.setSubtitleStream(subtitle);
            params.setSubtitlesOn(true);
        }

        playPlaylistAtTime(playlistId, timeInNanoSeconds, params, listener);
    } // playAtTime

    //////////////////////////////////////////////////////////////////////

  /**
   * 再生中のプレイリスト番号を取得します。<br>
   * <br>
   * @return 使用中のプレイリスト番号を返します。
   */
  public static int getCurrentPlaylist() {
    // Returns the confirmed playlist, not the pending target, so during a change it still reports
    // the old playlist until the StartEvent.
    if(Log.debugEnabled) { Log.trace(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "getCurrentPlaylist=" + currentPlaylistId); }
    return currentPlaylistId;
  }

  /**
   * 直前に再生されていたプレイリスト番号を取得します。<br>
   *<br>
   * @return 直前のプレイリスト番号を返します。
   */
  public static int getPreviousPlaylist() {
    // Updated only in onStartEvent. For example, a change from playlist 5 to 7 leaves 5 here and 7
    // as current.
    if(Log.debugEnabled) { Log.trace(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "getPreviousPlaylist=" + previousPlaylistId); }
    return previousPlaylistId;
  }

    //////////////////////////////////////////////////////////////////////

  private static void changePlaylist(int playlistId, int markId, long timeInNanoSeconds, MediaPlayerBase listener) {
    // Second half of a play request. It builds the locator, records the target, listener and start
    // time, then stops the player; the new playlist is started from onStopEvent when the stop
    // event arrives, not here. If any step throws, including createLocator, the change is
    // abandoned on the spot: the running state is stopped and LOCK_CHANGE_PLAYLIST released, since
    // the stop may never have been requested.
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "changePlaylist " + playlistId + ":" + markId + " " + timeInNanoSeconds); }

    try{
      // プレイリストロケーター生成
      createLocator(playlistId, markId);

      // 変数を保持していく + 準備
      targetPlaylistId = playlistId;
      pendingListener = listener;
      pendingMediaTime = timeInNanoSeconds;
      if (Log.traceEnabled) { Log.trace(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "#####player state= " + ((Controller)player).getState()); }

            // The default size is restored only when switching to another playlist. A restart of
            // the same playlist keeps savedVideoSize, which onStartEvent then reapplies.
            if (targetPlaylistId != getPlaylistId()) {
                boolean restoreVal = restoreDefaultVideoSize();
                if(Log.traceEnabled) {Log.trace(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "#####restoreDefaultVideoSize: " + restoreVal);}
            }

      // 現在のプレイリストを停止し、StopEventで新しいプレイリストを開始する
      ((Clock)player).stop();
    } catch (Exception e) {
      playState.stop();
      operationGuard.release(LOCK_CHANGE_PLAYLIST);
      Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
    }
  }

    //////////////////////////////////////////////////////////////////////
    // Common
    //////////////////////////////////////////////////////////////////////

    private static void bindControls() {
        // Scans the player's controls once and stores each in the field of the first type it
        // matches in this if-else chain, so a control implementing several types lands in one
        // field. One that is both AsynchronousPiPControl and PiPControl is stored only as
        // asyncPiPControl, and a BackgroundVideoPresentationControl is skipped even if it matches
        // a later type. Fields are not cleared here; destroyPlayer2 clears them before a
        // replacement.
        Control[] controlArray = ((Controller)player).getControls();
        for (int i = 0; i < controlArray.length; i++) {
            if (controlArray[i] instanceof OverallGainControl) {
                overallGainControl = (OverallGainControl)controlArray[i];
            } else if (controlArray[i] instanceof AWTVideoSizeControl) {
                awtVideoSizeControl = (AWTVideoSizeControl)controlArray[i];
            } else if (controlArray[i] instanceof DVBMediaSelectControl) {
                mediaSelectControl = (DVBMediaSelectControl)controlArray[i];
            } else if (controlArray[i] instanceof PrimaryAudioControl) {
                primaryAudioControl = (PrimaryAudioControl)controlArray[i];
            } else if (controlArray[i] instanceof MediaTimeEventControl) {
                mediaTimeEventControl = (MediaTimeEventControl)controlArray[i];
                // A fresh MediaTimeEventControl clears needsRecreate, so the new player is not
                // rebuilt again at its first stop unless new events are registered on it.
                needsRecreate = false;
            } else if (controlArray[i] instanceof SubtitlingControl) {
                subtitlingControl = (SubtitlingControl)controlArray[i];
            } else if (controlArray[i] instanceof BackgroundVideoPresentationControl) {
                // not bound
            } else if (controlArray[i] instanceof VideoFormatControl) {
                videoFormatControl = (VideoFormatControl)controlArray[i];
            } else if (controlArray[i] instanceof AngleControl) {
                angleControl = (AngleControl)controlArray[i];
            } else if (controlArray[i] instanceof SecondaryAudioControl) {
                secondaryAudioControl = (SecondaryAudioControl)controlArray[i];
            } else if (controlArray[i] instanceof AudioMetadataControl) {
                audioMetadataControl = (AudioMetadataControl)controlArray[i];
            } else if (controlArray[i] instanceof PrimaryGainControl) {
                primaryGainControl = (PrimaryGainControl)controlArray[i];
            } else if (controlArray[i] instanceof SecondaryGainControl) {
                secondaryGainControl = (SecondaryGainControl)controlArray[i];
            } else if (controlArray[i] instanceof PanningControl) {
                panningControl = (PanningControl)controlArray[i];
            } else if (controlArray[i] instanceof PlaybackControl) {
                playbackControl = (PlaybackControl)controlArray[i];
            } else if (controlArray[i] instanceof PlayListChangeControl) {
                playListChangeControl = (PlayListChangeControl)controlArray[i];
            } else if (controlArray[i] instanceof UOMaskTableControl) {
                uoMaskTableControl = (UOMaskTableControl)controlArray[i];
            } else if (controlArray[i] instanceof AsynchronousPiPControl) {
                asyncPiPControl = (AsynchronousPiPControl)controlArray[i];
            } else if (controlArray[i] instanceof PiPControl) {
                pipControl = (PiPControl)controlArray[i];
            }
        }
    }

    //////////////////////////////////////////////////////////////////////
    // Private Controller Callbacks
    //////////////////////////////////////////////////////////////////////

    private static void dispatchEvent(ControllerEvent event) {
        // Routes each controller event to one handler, chosen by the first type it matches. Order
        // matters because JMF events form a hierarchy. EndOfMediaEvent, DataStarvedEvent,
        // StopByRequestEvent, StopAtTimeEvent, RestartingEvent and DeallocateEvent are StopEvents
        // but are caught before the generic StopEvent branch. The connection, internal and
        // resource errors are tested before ControllerErrorEvent and ControllerClosedEvent. As a
        // result, end of media calls onEndOfMedia, not onStopEvent, and events of unlisted types
        // are ignored.
        if (event instanceof StartEvent)                                 onStartEvent();
        else if (event instanceof EndOfMediaEvent)                       onEndOfMedia();
        else if (event instanceof StopByResourceLossEvent)               onStopByResourceLoss((StopByResourceLossEvent)event);
        else if (event instanceof DataStarvedEvent)                      onDataStarved();
        else if (event instanceof StopByRequestEvent)                    onStopByRequest((StopByRequestEvent)event);
        else if (event instanceof StopAtTimeEvent)                       onStopAtTime((StopAtTimeEvent)event);
        else if (event instanceof MediaTimePositionChangedEvent)         onMediaTimePositionChanged();
        else if (event instanceof RestartingEvent)                       onRestarting();
        else if (event instanceof DeallocateEvent)                       onDeallocate();
        else if (event instanceof StopEvent)                             onStopEvent();
        else if (event instanceof PrefetchCompleteEvent)                 onPrefetchComplete();
        else if (event instanceof RealizeCompleteEvent)                  onRealizeComplete();
        else if (event instanceof MediaTimeSetEvent)                     onMediaTimeSet((MediaTimeSetEvent)event);
        else if (event instanceof RateChangeEvent)                       onRateChange((RateChangeEvent)event);
        else if (event instanceof ResourceWithdrawnEvent)                onResourceWithdrawn();
        else if (event instanceof ResourceReturnedEvent)                 onResourceReturned();
        else if (event instanceof StopTimeChangeEvent)                   onStopTimeChange((StopTimeChangeEvent)event);
        else if (event instanceof DurationUpdateEvent)                   onDurationUpdate((DurationUpdateEvent)event);
        else if (event instanceof ConnectionErrorEvent)                  onConnectionError((ConnectionErrorEvent)event);
        else if (event instanceof InternalErrorEvent)                    onInternalError((InternalErrorEvent)event);
        else if (event instanceof ResourceUnavailableEvent)              onResourceUnavailable((ResourceUnavailableEvent)event);
        else if (event instanceof ControllerErrorEvent)                  onControllerError();
        else if (event instanceof ControllerClosedEvent)                 onControllerClosed();
        else if (event instanceof PresentationChangedEvent)              onPresentationChanged();
        else if (event instanceof MediaPresentedEvent)                   onMediaPresented2();
    }

  /**
   * Logs only; the check on playerListener guards a second log line, and no listener method is
   * called.
   */
  private static void onMediaPresented2() {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "MediaPresentedEvent received"); }

    if (playerListener != null) {
      if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "onMediaPresented()"); }
    }
  }

  /**
   * Realize and prefetch completion only log, because realizePlayer, deallocatePlayer and
   * waitForPrefetch poll the controller state instead of waiting for these events.
   */
  private static void onRealizeComplete() {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "RealizeCompleteEvent received"); }
  }

  private static void onPrefetchComplete() {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "PrefetchCompleteEvent received"); }
  }

  /**
   * 再生開始時に、保持しているパラメータを適用し、プレイリスト番号を更新します。<br>
   */
  private static void onStartEvent() {
    // Runs when the new playlist has actually started. It captures the default size, then applies
    // the position or scale request, or restores the saved or default size. For each other
    // parameter it compares the requested value with the live one and changes only those that
    // differ, covering settings that did not take while prefetched. It then promotes the listener,
    // shifts the ids, releases the parameters and calls reset; any Throwable is logged and
    // swallowed.
    playState.reopen();
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "StartEvent received"); }
    try{
      if (awtVideoSizeControl != null) {
        // Captured at every start, so restoreDefaultVideoSize returns to the size this playlist
        // began with.
        originalVideoSize = awtVideoSizeControl.getDefaultSize();
      } // if

            // ポジション調整
            if (playlistParams != null && playlistParams.position != null && playlistParams.scale == null) {
                // The live-control setters are used here, unlike the disc-info setters of the
                // prefetched phase, so savedVideoSize is marked as already checked.
                setVideoPosition(playlistParams.position.x, playlistParams.position.y);
            } else if (playlistParams != null && playlistParams.position == null && playlistParams.scale != null) {
                if (awtVideoSizeControl != null) {
                    AWTVideoSize videoSize =
                        (savedVideoSize == null) ? awtVideoSizeControl.getDefaultSize() : savedVideoSize;
                    setVideoScale(videoSize.getDestination().x, videoSize.getDestination().y, playlistParams.scale.doubleValue());
                } // if
            } else if (playlistParams != null && playlistParams.position != null && playlistParams.scale != null) {
                setVideoScale(playlistParams.position.x, playlistParams.position.y, playlistParams.scale.doubleValue());
            } else {
                // 位置復元
                if (targetPlaylistId == currentPlaylistId && savedVideoSize != null) {
                    // A size saved while prefetched came from disc info with videoSizeChanged
                    // false. It is passed once through checkSize on the live control before being
                    // restored, and the flag prevents that check from repeating.
                    if (!videoSizeChanged) {
                        savedVideoSize = awtVideoSizeControl.checkSize(savedVideoSize);
                        videoSizeChanged = true;
                    }
                    restoreVideoSize();
                } else if (originalVideoSize != null) {
                    // A switch to another playlist with no position request returns the video to
                    // its default size.
                    restoreDefaultVideoSize();
                }
            } // if
            // 主音声(ST番号合わせ)
            int st;
            if (playlistParams != null && playlistParams.primaryAudio != null && playlistParams.primaryAudio.intValue() > 0) {
                // Compared against the register value, so a stream that applyPendingParams already
                // selected is not selected a second time.
                if ((st = playlistParams.primaryAudio.intValue()) != getPrimaryAudioStream()) {
                    applyPrimaryAudio(st);
                } // if
            } // if

            // 字幕ストリーム(ST番号)
            if (playlistParams != null && playlistParams.subtitleStream != null && playlistParams.subtitleStream.intValue() > 0) {
                if ((st = playlistParams.subtitleStream.intValue()) != getSubtitleStream()) {
                    setSubtitleStream(st);
                } // if
            } // if

            // 字幕オンオフ
            if (playlistParams != null && playlistParams.subtitlesOn != null) {
                boolean onOff;
                if ((onOff = playlistParams.subtitlesOn.booleanValue()) != isSubtitlingOn2()) {
                    setSubtitlesOn(onOff);
                } // if
            } // if

            // PiP字幕モード
            if (playlistParams != null && playlistParams.pipSubtitle != null) {
                boolean onOff;
                if ((onOff = playlistParams.pipSubtitle.booleanValue()) != isPipSubtitleMode()) {
                    if (onOff) {
                        enablePipSubtitleMode();
                    } else {
                        disablePipSubtitleMode();
                    }
                } // if
            } // if

            // パニング
            if (playlistParams != null && playlistParams.videoPosition != null) {
                // The two axes are compared separately; if either differs, both are set together.
                if (playlistParams.videoPosition.left != getPanningLeftRight()
                        || playlistParams.videoPosition.top != getPanningFrontRear()) {
                    setSecondaryAudioPosition(playlistParams.videoPosition.left, playlistParams.videoPosition.top);
                } // if
            } // if

            // 副音声(ST番号合わせ)
            if (playlistParams != null && playlistParams.secondaryAudio != null && playlistParams.secondaryAudio.intValue() > 0) {
                if (hasSecondaryAudio()) {
                    if ((st = playlistParams.secondaryAudio.intValue()) != getSecondaryAudioStream()) {
                        setSecondaryAudio(st);
                    } // if
                } // if
            } // if

            // 副音声ミュート
            if (playlistParams != null && playlistParams.secondaryAudioMute != null) {
                boolean onOff;
                if ((onOff = playlistParams.secondaryAudioMute.booleanValue()) != isSecondaryAudioMute()) {
                    setSecondaryAudioMute(onOff);
                } // if
            } // if

            // 同期PiP表示
            if (playlistParams != null && playlistParams.pipDisplay != null) {
                boolean onOff;
                if ((onOff = playlistParams.pipDisplay.booleanValue()) != isPipDisplay()) {
                    setPipDisplay(onOff);
                } // if
            } // if

            // 同期PiPストリーム
            if (playlistParams != null && playlistParams.syncPipStream != null && playlistParams.syncPipStream.intValue() > 0) {
                if ((st = playlistParams.syncPipStream.intValue()) != getPipStreamNumber()) {
                    selectSyncPiPStream(st);
                } // if
            } // if

            // 再生速度
            if (playlistParams != null && playlistParams.playbackRate != null) {
                float newRate;
                // getPlaybackRate returns -9999 when the rate cannot be read. That differs from
                // any requested rate, so setRate is then attempted anyway.
                if ((newRate = playlistParams.playbackRate.floatValue()) != getPlaybackRate()) {
                    ((Clock)player).setRate(newRate);
                    if (Log.traceEnabled) {
                        Log.trace(
                            logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass,
                            "@@@@@ setRate(" + newRate + ") in onStart."
                        );
                    }
                } // if
            } else {
                if (getPlaybackRate() != (float)RATE_NORMAL) {
                    ((Clock)player).setRate((float)RATE_NORMAL);
                    if (Log.traceEnabled) {
                        Log.trace(
                            logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass,
                            "@@@@@ setRate(1.0) in onStart."
                        );
                    }
                } // if
            } // if

            // アングル
            if (playlistParams != null && playlistParams.angle != null) {
                int angle;
                // Unlike applyPendingParams, there is no above-zero check here. An
                // InvalidAngleException reaches the outer catch, so the steps after it, including
                // the listener promotion and the id update, are skipped.
                if ((angle = playlistParams.angle.intValue()) != getAngle()) {
                    selectAngle(angle);
                    if (Log.traceEnabled) {
                        Log.trace(
                            logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass,
                            "@@@@@ setAngle(" + angle + ") in onStart."
                        );
                    }
                } // if
            } // if

                // Logs the resulting size only when trace logging is on and a size control exists;
                // playback is unaffected.
                if (Log.traceEnabled && awtVideoSizeControl != null) {
                    AWTVideoSize videoSize = awtVideoSizeControl.getSize();
                    Log.trace(
                        logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass,
                        "@@@@@ onStart() - videoSize[Point(" + videoSize.getDestination().x   + "," + videoSize.getDestination().y
                                                             + "), Scale("   + videoSize.getXScale() + "," + videoSize.getYScale() + ")]"
                    );
                } // if

      // The listener and ids change only after all settings were applied. For example, switching
      // from 5 to 7 leaves previous 5 and current 7.
      playerListener = pendingListener;
      previousPlaylistId = currentPlaylistId;
      currentPlaylistId = targetPlaylistId;

      // 終了処理
      if (playlistParams != null) {
        // Released, so a later StartEvent without a new play call applies no parameters and falls
        // to the size restore branch.
        playlistParams.release();
        playlistParams = null;
      }

      if (playerListener != null) {
        if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "onMediaStart()"); }
        playerListener.reset();
      }
    } catch(Throwable t) {
      Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@@@Exception occur in onStart()." +
                       "When title is changed, this exception may be safe.");
      t.printStackTrace();
    } // try - catch
  }

  /**
   * 現在選択されているプレイリスト番号を取得します。<br>
   * <br>
   * PlayListChangeControlから取得できない場合は再生中のプレイリスト番号を返します。<br>
   *
   * @return プレイリスト番号
   */
  public static int getPlaylistId() {
    // Prefers the control's current playlist, and falls back to currentPlaylistId when the control
    // is missing or has no playlist selected.
    if(playListChangeControl != null && playListChangeControl.getCurrentPlayList() != null) {
      return playListChangeControl.getCurrentPlayList().getPlayListId();
    }
    return currentPlaylistId;
  }

  private static void onEndOfMedia() {
    // End of media does not pass through onStopEvent, so no playlist switch and no lock release
    // happen here; the listener's begin call decides what follows.
    if (playerListener != null) {
        playerListener.begin();
    }
  }

  //////////////////////////////////////////////////////////////////////

    private static void onStopEvent() {
    // Continuation for stop, stop-by-request, stop-at-time and stop-by-resource-loss events. It
    // first rebuilds the player if media-time events were registered. If no change is running, the
    // stop is final: state is reset, LOCK_STOP released and halt called. Otherwise it starts the
    // pending playlist and, in finally, stops the running state and releases LOCK_CHANGE_PLAYLIST
    // whether or not the start succeeded.
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "StopEvent received"); }

        try {
          recreatePlayerIfNeeded();
        } catch (Exception e) {
      // When the rebuild fails, the lock of whichever operation is in progress is released: the
      // change lock during a playlist change, otherwise the stop lock.
      if(playState.running) {
        playState.stop();
        operationGuard.release(LOCK_CHANGE_PLAYLIST);
      } else {
        operationGuard.release(LOCK_STOP);
      }
          Log.error(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "###Create Player Error!!! at existsMediaTimeEvent process");
            e.printStackTrace();
            return;
        }

        // check if new playlist exists
    if (!playState.running) {
      // resetState clears currentPlaylistId to NO_ID, so getCurrentPlaylist returns -1 after a
      // plain stop.
      resetState();
      operationGuard.release(LOCK_STOP);
      // listenerの実行
      if (playerListener != null) {
        // halt is called after LOCK_STOP has been released.
        playerListener.halt();
      }

      return;
    } // if

    try {
      startPlaylist();
    } catch (ConfigurationException e) {
      Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
      return;
    } finally {
      // Runs even when startPlaylist throws, so the change lock taken in beginChangePlaylist is
      // released on both paths.
      playState.stop();
      operationGuard.release(LOCK_CHANGE_PLAYLIST);
    }


    } // private static void onStopEvent()

  //////////////////////////////////////////////////////////////////////

  private static void onMediaTimeSet(MediaTimeSetEvent event) {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "MediaTimeSetEvent received" + " mediaTime=" + event.getMediaTime().getNanoseconds()); }
  }

  private static void onRateChange(RateChangeEvent event) {
    // The new rate is passed to the current listener, so pause (rate 0) and resume (rate 1.0)
    // reach it as rate changes.
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "RateChangeEvent received" + " rate=" + event.getRate()); }

        if (playerListener != null) {
            playerListener.setRate(event.getRate());
        }
  }

  private static void onResourceWithdrawn() {
    // Muting makes playStop2 release LOCK_STOP itself and makes destroyPlayer2 skip stop and
    // deallocate. The listener is closed, then initDummy builds a new player for
    // requestedPlaylistId with no listener; failures are logged.
    playState.mute();
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "ResourceWithdrawnEvent received"); }

        if (playerListener != null) {
            playerListener.close();
        }

        // 要求プレイリストで再初期化
        try {
            initDummy(requestedPlaylistId);
        }catch(Exception e) {
            Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
        }
  }

  private static void onResourceReturned() {
    // Only clears the mute state; the player is neither rebuilt nor restarted here.
    playState.unmute();
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "ResourceReturnedEvent received"); }
  }

  private static void onDeallocate() {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "DeallocateEvent received"); }
  }

  private static void onRestarting() {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "RestartingEvent received"); }
  }

  private static void onMediaTimePositionChanged() {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "MediaTimePositionChangedEvent received"); }
  }

  private static void onStopAtTime(StopAtTimeEvent event) {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "StopAtTimeEvent received"); }
    // Treated exactly like a StopEvent, so reaching a stop time can continue a pending playlist
    // change.
    onStopEvent();
  }

  private static void onStopByRequest(StopByRequestEvent stopByRequestEvent) {
      if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "StopByRequestEvent received"); }
    // Treated exactly like a StopEvent; the stop() in changePlaylist and playStop2 arrives through
    // this path.
    onStopEvent();
  }

  private static void onDataStarved() {
    if(Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "DataStarvedEvent received"); }

        // Guarded by playState.closed and followed by close(); the reopen() calls in onStartEvent
        // and beginChangePlaylist are the counterpart. The listener gets the current media time
        // through seekTo, which is 0 if the time cannot be read.
        if(playerListener != null && !playState.closed) {
            playState.close();
            long time = getMediaTime();
            playerListener.seekTo(time);
        }
  }


  private static void onStopByResourceLoss(final StopByResourceLossEvent stopByResourceLossEvent) {
      if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "StopByResourceLossEvent received"); }

    // Treated like a StopEvent, so a pending change still continues after a stop caused by
    // resource loss.
    onStopEvent();
  }

  //////////////////////////////////////////////////////////////////////

  private static void onStopTimeChange(StopTimeChangeEvent event) {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "StopTimeChangeEvent received" + " StopTime=" + event.getStopTime().getNanoseconds()); }
  }

  private static void onDurationUpdate(DurationUpdateEvent event) {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "DurationUpdateEvent received" + " Duration=" + event.getDuration().getNanoseconds()); }
  }

  private static void onControllerClosed() {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "ControllerClosedEvent received"); }
  }

  private static void onControllerError() {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "ControllerErrorEvent received"); }
  }

  private static void onResourceUnavailable(ResourceUnavailableEvent event) {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "ResourceUnavailableEvent received"); }
    // Error events are only logged.
    onControllerError();
  }

  private static void onInternalError(InternalErrorEvent event) {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "InternalErrorEvent received"); }
    // The lock flag makes playStop2 release LOCK_STOP itself; destroyPlayer2 clears the flag
    // through unlock.
    playState.lock();
    onControllerError();
  }

  private static void onConnectionError(ConnectionErrorEvent event) {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "ConnectionErrorEvent received"); }
    onControllerError();
  }

  private static void onPresentationChanged() {
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "PresentationChangedEvent received"); }
  }

    //////////////////////////////////////////////////////////////////////

    private static Player findPlayer(XletContext context)
    throws ServiceContextException {
        // Returns the first content handler of the service context that is a Player, or null if
        // there is none. initFromContext turns the failure this causes in bindControls into
        // ConfigurationException.
        ServiceContext sc = null;
        ServiceContentHandler[] handlers = null;

        sc = ServiceContextFactory.getInstance().getServiceContext(context);
        handlers = sc.getServiceContentHandlers();
        for (int i = 0; i < handlers.length; i ++) {
            if (handlers[i] instanceof Player)
                return (Player)handlers[i];
        }
        return null;
    }
    //////////////////////////////////////////////////////////////////////

    private static String playlistUrl(int playlistId) {
        String url;

        if (playlistId < 10) {
            url = new StringBuffer(PLAYLIST_URL_0000)
                    .append(playlistId)
                    .toString();
        } else if (playlistId < 100) {
            url = new StringBuffer(PLAYLIST_URL_000)
                    .append(playlistId)
                    .toString();
        } else if (playlistId < 1000) {
            url = new StringBuffer(PLAYLIST_URL_00)
                    .append(playlistId)
                    .toString();
        } else if (playlistId < 10000) {
            url = new StringBuffer(PLAYLIST_URL_0)
                    .append(playlistId)
                    .toString();
        } else {
            url = new StringBuffer(PLAYLIST_URL_PREFIX)
                    .append(playlistId)
                    .toString();
        } // if-else if-else if-else

        return url;
    } // private static String playlistUrl

    private static String[] buildStreamTags(int primaryAudio, int secondaryAudio) {
        // The array always holds the video tag, plus one slot for each stream number above zero.
        // For example, (2, 5) gives {"V1:001", "A1:002", "P:005"} and (UNSET_ID, UNSET_ID) gives
        // {"V1:001"}. createLocator fills the second argument from the subtitle stream, so that
        // number appears as the P: tag.
        String[] tags = new String[1 + ((primaryAudio   > 0) ? 1 : 0)
                                     + ((secondaryAudio > 0) ? 1 : 0)];
        int idx = 0;
        tags[idx++] = "V1:001";

        if (primaryAudio > 0) {
            tags[idx++] = new StringBuffer("A1:").append(padNumber(primaryAudio,3)).toString();
        } // if

        if (secondaryAudio > 0) {
            // idx is not advanced, because this is the last slot the array can hold.
            tags[idx] = new StringBuffer("P:").append(padNumber(secondaryAudio,3)).toString();
        } // if
        return tags;
    } // private static String[] buildStreamTags

  //////////////////////////////////////////////////////////////////////

  private static String padNumber(int value, int targetWidth) {
    // Left-pads with zeros up to targetWidth and keeps longer values whole. For example, (7, 3)
    // gives "007" and (1234, 3) gives "1234".
    StringBuffer buf = new StringBuffer();

    int width = buf.append(value).length();

    if (width < targetWidth) {
      for (int i=width; i<targetWidth; i++) buf.insert(0, '0');
    }

    return buf.toString();
  }

    //////////////////////////////////////////////////////////////////////

    private static void createLocator(int playlistId, int markId)
    throws InvalidLocatorException {
        // Builds newLocation for the pending change. With parameters, the URL carries the
        // playlist, the mark and stream tags. Without parameters, or when the tagged URL is
        // rejected, the finally block falls back to a BDLocator built from the ids alone. An
        // InvalidLocatorException from that fallback reaches changePlaylist, which abandons the
        // change.
        boolean locatorCreated = false;

        try {
            if (playlistParams != null) {
                newLocation = new BDLocator(
                    buildLocatorUrl(
                        null,
                        NO_ID,
                        playlistId,
                        NO_ID,
                        markId,
                        buildStreamTags(
                            (playlistParams.primaryAudio != null) ? playlistParams.primaryAudio.intValue() : UNSET_ID,
                            (playlistParams.subtitleStream != null) ? playlistParams.subtitleStream.intValue() : UNSET_ID
                        )
                    )
                );
                locatorCreated = true;
            } // if
        } catch (InvalidLocatorException e) {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "InvalidLocatorException occurs - use Tags");
        } finally {
            // finally also runs on success; locatorCreated keeps the tagged locator from being
            // overwritten by the fallback.
            if (!locatorCreated) {
                if (Log.debugEnabled) {
                    Log.debug(
                        logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass,
                        "create newLocation without using Tags"
                    );
                } // if
                newLocation = new BDLocator(null, NO_ID, playlistId, NO_ID, markId, null);
            } // if
        } // try - catch
        if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "newLocation:" + newLocation); }
    } // private static void createLocator


    private static String buildLocatorUrl(String discId, int titleId, int playlistId, int clipId, int markId,
                                          String[] streamTags) {
        /*
         * bd://[discId.][titleId(hex 4桁).][PLAYLIST:nnnnn[.ITEM:nnnnn][.MARK:nnnnn][.tag&tag...]]
         */
        StringBuffer buf = new StringBuffer("bd://");

        if (discId != null) {
            buf.append(discId);
            buf.append(".");
        } // if

        if (titleId > NO_ID) {
            buf.append(formatHex(titleId));
            buf.append(".");
        } // if

        if (playlistId > NO_ID) {
            buf.append("PLAYLIST:");
            buf.append(formatDecimal(playlistId));
            if (clipId > NO_ID) {
                buf.append(".");
                buf.append("ITEM:");
                buf.append(formatDecimal(clipId));
            } // if

            if (markId > NO_ID) {
                buf.append(".");
                buf.append("MARK:");
                buf.append(formatDecimal(markId));
            } // if

            if (streamTags != null) {
                buf.append(".");
                for (int idx = 0; idx < streamTags.length; ++idx) {
                    if (idx > 0) buf.append("&");
                    buf.append(streamTags[idx]);
                } // for idx
            } // if
        } // if

        String url = buf.toString();
        if (Log.traceEnabled) { Log.trace(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "url:" + url); }
        if (url.endsWith(".")) {
            return url.substring(0, url.length() - 1);   // trim trailing period.
        } else {
            return url;
        } // if
    } // private static String buildLocatorUrl


    private static String formatHex(int id) {
        // Pads to four lowercase hex digits as Integer.toString produces them, so 255 gives
        // "00ff"; longer values are kept whole.
        String hex = Integer.toString(id, 16);
        String retVal;

        switch(hex.length()) {
            case 1:
                retVal = new StringBuffer("000").append(hex).toString();
                break;
            case 2:
                retVal = new StringBuffer("00").append(hex).toString();
                break;
            case 3:
                retVal = new StringBuffer("0").append(hex).toString();
                break;

            default:
                retVal = hex;
                break;
        }    // switch

        return retVal;
    }    // private static String formatHex(int id)

    private static String formatDecimal(int id) {
        // Pads to five decimal digits, so 42 gives "00042". Values of five or more digits are
        // returned as they are, and the last two cases are identical.
        String dec = Integer.toString(id);
        String retVal;

        switch(dec.length()) {
            case 1:
                retVal = new StringBuffer("0000").append(dec).toString();
                break;
            case 2:
                retVal = new StringBuffer("000").append(dec).toString();
                break;
            case 3:
                retVal = new StringBuffer("00").append(dec).toString();
                break;
            case 4:
                retVal = new StringBuffer("0").append(dec).toString();
                break;
            case 5:
                retVal = dec;
                break;
            default:
                retVal = dec;
                break;
        }    // switch

        return retVal;
    }    // private static String formatDecimal(int id)

    //////////////////////////////////////////////////
    // AudioMetaControl
    //////////////////////////////////////////////////

    /**
     * AudioMetaDataProcessing を OFF に設定します。<br>
     * @see #enableMetaData
     */
    public static boolean disableMetaData() {
        return setMetaDataProcessing(false);
    }

    /**
     * AudioMetaDataProcessing を ON に設定します。<br>
     * @see #disableMetaData
     */
    public static boolean enableMetaData() {
        return setMetaDataProcessing(true);
    }

    /**
     * Returns true when the control exists and is either already in the requested state or
     * accepted the change without throwing; it returns false when the control is missing or the
     * call throws. The state is read again only for the debug log.
     */
    private static boolean setMetaDataProcessing(boolean onOff) {
        boolean retval = false;

        if (audioMetadataControl != null) {
            if (audioMetadataControl.isMetaDataProcessingOn() != onOff) {
                try {
                    audioMetadataControl.setMetaDataProcessingOn(onOff);
                } catch (Exception e) {
                    Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
                    return false;
                }
            } // if
            retval = true;

            if (Log.debugEnabled) {
                Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "setMetaDataProcessingOn[" + audioMetadataControl.isMetaDataProcessingOn() + "]");
            }
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "AudioMetadataControl is NULL!");
        }

        return retval;
    }

    //////////////////////////////////////////////////
    // Panning
    //////////////////////////////////////////////////

    /**
     * セカンダリ音声のパニング位置を設定します。<br>
     * メタデータ処理がONの場合はOFFにしてから設定します。<br>
     */
    public static void setSecondaryAudioPosition(float leftRight, float frontRear) {
        if (panningControl != null) {
            // Metadata processing is switched off before panning, and the panning is skipped when
            // switching it off fails.
            if (audioMetadataControl.isMetaDataProcessingOn() == true) {
                if (disableMetaData() == false) {
                    Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "Fail to turn AudioMetadataControl OFF.");
                    return;
                }
            }

            try {
                panningControl.setPosition(leftRight, frontRear);
                if (Log.debugEnabled) {
                    Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "setSecondaryAudioPosition[" + leftRight + "," + frontRear + "]");
                }
            } catch (Exception e) {
                Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
            }
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "PanningControl is NULL!");
        }
    }

    /**
     * パニング情報を取得します。<br>
     * PanningControlがない場合は0.0
     */
    public static float getPanningLeftRight() {
        // 0.0 stands for a missing panning control, and is also a value a real control can report;
        // hasPanning tells the two apart.
        float position = 0.0f;

        if (panningControl != null) {
            position = panningControl.getLeftRight();
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "PanningControl is NULL!");
        }

        return position;
    }

    /**
     * パニング情報を取得します。<br>
     * PanningControlがない場合は0.0
     */
    public static float getPanningFrontRear() {
        // Same fallback rule as getPanningLeftRight: 0.0 when no panning control is bound,
        // otherwise the control's front-rear value.
        float position = 0.0f;

        if (panningControl != null) {
            position = panningControl.getFrontRear();
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "PanningControl is NULL!");
        }

        return position;
    }

    //////////////////////////////////////////////////
    // GainControl
    //////////////////////////////////////////////////

    /**
     * プライマリ音声のミュート状態を設定します。<br>
     * @see #isPrimaryAudioMute
     */
    public static void setPrimaryAudioMute(boolean mute) {
        // Every gain setter follows the same pattern: a missing control is logged at info level,
        // and a failing call is logged and not passed to the caller.
        if (primaryGainControl != null) {
            try {
                ((GainControl)primaryGainControl).setMute(mute);
                if (Log.debugEnabled) {
                    Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "setPrimaryAudioMute[" + mute + "]");
                }
            } catch (Exception e) {
                Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
            }
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "PrimaryGainControl is NULL!");
        }
  }


  /**
   * プライマリ音声のミュート状態を取得します。<br>
   */
  public static boolean isPrimaryAudioMute() {
    boolean mute = false;

    if (primaryGainControl != null) {
      // false is returned when there is no primary gain control, the same value as for an unmuted
      // one.
      mute = ((GainControl)primaryGainControl).getMute();
    } else {
      Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "PrimaryGainControl is NULL!");
    } // if - else

    return mute;
  }

    /**
     * プライマリ音声のゲイン値を設定します。<br>
     * @see #getPrimaryAudioLevel
     */
    public static void setPrimaryAudioLevel(float level) {
        if (primaryGainControl != null) {
            try {
                ((GainControl)primaryGainControl).setLevel(level);
                if (Log.debugEnabled) {
                    Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "setPrimaryAudioLevel[" + level + "]");
                }
            } catch (Exception e) {
                Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
            }
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "PrimaryGainControl is NULL!");
        }
    }

    /**
     * プライマリ音声のゲイン値を取得します。<br>
     * コントロールがない場合は-1.0です。
     * @see #setPrimaryAudioLevel
     */
    public static float getPrimaryAudioLevel() {
        // -1.0 stands for a missing control; JMF gain levels lie between 0.0 and 1.0, so it cannot
        // be confused with a real level.
        float level = -1.0f;

        if (primaryGainControl != null) {
            level = ((GainControl)primaryGainControl).getLevel();
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "PrimaryGainControl is NULL!");
        }

        return level;
    }

  /**
   * セカンダリ音声のミュート状態を設定します。<br>
   * @see #isSecondaryAudioMute
   */
  public static void setSecondaryAudioMute(boolean mute) {
    if (secondaryGainControl != null) {
      try {
            secondaryGainControl.setMute(mute);
            if (Log.debugEnabled) {
                Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "setSecondaryAudioMute[" + mute + "]");
            }
      } catch (Exception e) {
        Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
      }
    } else {
      Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "SecondaryGainControl is NULL!");
    } // if - else
  }

  /**
   * セカンダリ音声のミュート状態を取得します。<br>
   * コントロールがない場合はtrueを返します。<br>
   * @see #setSecondaryAudioMute
   */
  public static boolean isSecondaryAudioMute() {
    // Defaults to true when there is no control. So when the parameters request muting,
    // onStartEvent sees no difference and does not call the setter.
    boolean mute = true;

    if (secondaryGainControl != null) {
      mute = ((GainControl)secondaryGainControl).getMute();
    } else {
      Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "SecondaryGainControl is NULL!");
    } // if - else

    return mute;
    }

    /**
     * セカンダリ音声のゲイン値を変更します。<br>
     * @see #getSecondaryAudioLevel
     */
    public static void setSecondaryAudioLevel(float level) {
        if (secondaryGainControl != null) {
            try {
                ((GainControl)secondaryGainControl).setLevel(level);
                if (Log.debugEnabled) {
                    Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "setSecondaryAudioLevel[" + level + "]");
                }
            } catch (Exception e) {
                Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
            }
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "SecondaryGainControl is NULL!");
        } // if - else
    }

    /**
     * セカンダリ音声のゲイン値を取得します。<br>
     * コントロールがない場合は-1.0です。
     * @see #setSecondaryAudioLevel
     */
    public static float getSecondaryAudioLevel() {
        // -1.0 again means no secondary gain control is bound.
        float level = -1.0f;

        if (secondaryGainControl != null) {
            level = ((GainControl)secondaryGainControl).getLevel();
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "SecondaryGainControl is NULL!");
        } // if - else

        return level;
    }

  /**
   * 音声のミュート状態を設定します。<br>
   * @see #isOverallAudioMute
   */
  public static void setOverallAudioMute(boolean mute) {
    if (overallGainControl != null) {
      try {
        ((GainControl)overallGainControl).setMute(mute);
        if (Log.debugEnabled) {
          Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "setOverallAudioMute[" + mute + "]");
        } // if
      } catch (Exception e) {
        Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
      } // try - catch
    } else {
      Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "OverallGainControl is NULL!");
    } // if - else
    }

  /**
   * 音声のミュート状態を取得します。<br>
   * @see #setOverallAudioMute
   */
  public static boolean isOverallAudioMute() {
    // false is returned when there is no overall gain control, the same value as for an unmuted
    // one.
    boolean mute = false;

    if (overallGainControl != null) {
      mute = ((GainControl)overallGainControl).getMute();
    } else {
      Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "OverallGainControl is NULL!");
    } // if - else

    return mute;
    }

    /**
     * 全体音声のゲイン値を変更します。<br>
     * @see #getOverallAudioLevel
     */
    public static void setOverallAudioLevel(float level) {
        if (overallGainControl != null) {
            try {
                ((GainControl)overallGainControl).setLevel(level);
                if (Log.debugEnabled) {
                    Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "setOverallAudioLevel[" + level + "]");
                }
            } catch (Exception e) {
                Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
            }
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "OverallGainControl is NULL!");
        } // if - else
    }

    /**
     * 全体音声のゲイン値を取得します。<br>
     * コントロールがない場合は-1.0です。
     * @see #setOverallAudioLevel
     */
    public static float getOverallAudioLevel() {
        // -1.0 again means no overall gain control is bound.
        float level = -1.0f;

        if (overallGainControl != null) {
            level = ((GainControl)overallGainControl).getLevel();
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "OverallGainControl is NULL!");
        } // if - else

        return level;
    }


  //////////////////////////////////////////////////////////////////////
    // AWTVideoSize
  //////////////////////////////////////////////////////////////////////

  /**
   * 動画のサイズを変更します。<br>
   * <br>
   * @param x 表示位置のX座標
   * @param y 表示位置のY座標
   * @param scale 動画のスケール倍率。(0だとフルスクリーンに合わせる)
   * @return サイズコントロールに成功したときはtrue、失敗したときはfalseを返す。
   */
  public static boolean setVideoScale(int x, int y, double scale) {
    // Scale 0 requests the full-screen size built by computeScaledSize, and is refused when
    // BluRayConfig does not enable full-screen SD. On success the size is kept in savedVideoSize
    // for later restores.
    if (awtVideoSizeControl != null) {
      if((scale == 0) && (BluRayConfig.isFullscreenSD() == false)) {
        // フルスクリーンSD非サポートは除外
        Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@FullScreenSD is not supported!!");
        return false;
      }

      try {
        AWTVideoSize size = computeScaledSize(x, y, scale);
        boolean result = awtVideoSizeControl.setSize(size);
        if (result) {
                    savedVideoSize = size;
                    // Marked as checked, because computeScaledSize already passed the size through
                    // the live control's checkSize.
                    videoSizeChanged = true;
        }
        return result;
      }catch(Exception e) {
                Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
                return false;
            }
        }
    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "awtVideoSizeControl is NULL!"); }
    return false;
    }

     /**
      * <p>
      * 動画の位置を変更します。<br>
      * 現状のサイズを維持した上で、位置のみを変更します。<br>
      * <br>
      * @param x 表示位置のX座標
      * @param y 表示位置のY座標
      * @return サイズコントロールに成功したときはtrue、失敗したときはfalseを返す。<br>
      */
     public static boolean setVideoPosition(int x, int y) {
        // Keeps the current width and height and moves only the corner. On success the size
        // becomes savedVideoSize, marked as checked.
        if (awtVideoSizeControl != null) {
            try {
                AWTVideoSize size = computePositionedSize(x, y);
                boolean result = awtVideoSizeControl.setSize(size);
                if (result) {
                    savedVideoSize = size;
                    videoSizeChanged = true;
                    if (Log.traceEnabled) {
                        Log.trace(
                            logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass,
                            "changeVideoPosition[Point(" + savedVideoSize.getDestination().x   + "," + savedVideoSize.getDestination().y   + ")]"
                        );
                    } // if
                }
                return result;
            }catch(Exception e) {
                Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
                return false;
            } // try - catch
        } // if
        if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "awtVideoSizeControl is NULL!"); }
        return false;
    } // public static boolean setVideoPosition(int x, int y)

     /**
      * <p>
      * 保持している動画サイズを復元します。<br>
      * <br>
      * @return サイズコントロールに成功したとき、または保持サイズがないときはtrue、失敗したときはfalseを返す。<br>
      */
     private static boolean restoreVideoSize() {
        // Having no saved size counts as success. The result is false only when the control is
        // missing, or setSize fails or throws.
        if (awtVideoSizeControl != null) {
            try {
                boolean retVal = true;

                if (savedVideoSize == null) {
                    retVal = true;
                } else {
                    retVal = awtVideoSizeControl.setSize(savedVideoSize);
                    if (Log.traceEnabled) {
                        Log.trace(
                            logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass,
                            "restoreVideoSize[Point(" + savedVideoSize.getDestination().x   + "," + savedVideoSize.getDestination().y   + "), "
                                                    + "Scale("   + savedVideoSize.getXScale()       + "," + savedVideoSize.getYScale()       + "), "
                                                    + "Source("  + savedVideoSize.getSource().x     + "," + savedVideoSize.getSource().y     + ","
                                     + savedVideoSize.getSource().width + "," + savedVideoSize.getSource().height + ")]"
                        );
                    } // if
                }

                return retVal;
            }catch (Exception e) {
                Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
                return false;
            } // try - catch
        } // if
        if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "awtVideoSizeControl is NULL!"); }
        return false;
    } // private static boolean restoreVideoSize()

  ////////////////////////////////////////////////////////////////////////

             private static AWTVideoSize computeScaledSize(int x, int y, double scale) {
                 // The destination is the source video size times scale; for example, source
                 // 1920x1080 at 0.5 from (100, 50) gives (100, 50, 960, 540), with the int casts
                 // truncating. The source rectangle is taken from the default size, and checkSize
                 // lets the control adjust the result to a size it supports.
                 Dimension src = awtVideoSizeControl.getSourceVideoSize();
         Rectangle dest = null;

                 // Scale 0 picks a full-height rectangle at the origin by aspect code and ignores
                 // x and y.
                 if (scale == 0) {
           // フルサイズを利用する
           int aspectRatio = getAspectRatio();

           // An aspect code of -1, which getAspectRatio returns without a format control, falls to
           // the else branch and keeps the source size at (x, y).
           if (aspectRatio == 2) {          // 4:3
             dest = new Rectangle(0, 0, 1440, 1080);
           } else if (aspectRatio == 3) {   // 16:9
             dest = new Rectangle(0, 0, 1920, 1080);
           } else {
             Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@Aspect ratio is unknown!!!");
             dest = new Rectangle(x, y, src.width, src.height);
           } // if - else if - else
                 } else {
                     dest = new Rectangle(x, y, (int)(src.width  * scale), (int)(src.height * scale));
                 } // if - else

                 return awtVideoSizeControl.checkSize(
               new AWTVideoSize(awtVideoSizeControl.getDefaultSize().getSource(), dest)
             );
             }

       private static AWTVideoSize computePositionedSize(int x, int y) {
           // Width and height come from the current destination; only x and y are replaced, then
           // checkSize adjusts the result.
           Rectangle dest = awtVideoSizeControl.getSize().getDestination();
           dest.x = x;
           dest.y = y;

           return awtVideoSizeControl.checkSize(
               new AWTVideoSize(awtVideoSizeControl.getDefaultSize().getSource(), dest)
           );
        }

    //////////////////////////////////////////////////////////////////////
    // Media Time Events
    //////////////////////////////////////////////////////////////////////

    /**
     * MediaTimeEventリスナーを指定した時間（mediaTime）に、指定したidで登録します。<br>
     */
    public static void requestMediaTimeEvent(MediaTimeEventListener mediaTimeEventListener, long mediaTime, int id) {
        // Rounding truncates the time. For example, PRECISION_MILLIS turns 1,234,567,890 ns into
        // 1,234,000,000 and PRECISION_10_MILLIS into 1,230,000,000. Each registration sets
        // needsRecreate, so the player is rebuilt at the next stop event; with no control, nothing
        // is registered and the flag is unchanged.
        if (mediaTimeEventControl != null) {
            switch (mediaTimePrecision) {
                case PRECISION_MILLIS:
                    mediaTime = mediaTime / 1000000L * 1000000L;
                    break;
                case PRECISION_10_MILLIS:
                    mediaTime = mediaTime / 10000000L * 10000000L;
                    break;
                default:
                    break;
            }

            mediaTimeEventControl.notifyWhen(mediaTimeEventListener, mediaTime, id);
            if (Log.debugEnabled) {
                Log.debug(
                    logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass,
                    "setMediaEventWait( mediaTime = " + mediaTime + ", id = " + id + " )"
                );
            }
            needsRecreate = true;
        } else {
            if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "mediaTimeEventControl is NULL!"); }
        } // if - else
    } // public static void requestMediaTimeEvent

    /**
     * MediaTimeEventリスナーを複数の監視時間とIDで一括登録します。<br>
     * @exception IllegalArgumentException 配列の長さが異なる場合
     */
    public static void requestMediaTimeEvents(MediaTimeEventListener mediaTimeEventListener,
                                                long[] mediaTime, int[] id) {
        if (mediaTimeEventControl != null) {
            // No rounding is applied here. A length mismatch throws before anything is registered,
            // while two empty arrays register nothing but still set needsRecreate.
            if (mediaTime.length == id.length) {
                for (int i = 0; i < mediaTime.length; i++) {
                    mediaTimeEventControl.notifyWhen(mediaTimeEventListener, mediaTime[i], id[i]);
                }
                needsRecreate = true;
            } else {
                throw new IllegalArgumentException("'mediaTime.length' is not equal 'id.length'");
            }
        } else {
            if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "mediaTimeEventControl is NULL!"); }
        } // if - else
    } // public static void requestMediaTimeEvents

    //////////////////////////////////////////////////////////////////////
    // Angle Controls
    //////////////////////////////////////////////////////////////////////

    /**
     * 対象のplaylistで所持しているアングル数を取得します。<br>
     * @see #getAngle
     */
    public static int getAvailableAngles() {
        // 1 is reported when there is no angle control, so callers always see at least one angle.
        int avaAngles = 1;

        if (angleControl != null) {
            avaAngles = angleControl.getAvailableAngles();
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "angleControl is NULL!");
        } // if - else

        return avaAngles;
    }

    /**
     * アングル番号を取得します。<br>
     */
    public static int getAngle() {
        // Read from PlayerRegisters. onStartEvent compares the requested angle with it before
        // selecting.
        return PlayerRegisters.getPsr3Low8();
    }

    /**
     * Playlist のデフォルトのアングル番号を設定します。<br>
     * @see #selectAngle
     */
    public static void selectDefaultAngle() {
        if (angleControl != null) {
            // A missing angle control is only logged; the default angle is then not selected.
            angleControl.selectDefaultAngle();
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "AngleControl is NULL!");
        } // if - else
    }

    /**
     * 対象のplaylistで所持しているアングルのうち一つを選択します。<br>
     * @see #getAvailableAngles
     * @see #getAngle
     */
    public static void selectAngle(int angle) throws InvalidAngleException {
        // A missing control is only logged, while InvalidAngleException passes to the caller.
        if (angleControl != null) {
            angleControl.selectAngle(angle);
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "AngleControl is NULL!");
        } // if - else
    }

    //////////////////////////////////////////////////////////////////////
    // VideoFormat
    //////////////////////////////////////////////////////////////////////

    /**
     * ビデオ信号のアスペクト比を取得します。<br>
     */
    public static int getAspectRatio() {
        // -1 is returned when there is no format control. computeScaledSize compares the result
        // against the codes 2 and 3.
        int ratio = -1;

        if (videoFormatControl != null) {
            ratio = videoFormatControl.getAspectRatio();
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "VideoFormatControl is NULL!");
        } // if - else

        return ratio;
    }

    /**
     * ディスク情報からアスペクト比を取得します。<br>
     */
    public static int getDiscAspectRatio(int playlistId) {
    // Maps the count from disc info to an aspect code: 43 gives 2, 169 gives 3 and anything else
    // gives -1. The result is also -1 when there is no info handler, and in the unknown case the
    // lookup runs a second time for the log.
    int discAspect = 0;

    PropertiesLoader bdinfo = BaseXlet.getInfoHandler();
    if (bdinfo != null) {
      switch (ResourceLoader.getCount(playlistId)) {
      case 43:
        discAspect = 2; // 4:3
        break;
      case 169:
        discAspect = 3; // 16:9
        break;
      default :
        discAspect = -1;
        Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@ Unknown aspect ratio:" + ResourceLoader.getCount(playlistId));
      } // switch
    }else {
      Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@ The DiscInfo(PLsInfo.txt) is NULL");
      discAspect = -1;
    }

    return discAspect;
    } // public static int getDiscAspectRatio(int playlistId)

    /**
     * Disc info is used first; when it has no entry, the default source size of the size control
     * is used, which then must be bound.
     */
    private static Dimension getPlaylistResolution(int playlistId) {
        // bdinfo
        PropertiesLoader bdinfo = BaseXlet.getInfoHandler();
        Dimension dim = null;
        if (bdinfo != null) {
            dim = ResourceLoader.getSize(playlistId);
            if (dim != null) return dim;
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@ The DiscInfo(PLsInfo.txt) is NULL");
        } // if - else bdinfo != null

        Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@ The DiscInfo(PLsInfo.txt) does not have resolusion of the Playlists.");

        // Default value
        dim = new Dimension(awtVideoSizeControl.getDefaultSize().getSource().width,
                            awtVideoSizeControl.getDefaultSize().getSource().height
              );
        return dim;
      } // private static Dimension getPlaylistResolution(int playlistId)

    /**
     * When SD is preferred, SD frames are resized to a width matching the disc aspect: 720x480 at
     * 29.97 becomes 640x480 for code 2 or 852x480 for code 3, and 720x576 at 50 becomes 768x576 or
     * 1024x576. 640/480 is 4:3 and 852/480 is about 16:9. Frame rates match within 0.001, and
     * every other case returns the input unchanged.
     */
    private static final Dimension getCorrectedResolution2(Dimension resolution) {
        Dimension dim = resolution;
        int aspectRatio = getDiscAspectRatio(targetPlaylistId);
        float frameRate = getPlaylistFrameRate(targetPlaylistId);

        // SD優先の場合、SD解像度をアスペクト比に合わせて補正する
        FullScreenController.getInstance();
        // Only when SD is preferred; otherwise the resolution passes through unchanged.
        if (FullScreenController.isSdPreferred()) {
            // The match is on exact dimensions, so any size other than 720x480 or 720x576 is
            // treated as not SD.
            if ((resolution.width == 720) && (resolution.height == 480)) {
                // Resolution is SD(720 x 480)
                if (Math.abs(frameRate - 29.97) < 0.001) {
                    if (aspectRatio == 2) {
                        dim = new Dimension(640, 480);   // 640 x 480
                    } else if (aspectRatio == 3) {
                        dim = new Dimension(852, 480);   // 852 x 480
                    } else Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@getCorrectedResolution() Unknown aspect:" + aspectRatio);
                } else Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@getCorrectedResolution() Unknown frameRate:" + frameRate);
            } else if ((resolution.width == 720) && (resolution.height == 576)) {
                // Resolution is SD(720 x 576)
                if (Math.abs(frameRate - 50.0) < 0.001) {
                    if (aspectRatio == 2) {
                        dim = new Dimension(768, 576);   //768 x 576
                    } else if (aspectRatio == 3) {
                        dim = new Dimension(1024, 576);  // 1024 x 576
                    } else Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@getCorrectedResolution() Unknown aspect:" + aspectRatio);
                } else Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@getCorrectedResolution() Unknown frameRate:" + frameRate);
            } else{
                Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@getCorrectedResolution() Resolution is NOT SD.");
            } // if - else if - else
        } // if

        return dim;
 } // private static final Dimension getCorrectedResolution2(Dimension resolution)

  private static float getPlaylistFrameRate(int playlistId) {
    // Stays 0 when there is no info handler, which matches neither 29.97 nor 50 in the callers, so
    // no SD correction applies.
    float resolution = 0;

    PropertiesLoader bdinfo = BaseXlet.getInfoHandler();
    if (bdinfo != null) {
      resolution = ResourceLoader.getWidth(playlistId);
    } else Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@ The DiscInfo(PLsInfo.txt) is NULL");

    return resolution;
  } // private static float getPlaylistFrameRate(int playlistId)


    /**
     * ビデオ信号のプラットフォーム依存を取得します。<br>
     */
    public static boolean isPlatformVideo() {
        // false is returned when there is no format control.
        boolean isPlatformVideo = false;

        if (videoFormatControl != null) {
            isPlatformVideo = videoFormatControl.isPlatform();
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "VideoFormatControl is NULL!");
        } // if - else

        return isPlatformVideo;
    }

    /**
     * VideoTransformationを取得します。<br>
     * @param aspectRatio アスペクト比。
     * @see org.dvb.media.VideoTransformation
     */
    public static VideoTransformation getVideoTransformation(int aspectRatio) {
        // null is returned when there is no format control.
        VideoTransformation transformation = null;

        if (videoFormatControl != null) {
            transformation = videoFormatControl.getVideoTransformation(aspectRatio);
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "VideoFormatControl is NULL!");
        } // if - else

        return transformation;
    }

    //////////////////////////////////////////////////
    // UOMaskTableControl
    //////////////////////////////////////////////////

    /**
     * 全てのUserOperationのマスクの状態を取得します。<br>
     * @see org.bluray.media.UOMaskTableControl
     */
    public static boolean[] getMaskedUOTable() {
        // null is returned when there is no UO mask control, so callers must check before indexing
        // the table.
        boolean[] uoTable = null;

        if (uoMaskTableControl != null) {
            uoTable = uoMaskTableControl.getMaskedUOTable();
        } else {
            Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "uoMaskTableControl is NULL!");
        } // if - else

        return uoTable;
    }

    //////////////////////////////////////////////////
    // Other...
    //////////////////////////////////////////////////

    /**
     * 指定プレイリストでplayerを再初期化します。<br>
     * @see #initPlaylistWithId
     */
    public static void initDummy(int playlistId) throws Exception {
        // Rebuilds the player for the given playlist with no listener. needsRecreate is cleared
        // first, so a stop before any new registration does not rebuild the player again.
        if(Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "[DUMMY]initialise com.example.foundation.player with id " + playlistId); }
        needsRecreate = false; // don't recreate the player.
        initPlaylistWithId(playlistId, null);
    }

    //////////////////////////////////////////////////////////////////////

    public static void removeListener(TrackController listener) {
        // Synchronized on the list itself. terminate sets the list to null, and after that these
        // calls cannot run.
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
    //////////////////////////////////////////////////////////////////////
    public static void addListener(TrackController listener) {
        synchronized (listeners) {
            // Same lock as removeListener; a listener added twice is held twice, since a
            // LinkedList allows duplicates.
            listeners.add(listener);
        }
    }

    //////////////////////////////////////////////////////////////////////
    // Subtitleイベントへのリスナー登録
    //////////////////////////////////////////////////////////////////////
    /**
     * SubtitleEventへのリスナー登録
     * @param listener リスナー設定
     */
  public static void addSubtitleListener2(SubtitleListener listener) {
    // Ignored silently when no subtitling control is bound, so the listener is then not
    // registered.
    if(subtitlingControl != null) {
      ((SubtitlingEventControl)subtitlingControl).addSubtitleListener(listener);
    }
  }

  /**
   * SubtitleEventへのリスナー登録解除
   * @param listener リスナー設定
   */
  public static void removeSubtitleListener2(SubtitleListener listener) {
    // Ignored silently when no subtitling control is bound.
    if(subtitlingControl != null) {
      ((SubtitlingEventControl)subtitlingControl).removeSubtitleListener(listener);
    }
  }

    /**
     * True only when a player exists, is Started and has the given id as currentPlaylistId. A
     * pending change target does not count until its StartEvent.
     */
    public static boolean isPlaylistPlaying(int playlistId) {
        boolean playing = false;
        try {
            if ( (player != null)
              && (((Controller)player).getState() == Controller.Started)
              && (playlistId == currentPlaylistId)) {
                // 再生されている
                playing = true;
            }

            if(Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "###isPLPlaying state=" + ((Controller)player).getState() + ""); }

        } catch (Exception e) {
            Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
        } // try - catch
      return playing;
    }


    /**
     * リソース喪失時に再初期化するプレイリスト番号を設定します。<br>
     *
     * @param playlistId プレイリスト番号
     */
    public static void setRequestedPlaylistId(int playlistId) {
        // Read by onResourceWithdrawn and by recreatePlayerIfNeeded; there, NO_ID makes the
        // rebuild use playlist 1.
        requestedPlaylistId = playlistId;
    }


    //////////////////////////////////////////////////////////////////////
    // PiP・PanningControl関連のutil
    //////////////////////////////////////////////////////////////////////

    /**
     * Panningをサポートするか否か
     * @return true サポートする false サポートしない
     */
    public static boolean hasPanning() {
        // These has-methods report whether bindControls found the control for the current player;
        // they become false again after destroyPlayer2.
        if (panningControl != null) {
            return true;
        } // if
        return false;
    } // public static boolean hasPanning()
    /**
     * 同期PiPをサポートするか否か
     * @return true サポートする false サポートしない
     */
    public static boolean hasPip() {
        if (pipControl != null) {
            return true;
        }
        return false;
    }
    /**
     * 非同期PiPをサポートするか否か
     * @return true サポートする false サポートしない
     */
    public static boolean hasAsyncPip() {
        if (asyncPiPControl != null) {
            return true;
        }
        return false;
    }

    /**
     * 同期PiPの表示状態
     */
    public static boolean isPipDisplay() {
        // false when there is no synchronous PiP control, the same value as a hidden PiP.
        if (hasPip()) {
            return pipControl.getDisplay();
        }
        return false;
    }

    public static boolean isAsyncPipDisplay() {
        if (hasAsyncPip()) {
            return ((PiPControl)asyncPiPControl).getDisplay();
        }
        return false;
    }

    /**
     * 同期PiPの表示を切り替え、副音声のミュートを表示と逆に設定します。<br>
     */
    public static void setPipDisplay(boolean display) {
        // Showing the PiP unmutes the secondary audio and hiding it mutes it, so the PiP audio
        // follows the PiP video.
        if (hasPip()) {
            pipControl.setDisplay(display);
            setSecondaryAudioMute( !display );
        }
    }

    /**
     * 非同期PiPの表示を切り替え、副音声のミュートを表示と逆に設定します。<br>
     */
    public static void setAsyncPipDisplay(boolean display) {
        // Same coupling as setPipDisplay, applied to the asynchronous PiP control.
        if (hasAsyncPip()) {
            ((PiPControl)asyncPiPControl).setDisplay(display);
            setSecondaryAudioMute( !display );
        }
    }

    /**
     * 同期PiPのストリーム番号を指定します。<br>
     */
    public static void selectSyncPiPStream(int streamNumber) {
        // Does nothing without a synchronous PiP control; a failing selection is logged.
        try {
            if (hasPip()) {
                pipControl.selectStreamNumber(streamNumber);
                if (Log.debugEnabled) {
                    Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "selectSyncPiPStreamNumber" + streamNumber);
                }
            }
        } catch (Exception e) {
            Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
        }
    }

    public static void selectAsyncPiPStream(int streamNumber) {
        try {
            if (hasAsyncPip()) {
                ((PiPControl)asyncPiPControl).selectStreamNumber(streamNumber);
                if (Log.debugEnabled) {
                    Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "selectAsyncPiPStreamNo" + streamNumber);
                }
            }
        } catch (Exception e) {
            Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
        }
    }

    /**
     * 現在選択されているPiPストリーム番号を取得します。<br>
     */
    public static int getPipStreamNumber() {
        if (hasPip()) {
            return pipControl.getCurrentStreamNumber();
        }
        // -1 is returned when there is no synchronous PiP control.
        return -1;
    }

    public static int getAsyncPipStreamNumber() {
        if (hasAsyncPip()) {
            return ((PiPControl)asyncPiPControl).getCurrentStreamNumber();
        }
        // -1 is returned when there is no asynchronous PiP control.
        return -1;
    }

    public static void setPipFullScreen(boolean fullScreen) {
        if (hasPip()) {
            pipControl.setFullScreen(fullScreen);
        }
    }

    public static void setAsyncPipFullScreen(boolean fullScreen) {
        if (hasAsyncPip()) {
            ((PiPControl)asyncPiPControl).setFullScreen(fullScreen);
        }
    }

    public static boolean isPipFullScreen() {
        boolean fullScreen = false;

        // false when there is no synchronous PiP control.
        if (hasPip()) {
            fullScreen = pipControl.getFullScreen();
        }
        return fullScreen;
    }

    public static boolean isAsyncPipFullScreen() {
        boolean fullScreen = false;

        if (hasAsyncPip()) {
            fullScreen = ((PiPControl)asyncPiPControl).getFullScreen();
        }
        return fullScreen;
    }

    //////////////////////////////////////////////////////////////////////
    // AsynchronousPiPControl関連のUtil
    //////////////////////////////////////////////////////////////////////
    /**
     * 非同期PiPでの経過時間(nano秒)を返す<br>
     * @return asyncPiPControl非nullなら経過時間、nullなら0を返す
     */
    public static long getAsyncPipElapsedTime() {
        // The elapsed time is read twice, once for the trace log and once for the result; 0 is
        // returned without an asynchronous control.
        if (hasAsyncPip()) {
            Log.trace(
                logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass,
                "@@ASYNC_PIP@@ getElapsedTime(ns) = " + asyncPiPControl.getElapsedTime().getNanoseconds()
            );
            return asyncPiPControl.getElapsedTime().getNanoseconds();
        } // if
        return 0;
    }

    /**
     * 開始
     */
    public static void startAsyncPip() {
        // Does nothing without an asynchronous PiP control.
        if (hasAsyncPip()) {
            asyncPiPControl.start();
        }
    }

    /**
     * 停止
     */
    public static void stopAsyncPip() {
        if (hasAsyncPip()) {
            asyncPiPControl.stop();
        }
    }


    //////////////////////////////////////////////////////////////////////
    // 映像の復元関連のUtil
    //////////////////////////////////////////////////////////////////////
    /**
     * 再生中の場合、動画サイズを再生開始時のデフォルトサイズに戻します。<br>
     * 失敗した場合は保持している動画サイズを元に戻します。
     * @return true 成功または変更不要 false 失敗
     */
    public static boolean restoreDefaultVideoSize() {
        boolean val = false;
        // Returns false when there is no control, when the player is not Started, or when no
        // default size was captured; it returns true when nothing was saved. Otherwise the saved
        // size is cleared before setSize and put back if setSize fails, so a failed restore leaves
        // it available for the next attempt.
        if (awtVideoSizeControl != null) {
            if(((Controller)player).getState() != Controller.Started) {
                if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "Player is not started. So can not do"); }
            }else if(originalVideoSize == null) {
                Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@@ orgVideoSize is NULL!!");
            }else
            {
                if(savedVideoSize == null) {
                    val = true;
                    if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "videoSize is NULL! So do nothing"); }
                } else {
                    AWTVideoSize sav_videoSize = savedVideoSize;
                    boolean sav_videoSizeChanged = videoSizeChanged;

                    savedVideoSize = null;
                    videoSizeChanged = false;
                    val = awtVideoSizeControl.setSize(originalVideoSize);

                    if(val == false) {
                        savedVideoSize = sav_videoSize;
                        videoSizeChanged = sav_videoSizeChanged;
                    }

                }
            }
        }else {
            if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "awtVideoSizeControl is NULL!"); }
        } // if - else
        return val;
    }

    /**
     * 指定倍率に対して動画サイズを設定する。<br>
     * prefetched状態のため、次に開始するプレイリストのディスク情報で設定する。
     * @return true 成功 false 失敗
     */
    private static boolean changeVideoSizeForPrefetched(int x, int y, double scale) {
        // On success the size is saved with videoSizeChanged false, marking it as not yet checked
        // by the live control; onStartEvent runs that check before restoring. Exceptions are
        // logged and give false.
        boolean val = false;

        if (awtVideoSizeControl != null) {
            try {
                if((scale == 0) && (BluRayConfig.isFullscreenSD() == false)) {
                    // フルスクリーンSD非サポートは除外
                    Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@FullScreenSD is not supported!!");
                    return false;
                }

                AWTVideoSize size = computeScaledSizeFromDiscInfo(x, y, scale);
                val = awtVideoSizeControl.setSize(size);
                if(val == false) {
                    Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@@changeVideoSizeForPrefetched failed!@@@");
                }else {
                    savedVideoSize = size;
                    videoSizeChanged = false;
                }
            }catch(Exception e) {
                Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
            }
        }else {
            if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "awtVideoSizeControl is NULL!"); }
        }
        return val;
    }

    /**
     * 指定座標に対して動画位置を設定する。<br>
     * prefetched状態のため、次に開始するプレイリストのディスク情報で設定する。
     * @return true 成功 false 失敗
     */
    private static boolean changeVideoPositionForPrefetched(int x, int y) {
        // Same saving rule as changeVideoSizeForPrefetched: on success, the size is stored as not
        // yet checked by the live control.
        boolean val = false;

        if (awtVideoSizeControl != null) {
            try {
                AWTVideoSize size = computePositionedSizeFromDiscInfo(x, y);
                val = awtVideoSizeControl.setSize(size);
                if(val == false) {
                    Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@@changeVideoPositionForPrefetched failed!@@@");
                }else {
                    savedVideoSize = size;
                    videoSizeChanged = false;
                }
            }catch(Exception e) {
                Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
            }
        }else {
            if (Log.debugEnabled) { Log.debug(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "awtVideoSizeControl is NULL!"); }
        }
        return val;
    }

    /**
     * ディスク情報から指定倍率の動画サイズを計算する
     */
    private static AWTVideoSize computeScaledSizeFromDiscInfo(int x, int y, double scale) {
        Rectangle src = null;
        Rectangle dest = null;
        Dimension dim = null;
        Dimension correctedDim = null;

        // The source is the corrected resolution and the destination its scaled size; for example,
        // a corrected 1920x1080 at 0.5 from (0, 0) gives (0, 0, 960, 540). Scale 0 on SD material
        // picks full-HD destinations, and the 4:3 one starts at x 240 to center it: (1920 - 1440)
        // / 2 = 240.
        dim = getPlaylistResolution(targetPlaylistId);
        correctedDim = getCorrectedResolution2(dim);
        src = new Rectangle(0, 0, correctedDim.width, correctedDim.height);
        dest = new Rectangle(x, y, (int)(correctedDim.width * scale), (int)(correctedDim.height * scale));

        if (scale == 0) {
            int aspectRatio = getDiscAspectRatio(targetPlaylistId);
            float frameRate = getPlaylistFrameRate(targetPlaylistId);

            // The SD test uses the uncorrected resolution, because the corrected one may already
            // have been widened, for example to 852x480.
            if ((dim.width == 720) && (dim.height == 480)) {
                // Resolution is SD(720 x 480)
                if (Math.abs(frameRate - 29.97) < 0.001) {
                    if (aspectRatio == 2) {
                        src = new Rectangle(0, 0, correctedDim.width, correctedDim.height);
                        dest = new Rectangle(240, 0, 1440, 1080); // 4:3のHDFULLサイズ
                    } else if (aspectRatio == 3) {
                        src = new Rectangle(0, 0, correctedDim.width, correctedDim.height);
                        dest = new Rectangle(0, 0, 1920, 1080); // HDFULLサイズ
                    } else Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@getScaledAWTVideoSizeFromDiscInfo() Unknown aspect:" + aspectRatio);
                } else Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@getScaledAWTVideoSizeFromDiscInfo() Unknown frameRate:" + frameRate);
            } else if ((dim.width == 720) && (dim.height == 576)) {
                // Resolution is SD(720 x 576)
                if (Math.abs(frameRate - 50.0) < 0.001) {
                    if (aspectRatio == 2) {
                        src = new Rectangle(0, 0, correctedDim.width, correctedDim.height);
                        dest = new Rectangle(240, 0, 1440, 1080); // 4:3のHDFULLサイズ
                    } else if (aspectRatio == 3) {
                        src = new Rectangle(0, 0, correctedDim.width, correctedDim.height);
                        dest = new Rectangle(0, 0, 1920, 1080); // HDFULLサイズ
                    } else Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@getScaledAWTVideoSizeFromDiscInfo() Unknown aspect:" + aspectRatio);
                } else Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@getScaledAWTVideoSizeFromDiscInfo() Unknown frameRate:" + frameRate);
            } else{
                Log.info(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, "@@@getScaledAWTVideoSizeFromDiscInfo() Resolution is NOT SD.");
            } // if - else if - else
        } // if

        return new AWTVideoSize(src, dest);
    }

    /**
     * ディスク情報から指定座標の動画サイズを計算する
     */
    private static AWTVideoSize computePositionedSizeFromDiscInfo(int x, int y) {
        Rectangle src = null;
        Rectangle dest = null;
        Dimension dim = null;

        // Uses the uncorrected resolution at scale 1 and moves only the corner.
        dim = getPlaylistResolution(targetPlaylistId);
        src = new Rectangle(0, 0, dim.width, dim.height);
        dest = new Rectangle(0, 0, dim.width, dim.height);
        dest.x = x;
        dest.y = y;

        return new AWTVideoSize(src, dest);
    }

    //////////////////////////////////////////////////////////////////////
    // SecondaryAudio関連のutil
    //////////////////////////////////////////////////////////////////////
    /**
     * セカンダリオーディオコントロールを持っているか取得する
     * @return true 持っている false 持っていない
     */
    public static boolean hasSecondaryAudio() {
        // True exactly when bindControls stored a secondary audio control for the current player.
        if (secondaryAudioControl != null) {
            return true;
        } // if
        return false;
    } // public static boolean hasSecondaryAudio()

    /**
     * 再生速度取得
     */
    public static float getPlaybackRate() {
        // -9999 is returned when the rate cannot be read, including when there is no player.
        float rate = -9999;

        try {
            rate = ((Clock)player).getRate();
        } catch (Exception e) {
            Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, e);
        } // try - catch

        return rate;
    }


    //////////////////////////////////////////////////
    // Misc              ///////////////////////////
    //////////////////////////////////////////////////
  public static boolean setStopTime2(long stopTime) {
    // Clears any earlier stop time before setting the new one, and returns false if either call
    // throws. Reaching the stop time raises a StopAtTimeEvent, which onStopEvent handles like any
    // stop.
    boolean result = true;

    try {
      ((Clock)player).setStopTime(Clock.RESET);
      ((Clock)player).setStopTime(new Time(stopTime));
    } catch(Throwable thro) {
      Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, thro);
      result = false;
    }

    return result;
  }

  public static void resetStopTime() {
    // Failures, including one from a missing player, are logged and not passed to the caller.
    try {
      ((Clock)player).setStopTime(Clock.RESET);
    } catch(Throwable thro) {
      Log.logException(logClass == null ? (logClass = loadClass("MediaPlayerController")) : logClass, thro);
    }
  }

  /////////////////////////////////////////////////////
  /////////////////////////////////////////////////////
  public static Class loadClass(String clsName) {
    try {
      // Names are resolved inside this package. A missing class becomes NoClassDefFoundError, an
      // Error, so the logging expressions need no checked handling.
      return Class.forName("unnamed." + clsName);
    }catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /////////////////////////////////////////////////////
  // Accessor methods                                //
  /////////////////////////////////////////////////////
  public static int getCurrentPlaylistIdValue() {
    // Same value as getCurrentPlaylist, without the trace log.
    return currentPlaylistId;
  }
  public static MediaPlayerBase getPlayerListener() {
    return playerListener;
  }
    public static void onControllerEvent(ControllerEvent event) {
        // Public entry into dispatchEvent, which routes controller events to the handlers that
        // drive playlist changes.
        dispatchEvent(event);
    }
    public static List getListeners() {
        // Returns the list field itself, not a copy; changes made through it bypass the
        // synchronization that addListener and removeListener use.
        return listeners;
    }
} // public class MediaPlayerController

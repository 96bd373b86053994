/*
 * Entry point of the disc application. It runs the MVComm helper alongside the normal xlet
 * lifecycle, and in onStart it reads the current title number from the player's status registers
 * to decide what to launch. Title 65535 picks a playlist id from register values and may start a
 * loading sequence. Title 88 only creates a TitleHandler. Every other title plays playlist 53,
 * then builds and starts the main app screen. Afterwards, onStart gathers the disc, organisation
 * and application ids plus two storage roots and writes them to the debug log.
 */
package unnamed;

import com.macrovision.bdplus.MVComm;

import java.awt.Dimension;
import java.math.BigInteger;

import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

import org.bluray.ti.DiscManager;

public class MainXlet extends BaseXlet {
    public MainXlet() {
        // Passes the playlist file set, a debug log path and a 1920x1080 screen size to the base
        // xlet.
        super(new PlaylistFiles(), "00000/Debug.txt", new Dimension(1920, 1080));
    }

    /**
     * The base class initializes first. The initialized flag is set before MVComm exists, so the
     * lifecycle methods below check both the flag and MVComm for null.
     */
    public void initXlet(XletContext xletcontext)
            throws XletStateChangeException {
        super.initXlet(xletcontext);
        setInitialized(true);
        setMvComm(MVComm.initXlet(this, xletcontext));
    }

    public void startXlet()
            throws XletStateChangeException {
        // MVComm is started ahead of the base class's own start.
        if(isInitialized() && getMvComm() != null)
            getMvComm().startXlet();
        super.startXlet();
    }

    public final void onStart()
            throws Exception {
        // The low 16 bits of PSR 4 give the title number. 65535 and 88 take their own branches;
        // any other value, including 0 and 1, takes default.
        int i = PlayerRegisters.getPsr4Low16();
        Log.info(getClass(), (new StringBuffer()).append("#####Xlet Current Title Number is : ").append(i).toString());
        switch(i) {
            case 65535:
                try {
                    // RegisterFlags is reset at the start of this branch.
                    RegisterFlags.getInstance().resetAll();
                    int k1 = 0;
                    int l1 = 0;
                    int k2 = 0;

                    // k2 becomes 1 when any flag number listed in ROLE_IDS is set, here flag 1 or
                    // 2.
                    for(int i3 = 0; i3 < ROLE_IDS.length; i3++)
                        if(PlayerRegisters.isFlagSet(ROLE_IDS[i3]))
                            k2 = 1;

                    // With no role flag set, the low 8 bits of PSR 20 choose a playlist id, and a
                    // value of 0 plays nothing. The return leaves onStart entirely, so the id
                    // logging at the end is skipped on this path.
                    if(k2 == 0) {
                        int j3 = PlayerRegisters.getPsr20Low8();
                        int l4 = chooseTitleCode(j3);
                        if(j3 > 0) {
                            MediaPlayerController.initPlaylistWithId(l4, null);
                            MediaPlayerController.playAtMark(l4, 0, null);
                        }
                        return;
                    }

                    // Flag 1 set, one of three accepted mode values and a PSR 13 low byte from 0
                    // to 12 send playback to the fixed id 51. This path also returns early.
                    if(PlayerRegisters.isFlagSet(1) && (PlayerRegisters.matchesMode(21843) || PlayerRegisters.matchesMode(17217) || PlayerRegisters.matchesMode(255)) && PlayerRegisters.getPsr13Low8() < 13) {
                        int k4 = defaultTitleCode();
                        MediaPlayerController.initPlaylistWithId(k4, null);
                        MediaPlayerController.playAtMark(k4, 0, null);
                        return;
                    }

                    int i5;
                    // The low 24 bits of PSR 18 pick the playlist id; for example, 7368562 gives
                    // 0x26 (38). Two values also depend on flag 1: 6713953 gives 0x2b with the
                    // flag set and 0x2a without. Unlisted values give 0x29.
                    switch(PlayerRegisters.getPsr18Low24()) {
                    case 6713953:
                        i5 = !PlayerRegisters.isFlagSet(1) ? 0x2a : 0x2b;
                        break;

                    case 7368562:
                        i5 = 0x26;
                        break;

                    case 7236708:
                        i5 = 0x28;
                        break;

                    case 6579573:
                        i5 = 0x2c;
                        break;

                    case 6911073:
                        i5 = 0x2d;
                        break;

                    case 7040882:
                        i5 = 0x2e;
                        break;

                    case 7501171:
                        i5 = 0x30;
                        break;

                    case 7565409:
                        i5 = !PlayerRegisters.isFlagSet(1) ? 0x27 : 0x2f;
                        break;

                    default:
                        i5 = 0x29;
                        break;
                    }
                    // The playlist is initialized before the binder reads resume info and sets up
                    // its buffer and loading. The component for the same id starts playing before
                    // startLoading is called.
                    MediaPlayerController.initPlaylistWithId(i5, null);
                    playerHolder = new RegionParentalBinder(getXletContext());
                    playerHolder.readResumeInfo();
                    playerHolder.initBuffer();
                    playerHolder.initLoading();
                    ComponentFactory.getInstance().create(i5).play();
                    Log.info(getClass(), "##### START LOADING #####");
                    playerHolder.startLoading();
                }
                catch(Exception exception1) {
                    // Failures here are only logged, and control then reaches the id logging
                    // below.
                    DebugLog.logThrowable(exception1);
                }
                break;

            // Though written before case 88, default handles only titles other than 65535 and 88,
            // and its break keeps it from running into case 88.
            default:
                // Playlist 53 starts from mark 0 before the splash and the main app are set up.
                MediaPlayerController.initPlaylistWithId(53, null);
                MediaPlayerController.playAtMark(53, 0, null);
                SplashAnimation splashanimation = new SplashAnimation();
                splashanimation.start();
                // The loading flag stays true while version, config and the main app are prepared.
                // It is cleared only after the state sink registers.
                TmeMainApp.setLoading(true);
                VersionChecker versionchecker = new VersionChecker();
                versionchecker.loadVersion();
                ConfigReader configreader = new ConfigReader();
                configreader.loadConfig();
                mainGame = new TmeMainApp(getXletContext(), new PlaybackController2(), versionchecker, configreader);
                setRootScreen(mainGame);
                mainGame.bindRemoteService();
                mainGame.initRenderer();
                mainGame.isHostReady();
                mainGame.notifyHost();
                // Title 1 sets register 100 to 2. Title 0 and all other titles set it to 0 and set
                // register 104.
                switch(i) {
                    case 1:
                        RegisterFlags.setRegister100(2);
                        break;

                    case 0:
                        RegisterFlags.setRegister100(0);
                        RegisterFlags.setRegister104(true);
                        break;

                    default:
                        RegisterFlags.setRegister100(0);
                        RegisterFlags.setRegister104(true);
                        break;
                }
                // Register 105 is cleared for every title that reaches this path.
                RegisterFlags.setRegister105(false);
                StateSink.getInstance().register(MenuKeyHandler.xletContext);
                TmeMainApp.setLoading(false);
                splashanimation.stop();
                // The three buffers are ensured after the splash stops and before startPlayback.
                mainGame.ensureTimelineBuffer();
                mainGame.ensureOsiBuffer();
                mainGame.ensureOsiBackgroundBuffer();
                mainGame.startPlayback();
                break;

            // Title 88 creates only a TitleHandler and starts no playlist here.
            case 88:
                titleHandler = new TitleHandler(getXletContext());
                break;
        }
        // A failure while reading ids prints a stack trace and leaves the remaining fields at
        // their previous values, which start as null.
        try {
            discId = DiscManager.getDiscManager().getCurrentDisc().getId();
            orgId = (String)getXletContext().getXletProperty("dvb.org.id");
            appId = (String)getXletContext().getXletProperty("dvb.app.id");
            persistentRoot = System.getProperty("dvb.persistent.root");
            bindingUnitRoot = System.getProperty("bluray.bindingunit.root");
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        // The disc id is logged raw and as a base-16 BigInteger; a null id logs null for both.
        DebugLog.log((new StringBuffer()).append("discID: ").append(discId).append(" (").append(discId == null ? null : new BigInteger(discId, 16)).append(")").toString());
        DebugLog.log((new StringBuffer()).append("orgID: ").append(orgId).toString());
        DebugLog.log((new StringBuffer()).append("appID: ").append(appId).toString());
        DebugLog.log((new StringBuffer()).append("persistentRoot: ").append(persistentRoot).toString());
        DebugLog.log((new StringBuffer()).append("bindingunitRoot: ").append(bindingUnitRoot).toString());
    }

    /**
     * MVComm is paused before the base class, the same order used on start.
     */
    public void pauseXlet() {
        if(isInitialized() && getMvComm() != null)
            getMvComm().pauseXlet();
        super.pauseXlet();
    }

    /**
     * Destroy runs in the reverse order: the base class first, then MVComm.
     */
    public void destroyXlet(boolean flag)
            throws XletStateChangeException {
        super.destroyXlet(flag);
        if(isInitialized() && getMvComm() != null)
            getMvComm().destroyXlet(flag);
    }

    /**
     * The state sink is stopped before it is disposed.
     */
    public final void onPause()
            throws Exception {
        Log.info(getClass(), "##### TME StopApplication.......");
        StateSink.getInstance().stop();
        StateSink.getInstance().dispose();
    }

    /**
     * Maps the PSR 20 value i and the PSR 18 low 24 bits to a playlist id. An i of 1, of 2, or of
     * anything else selects one of three groups. Inside each group, a two-entry ROLE_IDS takes the
     * first table; otherwise the first ROLE_IDS entry picks between the other two. With ROLE_IDS
     * {1, 2} and PSR 18 at 7368562, i of 1 gives 62, 2 gives 59 and 3 gives 58. The value 7565409
     * also checks flag 1: for i of 1 it gives 134 with the flag set and 71 without.
     */
    private int chooseTitleCode(int i) {
        // PSR 18 is read once and used by every table below.
        int j = PlayerRegisters.getPsr18Low24();
        if(i == 1) {
            if(ROLE_IDS.length == 2) {
                switch(j) {
                    case 6579573:
                        return 107;

                    case 6713953:
                        return 98;

                    case 6911073:
                        return 116;

                    case 7040882:
                        return 125;

                    case 7236708:
                        return 80;

                    case 7368562:
                        return 62;

                    case 7501171:
                        return 143;

                    case 7565409:
                        return !PlayerRegisters.isFlagSet(1) ? 71 : 134;

                    case 8022127:
                        return 161;

                    default:
                        return 89;
                }
            }
            if(ROLE_IDS[0] == 2) {
                switch(j) {
                    case 6579573:
                        return 108;

                    case 6713953:
                        return 99;

                    case 6911073:
                        return 117;

                    case 7040882:
                        return 126;

                    case 7236708:
                        return 81;

                    case 7368562:
                        return 63;

                    case 7501171:
                        return 144;

                    case 7565409:
                        return !PlayerRegisters.isFlagSet(1) ? 72 : 135;

                    case 8022127:
                        return 162;

                    default:
                        return 90;
                }
            }
            switch(j) {
                case 6579573:
                    return 110;

                case 6713953:
                    return 101;

                case 6911073:
                    return 119;

                case 7040882:
                    return 128;

                case 7236708:
                    return 83;

                case 7368562:
                    return 65;

                case 7501171:
                    return 146;

                case 7565409:
                    return !PlayerRegisters.isFlagSet(1) ? 74 : 137;

                case 8022127:
                    return 164;

                default:
                    return 92;
            }
        }
        if(i == 2) {
            if(ROLE_IDS.length == 2) {
                switch(j) {
                    case 6579573:
                        return 104;

                    case 6713953:
                        return 95;

                    case 6911073:
                        return 113;

                    case 7040882:
                        return 122;

                    case 7236708:
                        return 77;

                    case 7368562:
                        return 59;

                    case 7501171:
                        return 140;

                    case 7565409:
                        return !PlayerRegisters.isFlagSet(1) ? 68 : 131;

                    case 8022127:
                        return 158;

                    default:
                        return 86;
                }
            }
            if(ROLE_IDS[0] == 1) {
                switch(j) {
                    case 6579573:
                        return 105;

                    case 6713953:
                        return 96;

                    case 6911073:
                        return 114;

                    case 7040882:
                        return 123;

                    case 7236708:
                        return 78;

                    case 7368562:
                        return 60;

                    case 7501171:
                        return 141;

                    case 7565409:
                        return !PlayerRegisters.isFlagSet(1) ? 69 : 132;

                    case 8022127:
                        return 159;

                    default:
                        return 87;
                }
            }
            switch(j) {
                case 6579573:
                    return 111;

                case 6713953:
                    return 102;

                case 6911073:
                    return 120;

                case 7040882:
                    return 129;

                case 7236708:
                    return 84;

                case 7368562:
                    return 66;

                case 7501171:
                    return 147;

                case 7565409:
                    return !PlayerRegisters.isFlagSet(1) ? 75 : 138;

                case 8022127:
                    return 165;

                default:
                    return 93;
            }
        }
        // Any i other than 1 and 2 lands here, including 0, though onStart plays the result only
        // when i is above 0.
        if(ROLE_IDS.length == 2) {
            switch(j) {
                case 6579573:
                    return 103;

                case 6713953:
                    return 94;

                case 6911073:
                    return 112;

                case 7040882:
                    return 121;

                case 7236708:
                    return 76;

                case 7368562:
                    return 58;

                case 7501171:
                    return 139;

                case 7565409:
                    return !PlayerRegisters.isFlagSet(1) ? 67 : 130;

                case 8022127:
                    return 157;

                default:
                    return 85;
            }
        }
        if(ROLE_IDS[0] == 1) {
            switch(j) {
                case 6579573:
                    return 106;

                case 6713953:
                    return 97;

                case 6911073:
                    return 115;

                case 7040882:
                    return 124;

                case 7236708:
                    return 79;

                case 7368562:
                    return 61;

                case 7501171:
                    return 142;

                case 7565409:
                    return !PlayerRegisters.isFlagSet(1) ? 70 : 133;

                case 8022127:
                    return 160;

                default:
                    return 88;
            }
        }
        switch(j) {
            case 6579573:
                return 109;

            case 6713953:
                return 100;

            case 6911073:
                return 118;

            case 7040882:
                return 127;

            case 7236708:
                return 82;

            case 7368562:
                return 64;

            case 7501171:
                return 145;

            case 7565409:
                return !PlayerRegisters.isFlagSet(1) ? 73 : 136;

            case 8022127:
                return 163;

            default:
                return 91;
        }
    }

    /**
     * Always returns 51; the PSR 18 read does not change the result.
     */
    private static int defaultTitleCode() {
        PlayerRegisters.getPsr18Low24();
        return 51;
    }

    private boolean started;
    private int titleNumber;
    /**
     * Created only on the loading path of title 65535.
     */
    private RegionParentalBinder playerHolder;
    private String discId;
    private String orgId;
    private String appId;
    private String persistentRoot;
    private String bindingUnitRoot;
    /**
     * Flag numbers tested in onStart. Its length and first entry steer the table choice in
     * chooseTitleCode.
     */
    private final int ROLE_IDS[] = {1, 2};
    /**
     * Set only on the default-title path, where it also becomes the root screen.
     */
    private TmeMainApp mainGame;
    private TitleHandler titleHandler;
}

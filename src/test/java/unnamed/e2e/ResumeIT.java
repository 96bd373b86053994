package unnamed.e2e;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import javax.tv.xlet.XletContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.AppSettings;
import unnamed.BaseXlet;
import unnamed.ConfigReader;
import unnamed.PlaybackController2;
import unnamed.TmeMainApp;
import unnamed.VersionChecker;
import unnamed.XletContextStub;

class ResumeIT {
    private final DiscPlayer player = new DiscPlayer("ResumeIT");

    @AfterEach
    void stop() {
        player.stop();
        System.clearProperty("persistent.root");
        System.clearProperty("dvb.persistent.root");
        System.clearProperty("bluray.vfs.root");
    }

    @Test
    void yesContinuesTheFeatureWhereItStoppedAndNoStartsOver(@TempDir Path root) throws Exception {
        saveFeatureAt(root.toFile(), 4000000000L);
        player.start(1);
        assertTrue(player.waitForLog("Feature Saved Data(?s).*playlistId=802timeInNanoSeconds=4000000000\\b", 120000),
                "the saved feature is queued at its saved time");
        assertTrue(player.waitForLog("Resume Menu Showed", 30000), "resume prompt");
        player.screenshot();
        player.nav("activate");   // Yes
        assertTrue(player.waitForLog("(?s)Resume Menu Showed.*pauseOff", 10000), "Yes: the feature plays on");
        // the pop-up opens over the resumed feature: Setup, Audio, the next track
        player.press("popup");
        player.screenshot();
        int mark = player.press("right", "activate", "activate", "right", "activate");
        assertTrue(player.waitForLog("PSR change: psr1 = 2$", 5000, mark), "the pop-up's Setup sets the second audio track");

        player.title(1);          // the disc played again: the feature stops mid-way
        assertTrue(player.waitForLog("(?s)WRITE  RESUME.*Feature Saved Data.*playlistId=802timeInNanoSeconds=([5-9]|[1-3]\\d)\\d{9}\\b",
                120000), "the second start continues where the first stopped");
        assertTrue(player.waitForLog("(?s)WRITE  RESUME.*Resume Menu Showed", 30000), "resume prompt again");
        player.nav("right");
        player.nav("activate");   // No
        assertTrue(player.waitForLog("(?s)WRITE  RESUME.*Resume Menu Showed.*playPlaylistAtMark\\(\\) playlistId=(?!802)\\d+ markId=0",
                30000), "No: the start-up sequence plays from the beginning");
    }

    /** Writes the saved state of the feature (playlist 802) at the given time, as the application does when it stops. */
    private static void saveFeatureAt(File root, long mediaTime) throws Exception {
        System.setProperty("bluray.vfs.root", System.getProperty("disc.dir", "target/disc"));
        System.setProperty("dvb.persistent.root", root.getPath());
        File folder = new File(root, "7fff0001/4001");
        folder.mkdirs();
        VersionChecker version = new VersionChecker();
        version.loadVersion();
        ConfigReader config = new ConfigReader();
        config.loadConfig();
        XletContext context = new XletContextStub();
        BaseXlet.setRootScreen(new TmeMainApp(context, new PlaybackController2(), version, config, 6647399));
        AppSettings.getInstance().record(1, true, 802, mediaTime, false, false, false, 0, 0, false, 0, false, false, 0, false, 0, 0);
        AppSettings.getInstance().open(context);
        AppSettings.getInstance().writeResume();
        // VLC runs as another user: the application must be able to write its state back
        for (File f : new File[] { root, new File(root, "7fff0001"), folder, new File(folder, "resume.dat") }) {
            f.setReadable(true, false);
            f.setWritable(true, false);
            f.setExecutable(true, false);
        }
        System.setProperty("persistent.root", root.getPath());
    }
}

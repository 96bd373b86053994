package unnamed.e2e;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.AppSettings;
import unnamed.BaseXlet;
import unnamed.ConfigReader;
import unnamed.PlaybackController2;
import unnamed.TmeMainApp;
import unnamed.VersionChecker;

/** The pop-up's bookmark timeline over the feature, with the colour keys (libbluray played directly: VLC has none). */
class BookmarksIT {
    private final DiscPlayer player = new DiscPlayer("BookmarksIT");

    @AfterEach
    void stop() {
        player.stop();
        System.clearProperty("persistent.root");
    }

    /** Plays the feature and opens Search > Bookmarks in its pop-up; the log's mark after. */
    private int openBookmarks() throws Exception {
        player.startDirect(1);
        assertTrue(player.waitForLog("Return Top/Version Selection Menu", 120000), "top menu");
        Thread.sleep(4000);
        int mark = player.press("activate");
        assertTrue(player.waitForLog("Feature Pop Menu", 30000, mark), "Play starts the feature");
        player.press("popup", "right", "right", "activate", "right", "activate");
        player.screenshot();
        return player.mark();
    }

    @Test
    void greenAddsRedDeletesOkPlaysFromTheOtherAndTheBookmarkIsKept(@TempDir Path root) throws Exception {
        root.toFile().setWritable(true, false);
        System.setProperty("persistent.root", root.toString());
        int mark = openBookmarks();
        player.press("green", "green");
        assertTrue(player.waitForLog("Total Bookmark Selections...2$", 5000, mark), "two bookmarks");
        mark = player.press("up", "red");   // from the timeline up to the bookmarks: the first, selected, goes
        player.nav("activate");
        assertTrue(player.waitForLog("setMediaTime \\d+$", 10000, mark), "OK plays the feature on from the bookmark left");
        Matcher played = Pattern.compile("setMediaTime (\\d+)$", Pattern.MULTILINE).matcher(player.log(mark));
        played.find();

        // closing the disc destroys the application, which writes its bookmarks to its persistent store
        player.stop();
        BaseXlet.setRootScreen(new TmeMainApp(null, new PlaybackController2(), new VersionChecker(), new ConfigReader(), 6647399));
        File saved = new File(root.toFile(), "7fff0001/4001/" + AppSettings.getInstance().getBookmarkPath());
        assertTrue(AppSettings.getInstance().readBookmarkData(saved), "bookmarks saved");
        TmeMainApp app = (TmeMainApp) BaseXlet.getRootScreen();
        assertArrayEquals(new long[] {Long.parseLong(played.group(1))}, app.options.mediaTimes[0], "the one left is kept");
    }

    @Test
    void greenAtTheMaximumShowsTheMessage() throws Exception {
        int mark = openBookmarks();
        BufferedImage before = player.screenshot();
        for (int i = 0; i < 260 && !player.waitForLog("Total Bookmark Selections...99$", 0, mark); i++) {
            player.nav("green");
            Thread.sleep(400);
        }
        assertTrue(player.waitForLog("Total Bookmark Selections...99$", 1000, mark), "99 bookmarks, the most there can be");
        player.nav("green");
        Thread.sleep(1000);
        BufferedImage after = player.screenshot();
        assertNotNull(after);
        // the message panel (sm_maxbookmark_panel, 618,329 682x230) appears in the middle of the plane
        assertEquals(0, before.getRGB(959, 444) >>> 24, "nothing in the middle before");
        assertEquals(255, after.getRGB(959, 444) >>> 24, "the maximum message");
    }
}

package unnamed.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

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

        // closing the disc destroys the application, which writes its bookmarks to its persistent store; the next
        // start at the title (without the saved resume state, so that it goes to the top menu) shows the one left
        player.stop();
        assertTrue(new File(root.toFile(), "7fff0001/4001/resume.dat").delete(), "resume state saved");
        mark = openBookmarks();
        player.press("green");
        assertTrue(player.waitForLog("Total Bookmark Selections...2$", 5000, mark), "the bookmark kept, and the new one");
    }

    @Test
    void blueShowsTheMarksOverTheTimelineAndYellowLeavesThem() throws Exception {
        int mark = openBookmarks();
        player.press("green");
        assertTrue(player.waitForLog("Total Bookmark Selections...1$", 5000, mark), "a bookmark");
        BufferedImage before = player.screenshot();
        player.press("blue");
        BufferedImage shown = player.screenshot();
        player.press("yellow");
        // the marks' panel (436,124 to 1488,560) over the plane
        assertEquals(0, before.getRGB(700, 400) >>> 24, "nothing there before");
        assertEquals(255, shown.getRGB(700, 400) >>> 24, "BLUE shows the marks");
        assertEquals(255, player.screenshot().getRGB(700, 400) >>> 24, "YELLOW leaves them");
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

package unnamed.e2e;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import unnamed.PlaylistFiles;

class SearchMenusIT {
    private final DiscPlayer player = new DiscPlayer("SearchMenusIT");

    @AfterEach
    void stop() {
        player.stop();
        System.clearProperty("bluray.vfs.root");
    }

    /** From the top menu: Search (the third item), then its first or second screen. */
    private void openSearch(String... keys) throws Exception {
        assertTrue(player.startAtTopMenu(), "top menu");
        player.press("right", "right", "activate");
        player.press(keys);
        player.screenshot();
    }

    @Test
    void sceneOkPlaysTheFeatureFromTheChaptersMark() throws Exception {
        System.setProperty("bluray.vfs.root", System.getProperty("disc.dir", "target/disc"));
        PlaylistFiles files = new PlaylistFiles();
        files.load();
        int mark = files.getResultHandler().getTable(802).getValues()[1];
        files.release();

        openSearch("activate");
        player.press("right");           // the second chapter
        player.nav("activate");
        assertTrue(player.waitForLog("playPlaylistAtMark\\(\\) playlistId=802 markId=" + mark + "\\b", 30000),
                "the feature plays from mark " + mark);
    }

    @Test
    void bookmarkTimelineOkPlaysTheFeatureFromTheTimeChosen() throws Exception {
        openSearch("right", "activate");
        player.press("right");           // a minute on, twice
        player.press("right");
        player.nav("activate");
        assertTrue(player.waitForLog("playPlaylistAtMark\\(\\) playlistId=802timeInNanoSeconds=120000000000\\b", 30000),
                "the feature plays from 2:00");
    }
}

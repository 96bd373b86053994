package unnamed.e2e;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PopupMenuIT {
    private final DiscPlayer player = new DiscPlayer("PopupMenuIT");

    @AfterEach
    void stop() {
        player.stop();
    }

    @Test
    void popupOverTheFeatureSetsAudioAndSubtitlesAndClosesAgain() throws Exception {
        assertTrue(player.startAtTopMenu(), "top menu");
        int mark = player.press("activate");
        assertTrue(player.waitForLog("PSR change: psr6 = 802$", 30000, mark), "Play starts the feature");
        assertTrue(player.waitForLog("Feature Pop Menu", 10000, mark), "the feature's menu is the pop-up");
        // POPUP opens it: Setup, Audio, the next track (the feature starts on the first)
        player.press("popup");
        player.screenshot();
        mark = player.press("right", "activate", "activate", "right", "activate");
        assertTrue(player.waitForLog("PSR change: psr1 = 2$", 5000, mark), "second audio track");
        // the subtitle screen follows, on the subtitle shown (the first): OK on the next one
        player.screenshot();
        mark = player.press("right", "activate");
        assertTrue(player.waitForLog("PSR change: psr2 = 2415853570$", 5000, mark), "second subtitle, shown");
        // back on Top Menu: Setup, Subtitles, two to the right is Off
        mark = player.press("right", "activate", "right", "activate", "right", "right", "activate");
        assertTrue(player.waitForLog("PSR change: psr2 = 268369922$", 5000, mark), "subtitles off");
        // POPUP closes it: the same keys change nothing
        player.press("popup");
        Thread.sleep(2000);
        mark = player.press("right", "activate", "activate", "right", "activate");
        assertFalse(player.waitForLog("PSR change: psr1 =", 3000, mark), "keys of a closed pop-up are ignored");
    }
}

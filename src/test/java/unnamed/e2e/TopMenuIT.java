package unnamed.e2e;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TopMenuIT {
    private final DiscPlayer player = new DiscPlayer("TopMenuIT");

    @AfterEach
    void stop() {
        player.stop();
    }

    @Test
    void setupThenPlayStartsTheFeatureWithTheTracksChosen() throws Exception {
        player.discId = "a1b2c3d4e5f60718293a4b5c6d7e8f90";   // 32 hex digits, as a pressed disc's
        assertTrue(player.startAtTopMenu(), "top menu");
        assertFalse(player.log(0).contains("doStart() failed"), "MainXlet starts on a disc with its ID");
        player.screenshot();
        // the pop-up key is not the top menu's: nothing plays, and the menu stays on Play
        int mark = player.press("popup");
        assertFalse(player.waitForLog("PSR change: psr6 =", 2000, mark), "POPUP changes nothing");
        // the second item is Setup; its audio screen opens on the track in use (the first): OK on the next one
        player.press("right", "activate", "activate", "right");
        player.screenshot();
        // the subtitle screen follows, on the subtitle in use (the first, shown): OK on the next one, and
        // the setup hands back to the first item, Play
        player.press("activate", "right");
        player.screenshot();
        mark = player.press("activate", "activate");
        assertTrue(player.waitForLog("PSR change: psr6 = 802$", 30000, mark), "Play starts the feature");
        assertTrue(player.waitForLog("PSR change: psr1 = 2$", 5000, mark), "with the second audio track");
        assertTrue(player.waitForLog("PSR change: psr2 = 2415853570$", 5000, mark), "and the second subtitle, shown");
    }
}

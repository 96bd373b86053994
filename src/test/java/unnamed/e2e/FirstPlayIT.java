package unnamed.e2e;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FirstPlayIT {
    private final DiscPlayer player = new DiscPlayer("FirstPlayIT");

    @AfterEach
    void stop() {
        player.stop();
    }

    @Test
    void firstPlayPlaysTheWarningCardAndLoadsTheApplication() throws Exception {
        player.start(0);
        assertTrue(player.waitForLog("Current Title Number is : 65535", 60000), "MainXlet on First Play");
        // no region, language or country set: the default card, 0x29
        assertTrue(player.waitForLog("playPlaylistAtMark\\(\\) playlistId=41 markId=0", 30000), "the warning card");
        assertTrue(player.waitForLog("Initalize Loading", 30000), "the loading screen");
        assertTrue(player.waitForLog("START LOADING", 30000), "the application loads");
    }
}

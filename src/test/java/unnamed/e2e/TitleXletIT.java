package unnamed.e2e;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TitleXletIT {
    private final DiscPlayer player = new DiscPlayer("TitleXletIT");

    @AfterEach
    void stop() {
        player.stop();
    }

    @Test
    void titleDrawsItsCircleAndLogsTheTitleSwitch() throws Exception {
        player.start(89);
        assertTrue(player.waitForLog("Autostart xlet 0: unnamed.TitleXlet", 60000), "TitleXlet started on title 89");
        // PSR4 = 89, not 0: the circle at (832, 412), 256 wide, is green
        assertNotNull(player.waitForScreen(image -> {
            int rgb = image.getRGB(960, 540);
            return (rgb & 0xFF0000) < 0x400000 && (rgb & 0xFF00) > 0xC000 && (rgb & 0xFF) < 0x40;
        }, 30000), "green circle in the middle of the screen");

        player.title(89);
        assertTrue(player.waitForLog("TitleXlet.*completeTitleSwitch 89", 30000), "TitleXlet told of the switch to title 89");
    }
}

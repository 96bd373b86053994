package unnamed.e2e;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The feature's rule (playlist 802, LanguageSelector) picks its audio and subtitle by the player's menu language. */
class StreamSelectionIT {
    private DiscPlayer player;

    @AfterEach
    void stop() {
        player.stop();
    }

    /** Starts the disc with the menu language, plays the feature; the log's mark before Play. */
    private int playFeature(String menuLanguage) throws Exception {
        player = new DiscPlayer("StreamSelectionIT-" + menuLanguage);
        assertTrue(player.startAtTopMenu("--menu-language=" + menuLanguage), "top menu");
        int mark = player.press("activate");
        assertTrue(player.waitForLog("PSR change: psr6 = 802$", 30000, mark), "Play starts the feature");
        return mark;
    }

    @Test
    void aLanguageOnTheDiscGetsItsAudioAndItsSubtitleShown() throws Exception {
        int mark = playFeature("spa");
        assertTrue(player.waitForLog("PSR change: psr1 = 4$", 10000, mark), "esp51dd, the fourth audio");
        assertTrue(player.waitForLog("PSR change: psr2 = 2415853570$", 5000, mark), "esp, the second subtitle, shown");
    }

    @Test
    void aLanguageNotOnTheDiscFallsBackToTheOriginalAudioWithoutSubtitles() throws Exception {
        // Swedish: the original audio (eng51dts, the first); no Swedish subtitle, so the first one, hidden
        int mark = playFeature("swe");
        assertTrue(player.waitForLog("setPrimaryAudio 1$", 10000, mark), "eng51dts, the original audio");
        assertTrue(player.waitForLog("PSR change: psr2 = 268369921$", 5000, mark), "the first subtitle, hidden");
        assertFalse(player.waitForLog("psr1 = [^1]|psr2 = 2415853", 3000, mark), "no other audio, no subtitle shown");
    }
}

package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;


import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResumeRecordTest {

    @AfterEach
    void reset() {
        System.clearProperty("dvb.persistent.root");
    }

    @Test
    void recordIsWrittenReadBackAndRefusedForAnotherDisc(@TempDir Path root) throws Exception {
        System.setProperty("dvb.persistent.root", root.toString());
        Files.createDirectories(root.resolve("7fff0001/4001"));   // the player gives each application its folder
        VersionChecker version = new VersionChecker();
        version.versionValid = true;
        version.versionHex = "0000000000000000000000000000002a";
        ConfigReader config = new ConfigReader();
        config.rentalStatus = 1;
        config.singleStatus = 2;
        AppSettings settings = AppSettings.getInstance();
        settings.updateVersion = version.versionHex;
        settings.rentalStatus = 1;
        settings.singleStatus = 2;
        PlaybackController2 host = new PlaybackController2();
        TmeMainApp app = new TmeMainApp(new XletContextStub(), host, version, config, 6647399);
        BaseXlet.setRootScreen(app);

        settings.record(1, true, 802, 3723000000000L, true, true, false, 1, 2, true, 3, true, true, 4, false, 5, 1);
        settings.open(MenuKeyHandler.xletContext);
        settings.writeResume();
        app.keyState = null;

        assertTrue(host.verifyDiscInfo());
        TitleHeader header = app.keyState;
        assertEquals(802, header.currentPlaylistId);
        assertEquals(3723000000000L, header.currentPlaylistMediaTime);
        assertTrue(header.flagOne && header.flagTwo && !header.flagThree && header.audioFlag && header.pipFlag && !header.angleFlag);
        assertEquals("1 2 3 4 5 1", header.secondaryVideoId + " " + header.primaryAudioId + " " + header.secondaryAudioId
                + " " + header.subtitleId + " " + header.secondarySubtitleId + " " + header.angleNumber);

        version.versionHex = "0000000000000000000000000000002b";
        assertFalse(host.verifyDiscInfo());
        version.versionHex = "0000000000000000000000000000002a";
        config.singleStatus = 1;
        assertFalse(host.verifyDiscInfo());

        // a record cut short (the player stopped while writing it) is no saved state
        Path record = root.resolve("7fff0001/4001/resume.dat");
        Files.write(record, Arrays.copyOf(Files.readAllBytes(record), 20));
        config.singleStatus = 2;
        assertFalse(host.verifyDiscInfo());
    }
}

package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogTest {

    @AfterEach
    void reset() {
        System.clearProperty("bluray.vfs.root");
        Log.setDebugLevel(Log.LEVEL_OFF);
    }

    @Test
    void shippedDebugTxtShowsInfoLines() {
        System.setProperty("bluray.vfs.root", "src/main/disc");
        Log.loadConfig("00000/Debug.txt");
        assertTrue(Log.infoEnabled);
    }

    @Test
    void missingOrMalformedDebugTxtKeepsLevel(@TempDir Path root) throws Exception {
        System.setProperty("bluray.vfs.root", root.toString());
        Log.setDebugLevel(Log.LEVEL_ERROR);
        Log.loadConfig("00000/Debug.txt");
        assertFalse(Log.infoEnabled);

        Path cfg = root.resolve("BDMV/JAR/00000/Debug.txt");
        Files.createDirectories(cfg.getParent());
        Files.write(cfg, "0,50,0xbb3333,0xffffcc,20,-1,5000,64,48,1792,480\n".getBytes("UTF-8"));
        Log.loadConfig("00000/Debug.txt");
        assertTrue(Log.infoEnabled);

        Files.write(cfg, "0,100,0xbb3333,white,20,-1,5000,64,48,1792,480\n".getBytes("UTF-8"));
        Log.loadConfig("00000/Debug.txt");
        assertTrue(Log.infoEnabled);
    }

    @Test
    void levelFiltersLines() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            Log.setDebugLevel(Log.LEVEL_INFO);
            Log.debug(bz.class, "hidden");
            Log.info(bz.class, "shown");
        } finally {
            System.setOut(console);
        }
        assertFalse(Log.debugEnabled);
        assertFalse(out.toString().contains("hidden"));
        assertTrue(out.toString().contains("[unnamed.bz] shown"));
    }
}

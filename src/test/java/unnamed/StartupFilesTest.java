package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartupFilesTest {

    @AfterEach
    void reset() {
        System.clearProperty("bluray.vfs.root");
    }

    @Test
    void shippedFilesGiveVersionAndDiscType() {
        System.setProperty("bluray.vfs.root", "src/main/disc");
        VersionChecker version = new VersionChecker();
        assertTrue(version.loadVersion());
        assertEquals("00000000000000000000000000000001", version.versionHex);
        assertEquals(version.versionHex, AppSettings.getInstance().updateVersion);

        ConfigReader config = new ConfigReader();
        config.loadConfig();
        assertEquals(1, config.rentalStatus);
        assertEquals(1, config.singleStatus);
        assertFalse(config.isSingleEnabled());
    }

    @Test
    void configStatusValues(@TempDir Path root) throws Exception {
        write(root, "99999/config.xml", "<Config><Type><Single>Y</Single><Rental>-</Rental></Type></Config>");
        ConfigReader config = new ConfigReader();
        config.loadConfig();
        assertEquals(0, config.rentalStatus);
        assertEquals(2, config.singleStatus);
        assertTrue(config.isSingleEnabled());
    }

    @Test
    void malformedFilesAreRefused(@TempDir Path root) throws Exception {
        write(root, "88888/update.properties", "updateVersion=1.0\n");
        assertFalse(new VersionChecker().loadVersion());
        write(root, "99999/config.xml", "<Config><Type><Rental>Y</Rental></Config>");
        ConfigReader config = new ConfigReader();
        config.loadConfig();
        assertEquals(0, config.rentalStatus);
    }

    private static void write(Path root, String name, String text) throws Exception {
        System.setProperty("bluray.vfs.root", root.toString());
        Path file = root.resolve("BDMV/JAR/" + name);
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes("UTF-8"));
    }
}

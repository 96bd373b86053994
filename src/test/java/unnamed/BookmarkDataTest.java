package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;


import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BookmarkDataTest {

    @AfterEach
    void reset() {
        System.clearProperty("dvb.persistent.root");
    }

    @Test
    void bookmarksAreWrittenReadBackAndADamagedRecordIsRefused(@TempDir Path root) throws Exception {
        System.setProperty("dvb.persistent.root", root.toString());
        Files.createDirectories(root.resolve("7fff0001/4001"));   // the player gives each application its folder
        TmeMainApp app = new TmeMainApp(new XletContextStub(), new PlaybackController2(), new VersionChecker(), new ConfigReader(), 6647399);
        BaseXlet.setRootScreen(app);
        AppSettings settings = AppSettings.getInstance();
        settings.open(MenuKeyHandler.xletContext);
        long[] feature = {5000000000L, 3723000000000L, 281474976710655L};
        app.options = new BookmarkData(new int[] {0, 1}, new int[] {3, 0}, new long[][] {feature, {}});
        settings.writeBookmark();

        app.options = null;
        settings.readBookmark();
        assertEquals(2, app.options.count);
        assertArrayEquals(new int[] {3, 0}, app.options.counts);
        assertArrayEquals(feature, app.options.mediaTimes[0]);
        assertEquals(0, app.options.mediaTimes[1].length);

        // the last time cut short: the record is not taken
        RandomAccessFile file = new RandomAccessFile(root.resolve("7fff0001/4001/" + settings.getBookmarkPath()).toFile(), "rw");
        file.setLength(file.length() - 3);
        file.close();
        app.options = null;
        settings.readBookmark();
        assertNull(app.options);

        assertThrows(ConfigurationException.class,
                () -> new BookmarkData(new int[] {64}, new int[] {1}, new long[][] {{0L}}));
        assertThrows(ConfigurationException.class,
                () -> new BookmarkData(new int[] {0}, new int[] {256}, new long[][] {new long[256]}));
    }
}

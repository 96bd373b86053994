package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiscDataTest {

    private final PlaylistFiles files = new PlaylistFiles();

    @AfterEach
    void reset() {
        files.release();
        System.clearProperty("bluray.vfs.root");
    }

    @Test
    void shippedPLsInfoGivesTheFeatureTracksOfTheSetupMenu() throws Exception {
        System.setProperty("bluray.vfs.root", "src/main/disc");
        files.load();
        PlaylistAudioTracks audio = ResourceLoader.getAudioTracksById(804);
        assertEquals("eng51dts", audio.getLabel(1));
        assertEquals(6713953, audio.getLanguageId(5));
        assertEquals("por51dd", audio.getLabel(6));
        SubtitleStreamTable subtitles = ResourceLoader.getSubtitleTableById(802);
        assertEquals("enghear", subtitles.getLabel(1));
        assertEquals(7368562, subtitles.getLanguage(3));
        assertEquals(2, ResourceLoader.getValueById(803));
        assertEquals(9700691000000L, ResourceLoader.getLength(804));
    }

    @Test
    void missingPLsInfoStopsTheLoad(@TempDir Path root) {
        System.setProperty("bluray.vfs.root", root.toString());
        assertThrows(AppException.class, files::load);
    }

    @Test
    void playlistNumberSelectsItsMarkTable() throws Exception {
        System.setProperty("bluray.vfs.root", "src/main/disc");
        files.load();
        ResourceLoader tables = files.getResultHandler();
        assertEquals(36, tables.getTable(804).getValues().length);
        assertEquals(tables.getTable(802).getTimes()[54], tables.getTable(803).getTimes()[54]);
        assertTrue(tables.getTable(1).getTimes().length > 2);
        assertEquals(7007000000L, tables.getTable(12).getTimes()[1]);
        assertNull(tables.getTable(150));
    }
}

package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class TrackSelectorTest {

    static final int ENG = 0x656E67, FRA = 0x667261, ZHO = 0x7A686F;

    // a playlist's audio list as TrackSelector.loadConfig builds it: lc, sl, ty (kind), sn, co, ch
    static List audio() {
        StreamTable table = new StreamTable(null);
        table.addItem(FRA, null, 1, 1, 1, 6);
        table.addItem(ZHO, "Cantonese", 1, 2, 1, 2);
        table.addItem(ENG, null, 0, 3, 1, 6);
        table.addItem(ENG, null, 2, 4, 1, 2);
        return table.getItems();
    }

    @Test
    void languageMatchingByCodeLabelAndOriginal() {
        List list = audio();
        assertTrue(TrackSelector.hasLang(list, FRA));
        assertFalse(TrackSelector.hasLang(list, 0x6A706E));
        assertTrue(TrackSelector.hasLangCode(list, "Cantonese"));
        assertFalse(TrackSelector.hasLangCode(list, "Traditional Chinese"));
        assertTrue(TrackSelector.hasOriginalAudioLang(list, ENG));
        assertFalse(TrackSelector.hasOriginalAudioLang(list, FRA));
    }

    @Test
    void originalAudioIsTheKindZeroStreamElseChannelException() throws ChannelException {
        List list = audio();
        assertSame(list.get(2), TrackSelector.findOriginalAudio(list));
        list.remove(2);
        ChannelException e = assertThrows(ChannelException.class, () -> TrackSelector.findOriginalAudio(list));
        assertEquals("An original audio is NOT defined!", e.getMessage());
    }
}

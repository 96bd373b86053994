package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileInputStream;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ProgressiveClipsTest {

    static final long S = 1000000000L;

    @AfterEach
    void reset() {
        ClipManager.getInstance().releaseAll();
        System.clearProperty("bluray.bindingunit.root");
    }

    @Test
    void shippedPPlInfoGivesTheProgressivePlaylistsClipFile() throws Exception {
        System.setProperty("bluray.bindingunit.root", "/buda");
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/disc/BDMV/JAR/10000/PPlInfo.txt")) {
            p.load(in);
        }
        ClipManager.getInstance().loadConfig(p);
        ClipTable table = ClipManager.getInstance().getClip(2);
        assertEquals(1, table.getClipNoAtTime(5 * S));
        assertEquals("/buda/00001.mts", table.getBudaPathAtTime(0));
        assertThrows(ConfigurationException.class, () -> table.getClipNoAtTime(10 * S));
    }

    // sub-path 2 of playlist 5: clip 7 in [5 s, 10 s), a gap, clip 8 in [20 s, 30 s)
    static Properties subPath() {
        Properties p = new Properties();
        p.setProperty("mn", "0");
        p.setProperty("sn", "1");
        p.setProperty("s1p", "5");
        p.setProperty("s1id", "2");
        p.setProperty("p5s2cn", "2");
        String[][] clips = { { "7", "5", "10" }, { "8", "20", "30" } };
        for (int i = 0; i < clips.length; i++) {
            String k = "p5s2c" + (i + 1);
            p.setProperty(k + "cn", clips[i][0]);
            p.setProperty(k + "st", clips[i][1] + "000000000");
            p.setProperty(k + "et", clips[i][2] + "000000000");
            p.setProperty(k + "dn", "${DOWNLOAD_BASE}/0000" + clips[i][0] + ".mts");
            p.setProperty(k + "bu", "0000" + clips[i][0] + ".mts");
            p.setProperty(k + "sz", "1000");
            p.setProperty(k + "em", "0");
        }
        return p;
    }

    @Test
    void subPathTableGivesTheClipOrTheNextOneAroundGaps() throws Exception {
        ClipManager.getInstance().loadConfig(subPath());
        assertNull(ClipManager.getInstance().getClip(5));
        ClipTable table = ClipManager.getInstance().getSubClip(5, 2);
        assertArrayEquals(new int[] { 7, 8 }, table.clipNos);
        assertArrayEquals(new int[] { 0, 1 }, table.getClipRangeAtTime(7 * S));
        assertArrayEquals(new int[] { -1, 0 }, table.getClipRangeAtTime(2 * S));
        assertArrayEquals(new int[] { -1, 1 }, table.getClipRangeAtTime(15 * S));
        assertArrayEquals(new int[] { -1, -1 }, table.getClipRangeAtTime(30 * S));
        assertEquals(1, table.indexAtTime(25 * S));
    }

    @Test
    void clipWithoutAKeyFailsTheLoad() {
        Properties p = subPath();
        p.remove("p5s2c2em");
        assertThrows(ConfigurationException.class, () -> ClipManager.getInstance().loadConfig(p));
    }
}

package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ValueSourceTest {

    @Test
    void tableLoadedByShortNameFindsItsConstants() {
        assertSame(bz.class, bz.loadClass("bz"));
        assertThrows(NoClassDefFoundError.class, () -> bz.loadClass("rw"));

        ValueSource table = new bz();
        assertEquals(bz.g, table.indexOf("g"));
        assertEquals(-1, table.indexOf("nosuch"));
    }
}

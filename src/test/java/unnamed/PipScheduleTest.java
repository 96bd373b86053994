package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

class PipScheduleTest {

    static final long S = 1000000000L;

    // the disc's PiP database: feature 800 shows sync PiP stream 1 in (10 s, 20 s] and (40 s, 50 s]; stream 2 is async
    static ItemTable pipDb(TimeSlot first, TimeSlot second) {
        ItemTable db = new ItemTable() {
            public void initialize() {
            }

            public void finish() {
            }
        };
        FilterTable sync = new FilterTable(800, 1, FilterTable.kindFirst);
        sync.setEntries(new TimeSlot[] { first, second });
        db.setItems(new FilterTable[] { sync, new FilterTable(800, 2, FilterTable.kindSecond) });
        return db;
    }

    @Test
    void mediaTimeInsideASlotShowsThePipOutsideHidesIt() {
        TimeSlot first = new TimeSlot(0, 10 * S, 20 * S, new Rectangle(1280, 90, 480, 270));
        TimeSlot second = new TimeSlot(1, 40 * S, 50 * S, new Rectangle(1280, 90, 480, 270));
        ItemTable db = pipDb(first, second);
        assertSame(first, db.getEntryAt(800, 15 * S, 1));
        assertSame(first, db.getEntryAt(800, 20 * S, 1));
        assertNull(db.getEntryAt(800, 10 * S, 1));
        assertNull(db.getEntryAt(800, 30 * S, 1));
        assertSame(second, db.getEntryAt(800, 45 * S, 1));
        assertNull(db.getEntryAt(800, 15 * S, 2));
        assertNull(db.getEntryAt(801, 15 * S, 1));
        assertNull(db.getEntryAt(800, 15 * S, 33));
    }

    @Test
    void pipStateIsSyncAsyncOrNonePerPlaylistAndStream() {
        ItemTable db = pipDb(null, null);
        assertEquals(1, db.getItemValue(800, 1));
        assertEquals(2, db.getItemValue(800, 2));
        assertEquals(0, db.getItemValue(800, 3));
        assertEquals(0, db.getItemValue(801, 1));
        assertEquals(0, db.getItemValue(800, 0));
    }
}

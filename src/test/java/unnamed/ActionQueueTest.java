package unnamed;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ActionQueueTest {

    @Test
    void playsInQueueOrderUntilCleared() {
        ActionQueue queue = ActionQueue.getInstance();
        queue.clearQueue();
        Playlist card = new Playlist(new TrackSelection(37, null));
        Playlist page = new Playlist(new TrackSelection(31, null), 5000L, 0L);
        Playlist menu = new Playlist(new TrackSelection(1, null), 2);
        queue.enqueue(card);
        queue.enqueue(page);
        queue.enqueue(menu);
        assertSame(card, queue.dequeue());
        assertSame(page, queue.dequeue());
        assertSame(page, queue.getCurrent());
        queue.clearQueue();
        assertNull(queue.dequeue());
    }
}

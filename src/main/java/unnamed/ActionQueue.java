/*
 * Keeps one shared first-in, first-out queue of Playlist objects behind getInstance. enqueue
 * appends at the tail, and dequeue takes from the head and also stores that item in current for
 * getCurrent to return.
 */
package unnamed;

import java.util.Vector;

public final class ActionQueue {
    private static ActionQueue instance = new ActionQueue();

    private final Vector queue;
    public Playlist current;

    private ActionQueue() {
        queue = new Vector();
    }

    public static ActionQueue getInstance() {
        if (instance == null) {
            instance = new ActionQueue();
        }
        return instance;
    }

    private synchronized void activate(Playlist playlist) throws Exception {
        if (playlist != null) {
            MediaPlayerController.initPlaylistWithId(playlist.clip.getMediaId(), null);
            current = playlist;
            current.clip.play();
        }
    }

    public synchronized void enqueue(Playlist playlist) {
        // Null playlists are never queued, so a null from dequeue always means the queue was
        // empty.
        if (playlist != null) {
            queue.add(playlist);
        }
    }

    public synchronized Playlist dequeue() {
        // An empty queue yields null and leaves current as it was.
        if (queue.isEmpty()) {
            return null;
        }
        current = (Playlist) queue.remove(0);
        return current;
    }

    public synchronized void clearQueue() {
        queue.clear();
    }

    public Playlist getCurrent() {
        return current;
    }
}

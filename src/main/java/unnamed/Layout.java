package unnamed;

import java.util.Hashtable;

/**
 * Registry of the players by track id: each player is built once by
 * {@link #create(int)} and kept until {@link #destroy()}.
 */
public abstract class Layout {

    private final Hashtable players = new Hashtable();

    public abstract MediaPlayerBase create(int trackid);

    public final synchronized MediaPlayerBase getMedia(int trackid) {
        Integer key = new Integer(trackid);
        MediaPlayerBase player = (MediaPlayerBase) players.get(key);
        if (player == null) {
            player = create(trackid);
            players.put(key, player);
        }
        return player;
    }

    public final synchronized void destroy() {
        players.clear();
    }
}

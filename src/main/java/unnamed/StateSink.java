package unnamed;

import java.io.IOException;

import javax.tv.xlet.XletContext;

/**
 * Keeps the playback state for resume: registered with the xlet's context
 * at start, it records the feature's state into the persistent store when
 * the application stops.
 */
public final class StateSink {

    private static StateSink instance = new StateSink();

    private XletContext context;

    private StateSink() {
    }

    public static StateSink getInstance() {
        if (instance == null) {
            instance = new StateSink();
        }
        return instance;
    }

    /** Opens the persistent store of the xlet. */
    public final void register(XletContext xletContext) {
        context = xletContext;
        try {
            AppSettings.getInstance().open(xletContext);
        } catch (IOException e) {
            Log.logException(getClass(), e);
        }
    }

    /** Records the state of the feature that is playing and writes it, with the bookmarks. */
    public final void stop() {
        Playlist current = ActionQueue.getInstance().getCurrent();
        if (context != null && current != null && current.clip instanceof StateSnapshot) {
            current.clip.saveState();
            ((StateSnapshot) current.clip).updateState();
            AppSettings.getInstance().writeResume();
        }
        if (context != null) {
            AppSettings.getInstance().writeBookmark();
        }
    }

    public final void dispose() {
        AppSettings.getInstance().close();
        context = null;
    }
}

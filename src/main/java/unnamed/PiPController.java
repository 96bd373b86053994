/*
 * Lazily built singleton that runs picture-in-picture checks: startWithFilters searches the
 * ItemTables registered through addListener for the first one holding a FilterTable of the
 * requested type, makes it the PipManager's pipDb, and then runs a new SecondaryVideoChecker on a
 * java.util.Timer with the given callbacks. Each start first stops any earlier timer and task, and
 * terminate tears down the timer, the PipManager database and every registered table. Most other
 * methods forward to PipManager or to the running task.
 */
package unnamed;


import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PiPController {
    private static PiPController instance;
    private PipManager controller;
    private Timer timer;
    /**
     * Registered ItemTables, searched in insertion order; null entries are skipped.
     */
    private List listeners;
    public SecondaryVideoChecker task;
    /**
     * Class used as the log tag, filled on first use by loadClass.
     */
    public static Class callbacks;

    private PiPController()
    {
        // intentionally empty
    }

    /**
     * The first call creates the instance and binds it to PipManager's singleton and an empty
     * table list; later calls return that same object.
     */
    public static final PiPController getInstance()
    {
        if (null == instance) {
            instance = new PiPController();
            instance.controller = PipManager.getInstance();
            instance.listeners = new ArrayList();
        }
        return instance;
    }

    public final void addListener(ItemTable parent)
    {
        listeners.add(parent);
    }

    public final void start(int pipTrackId, long interval,final EventCallback listener)
    {
        startWithFilters(pipTrackId, interval, new EventCallback[]{listener});
    }

    /**
     * This only reaches a running checker; with no task the callback is not stored anywhere.
     */
    public final void addFilter(final EventCallback listener)
    {
        if (null != task) {
            task.addListener(listener);
        }
    }
    
    public final void removeFilter(final EventCallback listener)
    {
        if (null != task) {
            task.removeListener(listener);
        }
    }

    public final void startWithFilters(int pipTrackId, long interval,final EventCallback[] listeners)
    {
        // Clearing pipDb first means a failed search leaves it null rather than pointing at a
        // table from an earlier start.
        stopTimer();
        boolean found = false;
        controller.pipDb = null;
        // First match wins: if tables 0 and 2 both hold type 5, table 0 becomes pipDb and the
        // found flag ends the outer loop.
        for (int i = 0; i < this.listeners.size(); i++) {
            if (this.listeners.get(i) != null) {
                FilterTable[] filter = ((ItemTable)this.listeners.get(i)).items;
                for (int j = 0; j < filter.length; j++) {
                    if (filter[j].type == pipTrackId) {
                        controller.pipDb = (ItemTable)this.listeners.get(i);
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                break;
            }
        }
        // Nothing matched, so log and return with no timer started and task left null.
        if (null == controller.pipDb) {
            Log.error(callbacks == null ? (callbacks = loadClass("PiPController")) : callbacks, "@@@@@@@@@PiP DB is NULL!!!!");
            return;
        }
        task = new SecondaryVideoChecker();
        if (null != listeners) {
            for (int k = 0; k < listeners.length; k++) {
	            final EventCallback listener;
                if ((listener = listeners[k]) != null) {
                    task.addListener(listener);
                }
            }
        }
        timer = new Timer();
        // Runs at once (delay 0), then every interval milliseconds; Timer rejects an interval of
        // zero or less with IllegalArgumentException.
        timer.schedule(task, 0L, interval);
    }

    public final void stopTimer()
    {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.release();
            task = null;
        }
    }
    
    public final void setRate(float rate)
    {
        if (null != task)  {
            task.setPlaybackRate(rate);
        }
    }
    
    public final void selectIndex(int index)
    {
        controller.togglePip(index);
    }

    public final void pause()
    {
        controller.updatePip(false);
    }
    
    public final boolean isReady()
    {
        return PipManager.isPipEnabled();
    }
    
    public final int getCurrentIndex()
    {
        return PipManager.getCurrentIndex();
    }

    public final void setMuted(boolean muted)
    {
        controller.applyFlags(muted);
    }
    
    public final boolean isMuted()
    {
        return controller.isActive();
    }
    
    public final boolean isActive()
    {
        return PipManager.isLegacy();
    }
    
    /**
     * Clears PipManager's database, calls finish on each non-null table and empties the list; the
     * singleton object stays, with its controller set to null.
     */
    public static void terminate()
    {
        if (instance != null) {
            instance.stopTimer();
            if (instance.controller != null) {
                instance.controller.clearDb();
                instance.controller = null;
            }
            if (instance.listeners != null) {
                for (int i = 0; i < instance.listeners.size(); i++) {
                    if (instance.listeners.get(i) != null) {
                        ((ItemTable)instance.listeners.get(i)).finish();
                    }
                }
                instance.listeners.clear();
            }
        }
        if (Log.debugEnabled) {
            Log.debug(callbacks == null ? (callbacks = loadClass("PiPController")) : callbacks, "#### PiPController Terminated");
        }
    }

    public final SecondaryVideoChecker getTask()
    {
        return task;
    }

    /**
     * Resolves a simple name inside package unnamed; a missing class surfaces as
     * NoClassDefFoundError.
     */
    public static Class loadClass(String className)
    {
        Class res;
        try {
            res = Class.forName("unnamed." + className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
        return res;
    }
}

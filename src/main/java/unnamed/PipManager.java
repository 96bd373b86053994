/*
 * Drives picture-in-picture display through one shared instance, choosing between the sync and
 * async calls on MediaPlayerController by a state value. getPipState derives that value from the
 * current index in a player register and from an ItemTable supplied through setDb, keyed by
 * current playlist and index. togglePip, updatePip, applyFlags and isActive all branch on that
 * state, and the async start and stop paths also reset task fields on the PiPController instance.
 * A null table gives state 0, for which updatePip and applyFlags call both paths.
 */
package unnamed;


public class PipManager {

    /**
     * Created lazily on the first getInstance call and shared afterwards.
     */
    private static PipManager instance;

    public ItemTable pipDb;
    
    /**
     * Logging source, resolved through loadClass the first time a null table is met.
     */
    public static Class ownerClass;
    
    private PipManager() {
        super();
    }

    public static final PipManager getInstance() {
        if (instance == null) {
            instance = new PipManager();
        }
        return instance;
    }

    private void startAsync() {
        Log.trace(getClass(), "@@@@@ Async PiP START!!");
        MediaPlayerController.startAsyncPip();
    }

    public final void stopAsync() {
        Log.trace(getClass(), "@@@@@ Async PiP STOP!!");
        MediaPlayerController.stopAsyncPip();
        // Clears the task so a later toggle starts with no base time and no pending start.
        PiPController.getInstance().task.active = false;
        PiPController.getInstance().task.baseTime = -1;
        PiPController.getInstance().task.pendingStart = false;
    }

    public final int getPipState() {
        int currPipIndex = getCurrentIndex();
        // Index 254 yields state 2 without consulting the table.
        if (currPipIndex == 254) {
            return 2;
        }
        if (pipDb == null) {
            if (ownerClass == null) {            	
            	ownerClass = loadClass("PipManager");
            }
            Log.info(ownerClass, "###pipDB=null!!!");
            return 0;
        }
        return pipDb.getItemValue(MediaPlayerController.getCurrentPlaylist(), currPipIndex);
    }

    public final void updatePip(boolean syncPip) {
        int currPipState = getPipState();
        if (currPipState == 1) {
            MediaPlayerController.setPipDisplay(syncPip);
        } else if (currPipState == 2) {
            MediaPlayerController.setAsyncPipDisplay(syncPip);
            if (syncPip == false) {
                stopAsync();
            }
        } else {
            MediaPlayerController.setPipDisplay(syncPip);
            MediaPlayerController.setAsyncPipDisplay(syncPip);
        }
    }

    public static boolean isPipEnabled() {
        return PlayerRegisters.isPsr14Bit31();
    }

    public final void togglePip(int newPipIndex) {
        // Indexes outside 1 to 32 return at once, with no display update.
        if (newPipIndex < 1 || newPipIndex > 32){
            return;
        }
        if (pipDb == null) {
            if (ownerClass == null) {            	
            	ownerClass = loadClass("PipManager");
            }
            Log.error(ownerClass, "@@@@@@@@@PiP DB is NULL!!!!");
            return;
        }
        int pipVal = pipDb.getItemValue(MediaPlayerController.getCurrentPlaylist(), newPipIndex);
        if (pipVal == 1) {
            MediaPlayerController.selectSyncPiPStream(newPipIndex);
        } else if (pipVal == 2) {
            // The task is reset and a start marked pending before the stream is chosen or started.
            PiPController.getInstance().task.baseTime = -1;
            PiPController.getInstance().task.active = false;
            PiPController.getInstance().task.pendingStart = true;
            int currentPipEx = getCurrentIndex();
            // When the chosen index is already current, the stream is started directly instead of
            // being selected again.
            if (newPipIndex == currentPipEx) {
                startAsync();
            } else {
                MediaPlayerController.selectAsyncPiPStream(newPipIndex);
            }
        }
        // Runs for every table value, including ones other than 1 and 2, once the index and table
        // checks pass.
        updatePip(true);
    }

    public static int getCurrentIndex() {
        return PlayerRegisters.getPsr14Byte1();
    }

    public final void applyFlags(boolean pip) {
        int currentState = getPipState();
        if (currentState == 1) {
            MediaPlayerController.setPipFullScreen(pip);
        } else if (currentState == 2) {
            MediaPlayerController.setAsyncPipFullScreen(pip);
        } else {
            MediaPlayerController.setPipFullScreen(pip);
            MediaPlayerController.setAsyncPipFullScreen(pip);
        }
    }

    /**
     * Reports the full-screen flag of whichever path the state selects; any other state reports
     * false.
     */
    public final boolean isActive() {
        int currentPipState = getPipState();
        if (currentPipState == 1) {
            return MediaPlayerController.isPipFullScreen();
        } else if (currentPipState == 2) {
            return MediaPlayerController.isAsyncPipFullScreen();
        }
        return false;
    }

    public static boolean isLegacy() {
        return false;
    }

    public final ItemTable getDb() {
        return pipDb;
    }

    public final void setDb(ItemTable pipDB) {
        this.pipDb = pipDB;
    }

    public final void clearDb() {
        pipDb = null;
    }
    
    /**
     * Resolves a class in this package by simple name; a missing class surfaces as
     * NoClassDefFoundError carrying the lookup's message.
     */
    public static Class loadClass(final String name) {
		try {
			return Class.forName("unnamed." + name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

/*
 * A timer task that, on each run, reads the picture-in-picture state and the player position. It
 * looks up the scene for the current playlist, time and index in the PiP database, and sends
 * TrackRequest events to the listeners. Code 100 means a scene was found or changed, and 101 means
 * there is none or it was hidden. Code 102 means a segment inside the current scene began, and 103
 * means it ended. Fields keep the last scene, segment, index and availability between runs.
 * setPlaybackRate decides when lookups pause, and a NullPointerException during a run cancels the
 * task and drops every listener.
 */
package unnamed;


import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

// Periodically decides whether the secondary video is shown and notifies the listeners
public class SecondaryVideoChecker extends TimerTask {

    @Override
    public void run() {
        // A run is skipped when there is no PiP database or no listener.
        if (PipManager.getInstance().pipDb != null && !listeners.isEmpty()) {
            checkSecondaryVideo2();
        }
    }

    private void checkSecondaryVideo2() {
        try {
            PipManager.getInstance();
            boolean pipEnabled = PipManager.isPipEnabled();
            boolean isActive = PipManager.getInstance().isActive();
            PipManager.getInstance();
            int currentIndex = PipManager.getCurrentIndex();
            videoMode = PipManager.getInstance().getPipState();
            // In mode 2, a change to a valid index resets timing: baseTime becomes -1 and
            // pendingStart makes later runs wait for the asynchronous PiP to report elapsed time.
            if (lastChannel != currentIndex && isValidVideoMode(currentIndex) && videoMode == 2) {
                active = false;
                baseTime = -1L;
                pendingStart = true;
            } else if (!isValidVideoMode(currentIndex) && videoMode == 2) {
                active = false;
            } else if (pendingStart) {
                long pipElapsed = MediaPlayerController.getAsyncPipElapsedTime();
                if (pipElapsed > 0L) {
                    pendingStart = false;
                    baseTime = MediaPlayerController.getMediaTime();
                    active = true;
                }
            }
            // Lookups run only at rate 1.0 or 0.0 and while not suspended; any other rate takes
            // the else branch, which hides what is shown.
            if (isStandardRate(playbackRate) && !rateSuspended) {
                if ((pipEnabled && isValidVideoMode(currentIndex)) || secondaryShown
                    || (RegisterFlags.isRegister509Set() && videoMode == 1)) {
                    // A lookup happens when PiP is usable or nothing is shown. If something is
                    // shown but PiP has become unusable, the else branch hides it with code 101.
                    if ((pipEnabled && isValidVideoMode(currentIndex)) || !secondaryShown) {
                        if (pipEnabled && !secondaryShown && videoMode == 1) {
                            RegisterFlags.setRegister509(true);
                        }
                        long mediaTime = MediaPlayerController.getMediaTime();
                        // Mode 2 times are relative to baseTime: media time 5000 with baseTime
                        // 3000 looks up 2000. While baseTime is still -1, the lookup uses -1.
                        if (videoMode == 2) {
                            if (baseTime != -1L) {
                                mediaTime -= baseTime;
                            } else {
                                mediaTime = -1L;
                            }
                        }
                        TimeSlot scene = PipManager.getInstance().pipDb.getEntryAt(
                                MediaPlayerController.getCurrentPlaylist(), mediaTime, currentIndex);
                        // With the same scene and unchanged availability, only segment changes
                        // inside that scene are reported. Any scene or availability change takes
                        // the else branch and sends a scene-level event.
                        if (currentScene == scene && lastAvailability == isActive) {
                            if (currentScene != null && currentScene == scene) {
                                TimeRange segment;
                                if ((segment = currentScene.segmentAt(mediaTime)) != null) {
                                    long timeIn = mediaTime - segment.start;
                                    long timeOut = segment.end - mediaTime;
                                    if (currentSegment != segment) {
                                        // On entering a new segment, 102 is sent only if the time
                                        // is past its start and more than SCENE_MARGIN_NANOS from
                                        // its end. The segment is recorded and marked shown either
                                        // way. With a segment ending at 1,000,000,000 and the
                                        // media time at 960,000,000, timeOut is 40,000,000, which
                                        // is within the margin, so no 102 is sent.
                                        if (timeIn > 0L && timeOut > SCENE_MARGIN_NANOS) {
                                            Log.trace(getClass(),
                                                (new StringBuffer()).append("@@@@@ - showing scene ")
                                                    .append(currentSegment).toString());
                                            notifyListeners(new TrackRequest(102, mediaTime, videoMode, isActive, currentScene));
                                        }
                                        currentSegment = segment;
                                        segmentShown = true;
                                    } else if (currentSegment != null && segmentShown && timeOut >= 0L
                                            && timeOut <= SCENE_MARGIN_NANOS) {
                                        Log.trace(getClass(),
                                            (new StringBuffer()).append("@@@@@ - hiding scene ")
                                                .append(currentSegment).toString());
                                        notifyListeners(new TrackRequest(103, mediaTime, videoMode, isActive, currentScene));
                                        segmentShown = false;
                                    }
                                } else if (currentSegment != null && segmentShown) {
                                    Log.trace(getClass(),
                                        (new StringBuffer()).append("@@@@@ - hiding scene ")
                                            .append(currentSegment).toString());
                                    notifyListeners(new TrackRequest(103, mediaTime, videoMode, isActive, currentScene));
                                    segmentShown = false;
                                } else if (currentSegment != null) {
                                    currentSegment = null;
                                    segmentShown = false;
                                }
                            }
                        } else {
                            // A scene exactly the size of the screen is reported as available
                            // regardless of isActive. A smaller scene uses isActive, and no scene
                            // sends 101. Only mode 1 switches the PiP display itself.
                            if (scene != null && scene.bounds.getSize().width == Screen.screenSize.width
                                    && scene.bounds.getSize().height == Screen.screenSize.height) {
                                if (videoMode == 1) {
                                    MediaPlayerController.setPipDisplay(true);
                                }
                                notifyListeners(new TrackRequest(100, mediaTime, videoMode, true, scene));
                                secondaryShown = true;
                            } else if (scene != null) {
                                if (videoMode == 1) {
                                    MediaPlayerController.setPipDisplay(true);
                                }
                                notifyListeners(new TrackRequest(100, mediaTime, videoMode, isActive, scene));
                                secondaryShown = true;
                            } else {
                                if (videoMode == 1) {
                                    MediaPlayerController.setPipDisplay(false);
                                }
                                notifyListeners(new TrackRequest(101, mediaTime, videoMode, isActive, scene));
                                secondaryShown = false;
                            }
                            currentScene = scene;
                        }
                    } else {
                        if (videoMode == 1) {
                            RegisterFlags.setRegister509(false);
                        }
                        // The hide event carries time 0 and mode 0, whatever the current mode is.
                        notifyListeners(new TrackRequest(101, 0L, 0, isActive, null));
                        secondaryShown = false;
                        currentScene = null;
                    }
                }
            } else {
                // Rate is not 1.0 or 0.0, or playback is suspended: hide the asynchronous display
                // outside mode 1, stop an active mode 2 PiP, and send 101 once if something was
                // shown.
                if (pipEnabled && videoMode != 1) {
                    MediaPlayerController.setAsyncPipDisplay(false);
                }
                if (videoMode == 2 && active) {
                    PipManager.getInstance().stopAsync();
                }
                if (secondaryShown) {
                    if (videoMode == 1) {
                        MediaPlayerController.setPipDisplay(false);
                    }
                    notifyListeners(new TrackRequest(101, 0L, videoMode, PipManager.getInstance().isActive(), null));
                    secondaryShown = false;
                    currentScene = null;
                }
            }
            // Updated on every run that gets this far, so changes are detected relative to the
            // previous run.
            lastAvailability = isActive;
            lastChannel = currentIndex;
        } catch (NullPointerException _ex) {
            Log.info(cachedClass == null ? (cachedClass = loadClass("SecondaryVideoChecker")) : cachedClass, "###NullPointer Exception at checkSecondaryVideo()!");
            _ex.printStackTrace();
            cancel();
            release();
        }
    }

    public final float getPlaybackRate() {
        return playbackRate;
    }

    /**
     * The same rate is ignored. Going from another rate to 0.0 suspends lookups, and going to 1.0
     * shows the mode 1 display again when register 509 is set. For example, playing at 2.0, then
     * 0.0, then 1.0 suspends on the first change. It resumes on the second change, showing or
     * hiding the display by a fresh database lookup. A plain 1.0 to 0.0 change does nothing here.
     */
    public final void setPlaybackRate(float rate) {
        if (rate == playbackRate) {
            return;
        }
        Log.trace(getClass(),
            (new StringBuffer()).append("@@@@@ Current Rate = ").append(rate).toString());
        if (!isStandardRate(playbackRate) && isStandardRate(rate)) {
            if (rate == 0.0F) {
                rateSuspended = true;
            } else if (RegisterFlags.isRegister509Set() && PipManager.getInstance().getPipState() == 1) {
                MediaPlayerController.setPipDisplay(true);
            }
        } else if (isStandardRate(playbackRate) && isStandardRate(rate) && rateSuspended) {
            rateSuspended = false;
            if (RegisterFlags.isRegister509Set() && PipManager.getInstance().getPipState() == 1) {
                long mediaTime = MediaPlayerController.getMediaTime();
                ItemTable db = PipManager.getInstance().pipDb;
                int nextAudio = MediaPlayerController.getCurrentPlaylist();
                PipManager.getInstance();
                int currentIndex = PipManager.getCurrentIndex();
                TimeSlot scene;
                if ((scene = db.getEntryAt(nextAudio, mediaTime, currentIndex)) != null) {
                    MediaPlayerController.setPipDisplay(true);
                } else {
                    MediaPlayerController.setPipDisplay(false);
                }
            }
        }
        playbackRate = rate;
    }

    private static boolean isStandardRate(float rate) {
        // Exact float comparison: only 1.0 and 0.0 count as standard, so a rate such as 0.5 counts
        // as non-standard.
        return rate == 1.0F || rate == 0.0F;
    }

    public final void addListener(EventCallback listener) {
        // The list is guarded by its own monitor, shared with notifyListeners and release.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public final void removeListener(EventCallback listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void notifyListeners(TrackRequest event) {
        if (listeners != null) {
            synchronized (listeners) {
                // Callbacks run on the timer thread while the list lock is held, in registration
                // order.
                for (int i = 0; i < listeners.size(); i++) {
                    EventCallback callback;
                    (callback = (EventCallback) listeners.get(i)).onEvent(event);
                }
            }
        }
    }

    /**
     * After this, listeners is null and notifyListeners does nothing.
     */
    public final void release() {
        if (listeners != null) {
            synchronized (listeners) {
                listeners.clear();
                listeners = null;
            }
        }
        currentScene = null;
        currentSegment = null;
    }

    private static boolean isValidVideoMode(int mode) {
        boolean valid = false;
        // True for 1 through 32 inclusive; it is called with the current PiP index.
        if (mode >= 1 && mode <= 32) {
            valid = true;
        }
        return valid;
    }

    public final long getBaseTime() {
        return baseTime;
    }

    public final void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setPendingStart(boolean pendingStart) {
        this.pendingStart = pendingStart;
    }

    public static Class loadClass(String className) {
        try {
            return Class.forName("unnamed." + className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // ---- State ----
    private float playbackRate = 1.0F;
    private boolean segmentShown;
    private int lastChannel;
    private boolean secondaryShown;
    private TimeRange currentSegment;
    private TimeSlot currentScene;
    private List listeners = new ArrayList();
    private boolean lastAvailability;
    private boolean rateSuspended;
    private int videoMode = 0;
    /**
     * Volatile, so writes made through the setters are seen by the next run on the timer thread.
     */
    public volatile boolean active;
    public volatile long baseTime;
    private static final long SCENE_MARGIN_NANOS = 50000000L;
    public volatile boolean pendingStart;
    public static Class cachedClass;

    /**
     * lastChannel starts at the current index, so the first run does not treat it as a change.
     * baseTime -1 means not yet captured.
     */
    public SecondaryVideoChecker() {
        PipManager.getInstance();
        lastChannel = PipManager.getCurrentIndex();
        secondaryShown = false;
        active = false;
        baseTime = -1L;
        pendingStart = false;
    }
}

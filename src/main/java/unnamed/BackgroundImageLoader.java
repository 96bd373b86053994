/*
 * Loads one HAVi background image from a file under a disc mount point and holds it until release.
 * The constructor resolves the mount point through a ServiceDomain and builds the file path. It
 * then calls load(), which creates the HBackgroundImage and starts its asynchronous load with a
 * listener. On success the listener registers the image with ImageLoader; release() unregisters it
 * and flushes it. When waitForLoad is set, load() blocks on lock until either listener callback
 * notifies it, but the public constructor always passes false, so construction returns without
 * waiting.
 */
package unnamed;


import java.io.File;
import java.io.IOException;

import org.bluray.net.BDLocator;
import org.dvb.dsmcc.DSMCCObject;
import org.dvb.dsmcc.ServiceDomain;
import org.havi.ui.HBackgroundImage;
import org.havi.ui.event.HBackgroundImageEvent;
import org.havi.ui.event.HBackgroundImageListener;

//BackgroundImageLoader : background image loader.

public final class BackgroundImageLoader {
    /**
     * Assigned in load() before the asynchronous load finishes, so a non-null value does not mean
     * the image data is ready. It is null after release() or after an interrupted wait.
     */
    public HBackgroundImage backgroundImage;
    /**
     * Monitor that the constructing thread waits on and that the listener callbacks notify; it is
     * used only when waitForLoad is true.
     */
    private Object lock = new Object();
    public File imageFile;
    private boolean waitForLoad;
    private static final boolean DEBUG = false;

    public BackgroundImageLoader(int aMountPoint, String path) {
        this(aMountPoint, path, false);
    }

    /**
     * The path is resolved against the mount point; when resolveMountPoint returns null, new
     * File(null, path) treats path on its own.
     */
    private BackgroundImageLoader(int aMountPoint, String path, boolean waitForLoad) {
        this.waitForLoad = waitForLoad;
        File mountPoint = resolveMountPoint(aMountPoint);
        this.imageFile = new File(mountPoint, path);

        // Lazily caches the Screen class in the shared static field so that log lines are tagged
        // with it; the same pattern repeats throughout the class.
        final Class clazz = ownerClass == null ? (ownerClass = loadClass("Screen")) : ownerClass;
        Log.trace(clazz, "File " + this.imageFile + " : exist = " + this.imageFile.exists());

        load();
        // load() creates the image object before loading starts, so this only throws when
        // getCanonicalPath failed or an interrupted wait discarded the image; a failure reported
        // later through imageLoadFailed does not reach this check.
        if (backgroundImage == null) {
            throw new AppException("Fail to load a background image:" + path);
        }
    }

    /**
     * A second call finds both fields null and does nothing. Unregistering comes first, then the
     * image data is flushed.
     */
    public final void release() {
        if (backgroundImage != null) {
            ImageLoader.untrackBackgroundImage(backgroundImage);
            backgroundImage.flush();
            backgroundImage = null;
        }
        if (imageFile != null) {
            imageFile = null;
        }
    }

    private void load() {
        try {
            // getCanonicalPath can throw IOException, which is caught below and leaves
            // backgroundImage null.
            backgroundImage = new HBackgroundImage(this.imageFile.getCanonicalPath());

            // load returns before the image is ready; one of the two callbacks runs later.
            backgroundImage.load(new HBackgroundImageListener() {
                public final void imageLoaded(HBackgroundImageEvent e) {
                    final Class clazz = ownerClass == null ? (ownerClass = loadClass("Screen")) : ownerClass;
                    Log.debug(clazz, "The background image is loaded.");
                    // Only a successful load registers the image with ImageLoader.
                    ImageLoader.trackBackgroundImage(imageOf(BackgroundImageLoader.this));
                    // Notifies only when a thread may be waiting in load().
                    if (isWaitingForLoad(BackgroundImageLoader.this)) {
                        synchronized (lockOf(BackgroundImageLoader.this)) {
                            lockOf(BackgroundImageLoader.this).notify();
                        }
                    }
                }

                public final void imageLoadFailed(HBackgroundImageEvent event) {
                    final Class clazz = ownerClass == null ? (ownerClass = loadClass("Screen")) : ownerClass;
                    Log.error(clazz, "Could not load the background image.");
                    if (isWaitingForLoad(BackgroundImageLoader.this)) {
                        synchronized (lockOf(BackgroundImageLoader.this)) {
                            lockOf(BackgroundImageLoader.this).notify();
                        }
                    }
                }
            });
            try {
                // Waits until either callback notifies lock; this happens only when waitForLoad is
                // true.
                if (waitForLoad) {
                    synchronized (lock) {
                        lock.wait();
                    }
                }
            } catch (InterruptedException e) {
                // If interrupted while waiting, the image is discarded so that the constructor's
                // null check throws.
                Log.logException(getClass(), e);

                if (backgroundImage != null) {
                    ImageLoader.untrackBackgroundImage(backgroundImage);
                    backgroundImage.flush();
                    backgroundImage = null;
                }
            }
        } catch (IOException e) {
            Log.logException(getClass(), e);
        }
    }

    /**
     * Attaches a new ServiceDomain to a locator built from targetMountPoint and returns that
     * domain's mount point as a directory.
     */
    private static File resolveMountPoint(int targetMountPoint) {
        try {
            ServiceDomain sd = new ServiceDomain();
            Log.trace(ownerClass == null ? (ownerClass = loadClass("Screen")) : ownerClass, "sd = " + sd);

            // Only the third argument comes from the caller; the others stay null and -1.
            BDLocator loc = new BDLocator(null, -1, targetMountPoint, -1);
            Log.trace(ownerClass == null ? (ownerClass = loadClass("Screen")) : ownerClass, "loc = " + loc);
            sd.attach(loc);
            Log.trace(ownerClass == null ? (ownerClass = loadClass("Screen")) : ownerClass, "attached");

            DSMCCObject obj = sd.getMountPoint();
            Log.trace(ownerClass == null ? (ownerClass = loadClass("Screen")) : ownerClass, "Moint Point = " + obj);
            // DSMCCObject extends java.io.File, so the mount point serves directly as the parent
            // directory.
            return obj;
        } catch (Exception e) {
            // Any failure is logged and null is returned, so the constructor builds the file from
            // path alone.
            Log.logException(ownerClass == null ? (ownerClass = loadClass("Screen")) : ownerClass, e);
        }
        return null;
    }

    public final File getFile() {
        return this.imageFile;
    }

    public final HBackgroundImage getImage() {
        return this.backgroundImage;
    }

    public static Class ownerClass;

    /**
     * Resolves a class in package unnamed by its simple name; a missing class becomes
     * NoClassDefFoundError, an Error that the catch blocks catching Exception do not intercept.
     */
    public static Class loadClass(String name) {
        try {
            return Class.forName("unnamed." + name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Static accessors that the anonymous listener uses to reach this instance's private fields.
     */
    public static HBackgroundImage imageOf(BackgroundImageLoader b) {
        return b.backgroundImage;
    }

    public static boolean isWaitingForLoad(BackgroundImageLoader b) {
        return b.waitForLoad;
    }

    public static Object lockOf(BackgroundImageLoader b) {
        return b.lock;
    }
}

/*
 * Loads up to two properties files from under the virtual file system root given by BluRayConfig
 * and hands both to the subclass's ResourceLoader. A subclass names the files, and a null name
 * skips that file. A missing primary file is logged and raised as AppException. A missing
 * secondary file is logged and passed on as null. release clears the primary properties and lets
 * the handler release its own state.
 */
package unnamed;


import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public abstract class PropertiesLoader {

    public abstract String getPrimaryFileName();

    public abstract String getSecondaryFileName();

    /**
     * Runs in fixed order: primary, then secondary, then the handler. If the primary file is
     * missing, the exception leaves before the handler is called. Other I/O errors from reading
     * either file propagate, and the finally blocks close any stream that was opened.
     */
    public final void load() throws IOException, ConfigurationException {
        FileInputStream primaryStream = null;
        if (getPrimaryFileName() != null) {
            primaryProperties = new Properties();
            String primaryRoot = BluRayConfig.getVfsRoot();
            // A null root becomes an empty string, so the file name is used as the whole path.
            String primaryPath = (primaryRoot == null ? "" : primaryRoot) + getPrimaryFileName();
            try {
                primaryStream = new FileInputStream(primaryPath);
                primaryProperties.load(primaryStream);
            } catch (FileNotFoundException _ex) {
                _ex.printStackTrace();
                Log.error(cachedClass == null ? (cachedClass = loadClass("PropertiesLoader"))
                    : cachedClass, (new StringBuffer())
                    .append(primaryPath).append(": file not found").toString());
                // The message repeats the logged text, which holds the full path that failed.
                throw new AppException((new StringBuffer())
                    .append(primaryPath).append(": file not found").toString());
            } finally {
                if (primaryStream != null) {
                    primaryStream.close();
                }
            }
        }
        FileInputStream secondaryStream = null;
        if (getSecondaryFileName() != null) {
            secondaryProperties = new Properties();
            String secondaryRoot = BluRayConfig.getVfsRoot();
            String secondaryPath = (secondaryRoot == null ? "" : secondaryRoot) + getSecondaryFileName();
            try {
                secondaryStream = new FileInputStream(secondaryPath);
                secondaryProperties.load(secondaryStream);
            } catch (FileNotFoundException _ex) {
                // The secondary file is optional
                secondaryProperties = null;
                Log.error(cachedClass == null ? (cachedClass = loadClass("PropertiesLoader"))
                        : cachedClass,
                        (new StringBuffer()).append(secondaryPath)
                        .append(": file not found").toString());
            } finally {
                if (secondaryStream != null) {
                    secondaryStream.close();
                }
            }
        }
        // When a file name is null, its field is not reset here, so the handler gets whatever that
        // field already held: null, or the Properties from an earlier load.
        getResultHandler().load(primaryProperties, secondaryProperties);
    }

    public abstract ResourceLoader getResultHandler();

    public final Properties getPrimaryProperties() {
        return primaryProperties;
    }

    /**
     * getResultHandler is called twice, once for the null check and once for the release.
     */
    public final void release() {
        if (primaryProperties != null) {
            primaryProperties.clear();
            primaryProperties = null;
        }
        if (getResultHandler() != null) {
            getResultHandler().release();
        }
    }

    // ---- State ----
    public Properties primaryProperties;
    private Properties secondaryProperties;
    /**
     * Filled on first use by the logging calls in load, then reused.
     */
    public static Class cachedClass;

    // ---- Helpers ----
    public static Class loadClass(String className) {
        // Prefixes the package name. An unknown class becomes a NoClassDefFoundError, which is an
        // Error rather than a checked exception.
        try {
            return Class.forName("unnamed." + className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

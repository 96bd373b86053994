package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.tv.xlet.XletContext;

/**
 * The application's persistent store: the resume record ({@link TitleHeader},
 * read into the application's keyState) and the bookmarks
 * ({@link BookmarkData}, read into its options), kept under
 * dvb.persistent.root/org id/app id/.
 */
public final class AppSettings extends PersistentStateStore {

    private static AppSettings instance = new AppSettings();

    /** update.properties' version, as 32 hex digits. */
    public String updateVersion;
    /** config.xml's Rental and Single (2 Y, 1 N, 0 -, 3 other). */
    public int rentalStatus;
    public int singleStatus;

    private boolean opened = false;

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /** Opens the store for the xlet and reads the saved resume record and bookmarks. */
    public final void load(XletContext xletContext) throws IOException {
        open(xletContext);
        opened = true;
        readResume();
        readBookmark();
    }

    /** True when the store could be opened, so state can be kept. */
    public final boolean isResumeAllowed() {
        return opened;
    }

    /** True when the disc has a saved resume record. */
    public final boolean isDiscMode() {
        return isResumeLoaded();
    }

    /**
     * Keeps the playing title's state as the resume record, stamped with the
     * disc's version, Rental and Single; StateSink writes it when the
     * application stops.
     */
    public final void record(int titleNumber, boolean playlistFlag, int currentPlaylistId, long currentPlaylistMediaTime,
            boolean flagOne, boolean flagTwo, boolean flagThree, int secondaryVideoId, int primaryAudioId,
            boolean audioFlag, int secondaryAudioId, boolean subtitleFlag, boolean pipFlag, int subtitleId,
            boolean angleFlag, int secondarySubtitleId, int angleNumber) {
        try {
            ((TmeMainApp) BaseXlet.getRootScreen()).keyState = new TitleHeader(updateVersion, rentalStatus, singleStatus,
                    titleNumber, playlistFlag, currentPlaylistId, currentPlaylistMediaTime, flagOne, flagTwo, flagThree,
                    secondaryVideoId, primaryAudioId, audioFlag, secondaryAudioId, subtitleFlag, pipFlag, subtitleId,
                    angleFlag, secondarySubtitleId, angleNumber, false, false, false, false, false, 0, 0, 0L,
                    false, false, 0, 0, false, 0, false, false, 0, 0, 0, 0, false, 0, false, 0, false, 0,
                    new int[0], new String[0]);
        } catch (ConfigurationException e) {
            Log.logException(getClass(), e);
        }
    }

    public final String getResumePath() {
        return "resume.dat";
    }

    public final String getBookmarkPath() {
        return "bookmark.dat";
    }

    public final boolean readResumeData(File resumeFile) {
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(resumeFile));
            TitleHeader header = new TitleHeader();
            in.readFully(header.versionBytes);
            in.readFully(header.rentalSingleBytes);
            in.readFully(header.titleBytes);
            in.readFully(header.playlistBytes);
            in.readFully(header.mediaTimeBytes);
            in.readFully(header.primaryFlagBytes);
            in.readFully(header.featureFlagBytes);
            in.readFully(header.featureVersionBytes);
            in.readFully(header.featurePlaylistBytes);
            in.readFully(header.featureMediaTimeBytes);
            in.readFully(header.featureBytesOne);
            in.readFully(header.featureBytesTwo);
            in.readFully(header.topicFlagBytes);
            in.readFully(header.topicIdBytes);
            in.readFully(header.gprCountBytes);
            header.prepareGprBytes();
            in.readFully(header.gprBytes);
            header.parseAll();
            ((TmeMainApp) BaseXlet.getRootScreen()).keyState = header;
            return true;
        } catch (IOException e) {
            Log.logException(getClass(), e);
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    public final boolean writeResumeData(File resumeFile) {
        TitleHeader header = ((TmeMainApp) BaseXlet.getRootScreen()).keyState;
        if (header == null) {
            return false;
        }
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(resumeFile));
            out.write(header.versionBytes);
            out.write(header.rentalSingleBytes);
            out.write(header.titleBytes);
            out.write(header.playlistBytes);
            out.write(header.mediaTimeBytes);
            out.write(header.primaryFlagBytes);
            out.write(header.featureFlagBytes);
            out.write(header.featureVersionBytes);
            out.write(header.featurePlaylistBytes);
            out.write(header.featureMediaTimeBytes);
            out.write(header.featureBytesOne);
            out.write(header.featureBytesTwo);
            out.write(header.topicFlagBytes);
            out.write(header.topicIdBytes);
            out.write(header.gprCountBytes);
            out.write(header.gprBytes);
            return true;
        } catch (IOException e) {
            Log.logException(getClass(), e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public final boolean readBookmarkData(File bookmarkFile) {
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(bookmarkFile));
            BookmarkData data = new BookmarkData();
            in.readFully(data.sizeBytes);
            data.allocVersionBuffers();
            in.readFully(data.versionBytes);
            in.readFully(data.countBytes);
            data.allocTimeBuffer();
            in.readFully(data.timeBytes);
            data.decode();
            ((TmeMainApp) BaseXlet.getRootScreen()).options = data;
            return true;
        } catch (IOException e) {
            Log.logException(getClass(), e);
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    public final boolean writeBookmarkData(File bookmarkFile) {
        BookmarkData data = ((TmeMainApp) BaseXlet.getRootScreen()).options;
        if (data == null) {
            return false;
        }
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(bookmarkFile));
            out.write(data.getSizeBytes());
            out.write(data.getVersionBytes());
            out.write(data.getCountBytes());
            out.write(data.getTimeBytes());
            return true;
        } catch (IOException e) {
            Log.logException(getClass(), e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Builds per-stream tables for one player from a Properties set. The player's IndexProvider lists
 * the stream indices. Each array is sized to the last index plus one and prefilled with -1 or
 * null, and only the listed slots are parsed. getPixelType and the stream getters map bad indices
 * to -100 or null instead of throwing, and release drops the tables.
 */
package unnamed;

import java.awt.Dimension;
import java.util.Properties;

public final class StreamSet extends TrackIndex implements LocaleCodes {

    private static final String KEY_P = "p";
    private static final String KEY_S = "s";
    private static final String KEY_PT = "pt";

    private float[] frameRates;
    private Dimension[] resolutions;
    private int[] aspectRatios;
    private int pixelTypes[] = null;
    private SecondaryAudioTracks[] primaryStreams;
    private SubtitleStreamTable[] secondaryStreams;

    public StreamSet(int playerId, Properties properties) throws ConfigurationException {
        try {
            // Combined with a stream index and a suffix, for player 2 and index 5 this gives keys
            // such as "p2s5id", "p2s5vp" and "p2s5fr".
            String playerKey = KEY_P + playerId + KEY_S;
            IndexProvider provider = ChapterTable.getInstance().getIndexProviderById(playerId);

            if (provider == null) {
                // With no provider, every array declared here stays null; getPixelType and the
                // stream getters then give -100 or null.
                return;
            }

            int[] indices = provider.getIndices();
            // The capacity comes from the last entry, so the list must end with its largest index:
            // for {0, 2, 5} the capacity is 6, and slots 1, 3 and 4 keep -1 or null. An empty list
            // makes indices[-1] throw, which the catch turns into ConfigurationException.
            int capacity = indices[indices.length - 1] + 1;

            idValues = new int[capacity];
            vpValues = new int[capacity];
            ppValues = new int[capacity];
            pixelTypes = new int[capacity];
            frameRates = new float[capacity];
            resolutions = new Dimension[capacity];
            aspectRatios = new int[capacity];
            primaryStreams = new SecondaryAudioTracks[capacity];
            secondaryStreams = new SubtitleStreamTable[capacity];

            for (int k = 0; k < capacity; k++) {
                idValues[k] = -1;
                vpValues[k] = -1;
                ppValues[k] = -1;
                pixelTypes[k] = -1;
                frameRates[k] = -1;
                resolutions[k] = null;
                aspectRatios[k] = -1;
                primaryStreams[k] = null;
                secondaryStreams[k] = null;
            }

            for (int k = 0; k < indices.length; k++) {
                // A missing key makes getProperty return null, and Integer.parseInt(null) throws
                // NumberFormatException, so one absent entry fails the whole constructor.
                idValues[indices[k]] = Integer.parseInt(properties.getProperty(playerKey + indices[k] + "id"));
                vpValues[indices[k]] = Integer.parseInt(properties.getProperty(playerKey + indices[k] + "vp"));
                ppValues[indices[k]] = Integer.parseInt(properties.getProperty(playerKey + indices[k] + "pp"));
                pixelTypes[indices[k]] = Integer.parseInt(properties.getProperty(playerKey + indices[k] + KEY_PT));

                primaryStreams[indices[k]] = new SecondaryAudioTracks(playerId, indices[k], properties);
                secondaryStreams[indices[k]] = new SubtitleStreamTable(playerId, indices[k], properties);

                frameRates[indices[k]] = Float.parseFloat(properties.getProperty(playerKey + indices[k] + "fr"));
                resolutions[indices[k]] = new Dimension(
                    Integer.parseInt(properties.getProperty(playerKey + indices[k] + "rw")),
                    Integer.parseInt(properties.getProperty(playerKey + indices[k] + "rh"))
                );
                aspectRatios[indices[k]] = Integer.parseInt(properties.getProperty(playerKey + indices[k] + "ar"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.logException(getClass(), ex);
            // Only the message is carried into the ConfigurationException; arrays filled before
            // the failure stay on the object.
            throw new ConfigurationException(ex.getMessage());
        }
    }

    private int getPixelType(int index) {
        // An index out of range and a null array both end in the catch and give -100, which
        // differs from the -1 of unlisted slots.
        int type = -100;
        try {
            type = pixelTypes[index];
        } catch (Exception ex) {
            type = -100;
        }
        return type;
    }

    public final SecondaryAudioTracks getPrimaryStream(int index) {
        if (primaryStreams == null) {
            return null;
        }

        SecondaryAudioTracks streamInfo = null;
        try {
            streamInfo = primaryStreams[index];
        } catch (Exception ex) {
            streamInfo = null;
        }
        return streamInfo;
    }

    public final SubtitleStreamTable getSecondaryStream(int index) {
        if (secondaryStreams == null) {
            return null;
        }

        SubtitleStreamTable secondaryStream = null;
        try {
            secondaryStream = secondaryStreams[index];
        } catch (Exception ex) {
            secondaryStream = null;
        }
        return secondaryStream;
    }

    public final void release() {
        // After this, getPixelType gives -100, while getFrameRate, getResolution and
        // getAspectRatio index their arrays with no check.
        super.clear();
        pixelTypes = null;
        if (resolutions != null) {
            for (int j = 0; j < resolutions.length; j++) {
                resolutions[j] = null;
            }
        }
        frameRates = null;
        resolutions = null;
        aspectRatios = null;
    }

    private float getFrameRate(int index) {
        return frameRates[index];
    }

    private Dimension getResolution(int index) {
        return resolutions[index];
    }

    private int getAspectRatio(int index) {
        return aspectRatios[index];
    }
}

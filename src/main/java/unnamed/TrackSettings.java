/*
 * Reads one track's video settings from Properties using keys made of the prefix p, the track
 * number and a suffix, e.g. p3vp, p3pp, p3t, p3fr, p3rw, p3rh and p3ar for track 3. A missing or
 * malformed value fails parsing. The stack trace is then printed and logged, and a
 * ConfigurationException is thrown with the cause's message. Only slot 1 of the two inherited
 * index arrays is filled, and slot 0 stays -1.
 */
package unnamed;

import java.awt.Dimension;
import java.util.Properties;

public final class TrackSettings extends TrackIndex implements LocaleCodes
{
    // Key prefix for track entries
    private static final String PREFIX = "p";
    // Key variant for duration 
    private static final String DURATION_KEY = "t";
    // Index read by the track getters
    private static final int DEFAULT_INDEX = 1;

    public float frameRate;
    public Dimension resolution;
    public int aspectRatio;
    public long duration;
    public TrackSettings(int i, Properties props) throws ConfigurationException {
        try {
            // Build key prefix for this track
            StringBuffer sb = new StringBuffer();
            sb.append(PREFIX);
            sb.append(i);
            String keyBase = sb.toString();

            // Initialize index arrays
            idValues = new int[2];
            vpValues = new int[2];
            for (int j = 0; j < 2; j++)
            {
                idValues[j] = -1;
                vpValues[j] = -1;
            }
            // idValues[1] is read from the vp key and vpValues[1] from the pp key, and
            // getVideoTrack and getPlayTrack return them.
            idValues[1] = Integer.parseInt(props.getProperty((new StringBuffer()).append(keyBase).append("vp").toString()));
            vpValues[1] = Integer.parseInt(props.getProperty((new StringBuffer()).append(keyBase).append("pp").toString()));

            // Read timing values
            duration = Long.parseLong(props.getProperty(keyBase + "t"));
            // Parsed as a float, so a fractional rate such as 23.976 keeps its fraction.
            frameRate = Float.parseFloat(props.getProperty(keyBase + "fr"));

            // Parse resolution and aspect ratio
            resolution = new Dimension(Integer.parseInt(props.getProperty((new StringBuffer()).append(keyBase).append("rw").toString()))         // width
                , Integer.parseInt(props.getProperty((new StringBuffer()).append(keyBase).append("rh").toString())));                             // height
            aspectRatio = Integer.parseInt(props.getProperty((new StringBuffer()).append(keyBase).append("ar").toString()));
            return;
        } catch(Exception exception) {
            Throwable throwable = exception;
            exception.printStackTrace();
            Log.logException(getClass(), throwable);
            throw new ConfigurationException(throwable.getMessage());
        }
    }

    public final int getVideoTrack() {
        return getIdValue(DEFAULT_INDEX);
    }

    public final int getPlayTrack() {
        return getVpValue(DEFAULT_INDEX);
    }

    /**
     * Clears the inherited index data and drops the resolution, after which getResolution returns
     * null.
     */
    public final void release() {
        super.clear();
        resolution = null;
    }

    // accessor for getFrameRate
    public final float getFrameRate() {
        return frameRate;
    }

    // accessor for getResolution
    public final Dimension getResolution() {
        return resolution;
    }

    // accessor for getAspectRatio
    public final int getAspectRatio() {
        return aspectRatio;
    }

    // accessor for getDuration
    public final long getDuration() {
        return duration;
    }
}

/*
 * Loads the audio stream attributes of one playlist from a Properties table into arrays indexed by
 * stream number, so each getter answers with a single array read. By default the constructor chain
 * uses key "a" and the main path. The main constructor counts the streams of the main path and of
 * every listed sub path, and sizes all arrays to that total plus one. It fills every slot with
 * -100, "" or -1, then overwrites the slots named by each entry's stream number. Getters fall back
 * to the fill value for numbers outside the arrays, or after release has cleared them.
 */
package unnamed;


import java.util.Properties;

public class PlaylistAudioTracks extends TrackIndex implements TrackConstants2
{

    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final int VALUE_5 = 5;
    public static final int VALUE_6 = 6;
    public static final int VALUE_7 = 7;
    public static final int VALUE_8 = 8;
    public static final int VALUE_9 = 9;
    public static final int VALUE_10 = 10;
    public static final int VALUE_11 = 11;
    public static final int GROUP_ONE = 1;
    public static final int GROUP_TWO = 2;
    public static final int GROUP_THREE = 3;
    public static final int UNSET_VALUE = -1;
    public static final int ZERO_VALUE = 0;
    public static final int ONE_VALUE = 1;
    public static final int TWO_VALUE = 2;
    private int[] languageIds = null;
    private String[] labels = null;
    private int[] codecs = null;
    private int[] channelCounts = null;
    private int[] streamTypes = null;
    /**
     * Property keys are spelled from these same letters. For playlist 3, key "a" and the main
     * path, the count is under p3man and entry 2 under p3ma2sn, p3ma2lc and so on. Sub path 1 has
     * its count under p3c1an and its entry 1 under p3c1a1sn.
     */
    private static final String PREFIX_PLAYLIST = "p";
    private static final String PREFIX_STREAM = "s";
    private static final String SUFFIX_MAIN = "m";
    private static final String SUFFIX_COUNT = "c";
    private static final String SUFFIX_NUMBER = "n";
    private static final String SUFFIX_AUDIO = "a";
    private static final String KEY_LANGUAGE = "lc";
    private static final String KEY_LABEL = "sl";
    private static final String KEY_TYPE = "ty";
    private static final String KEY_STREAM_NUMBER = "sn";
    private static final String KEY_CODING = "co";
    private static final String KEY_CHANNELS = "ch";
    /**
     * Inserted after the path part of every key; release sets it to null.
     */
    public String playlistKey;

    public PlaylistAudioTracks(int playlistId, Properties properties)
    throws ConfigurationException
    {
        this(playlistId, "a", properties);
    }

    public PlaylistAudioTracks(int playlistId, String key, Properties properties)
    throws ConfigurationException
    {
        this(playlistId, 0, key, properties);
    }

    // Reads the stream attributes of the main path and of every sub path, indexed by stream number
    public PlaylistAudioTracks(int playlistId, int subIndex, String key, Properties properties)
    throws ConfigurationException
    {
        playlistKey = key;
        try {
            String playlistKeyBase;
            // subIndex 0 reads main-path keys pNm followed by the key. Any other value reads pNs,
            // the sub index, m and the key. The count base moves the same way.
            if (subIndex == 0)
                playlistKeyBase = new StringBuffer().append("p").append(playlistId).append("m").append(playlistKey).toString();
            else
                playlistKeyBase = new StringBuffer().append("p").append(playlistId).append("s").append(subIndex).append("m").append(playlistKey).toString();
            String countKeyBase;
            if (subIndex == 0)
                countKeyBase = new StringBuffer().append("p").append(playlistId).append("c").toString();
            else
                countKeyBase = new StringBuffer().append("p").append(playlistId).append("s").append(subIndex).append("c").toString();
            String property;
            // Only a missing main-path count leads to the fixed arrays below. Any other missing
            // numeric key makes parseInt throw, which ends as a ConfigurationException.
            if ((property = properties.getProperty(new StringBuffer().append(playlistKeyBase).append("n").toString())) == null) {
                // No entries for this playlist: a single default stream
                languageIds = (new int []{-100, 6647399});
                labels = (new String [] {
                    "", ""
                });
                codecs = (new int []{-100, 1});
                channelCounts = (new int []{-100, 2});
                streamTypes = (new int []{-100, 1});
                idValues = (new int []{-1, 0});
                vpValues = (new int []{-1, 0});
                ppValues = (new int []{-1, -1});
                return;
            }
            int playlistCount = Integer.parseInt(property);
            // Once the main count exists, the sub-path count must exist too. If it is 0, both
            // sub-path loops do nothing.
            int subPlaylistCount = Integer.parseInt(properties.getProperty(new StringBuffer().append(countKeyBase).append("n").toString()));
            int totalStreams = playlistCount;
            int index = 1;
            do {
                if (index > subPlaylistCount)
                    break;
                // Each sub path adds its own stream count. For example, 2 main streams plus sub
                // paths holding 1 and 3 give totalStreams 6 and arrays of length 7.
                totalStreams += Integer.parseInt(properties.getProperty(new StringBuffer().append("p").append(playlistId).append("c").append(index).append(playlistKey).append("n").toString()));
                index++;
            } while (true);
            if (Log.debugEnabled)
                Log.debug(getClass(), new StringBuffer().append("total audio streams for playlist ").append(playlistId).append(" = ").append(totalStreams).toString());
            // Arrays are one longer than the total because they are indexed directly by stream
            // number, so numbers 0 to totalStreams fit. A larger number throws
            // ArrayIndexOutOfBoundsException and fails construction.
            languageIds = new int [totalStreams + 1];
            labels = new String [totalStreams + 1];
            codecs = new int [totalStreams + 1];
            channelCounts = new int [totalStreams + 1];
            streamTypes = new int [totalStreams + 1];
            idValues = new int [totalStreams + 1];
            vpValues = new int [totalStreams + 1];
            ppValues = new int [totalStreams + 1];
            index = 0;
            // Every slot gets its fill value first, so a stream number that no entry names reads
            // back as -100, "" or -1.
            do {
                if (index >= totalStreams + 1)
                    break;
                languageIds[index] = -100;
                labels[index] = "";
                codecs[index] = -100;
                channelCounts[index] = -100;
                streamTypes[index] = -100;
                idValues[index] = -1;
                vpValues[index] = -1;
                ppValues[index] = -1;
                index++;
            } while (true);
            index = 1;
            do {
                if (index > playlistCount)
                    break;
                // The entry's sn value picks the slot, not the entry's position in the list. If
                // two entries give the same stream number, the later one overwrites the earlier.
                int streamNumber = Integer.parseInt(properties.getProperty(new StringBuffer().append(playlistKeyBase).append(index).append("sn").toString()));
                languageIds[streamNumber] = Integer.parseInt(properties.getProperty(new StringBuffer().append(playlistKeyBase).append(index).append("lc").toString()));
                // A missing label is stored as null rather than failing, unlike the numeric keys.
                labels[streamNumber] = properties.getProperty(new StringBuffer().append(playlistKeyBase).append(index).append("sl").toString());
                streamTypes[streamNumber] = Integer.parseInt(properties.getProperty(new StringBuffer().append(playlistKeyBase).append(index).append("ty").toString()));
                codecs[streamNumber] = Integer.parseInt(properties.getProperty(new StringBuffer().append(playlistKeyBase).append(index).append("co").toString()));
                channelCounts[streamNumber] = Integer.parseInt(properties.getProperty(new StringBuffer().append(playlistKeyBase).append(index).append("ch").toString()));
                idValues[streamNumber] = Integer.parseInt(properties.getProperty(new StringBuffer().append(playlistKeyBase).append(index).append("vp").toString()));
                vpValues[streamNumber] = Integer.parseInt(properties.getProperty(new StringBuffer().append(playlistKeyBase).append(index).append("pp").toString()));
                ppValues[streamNumber] = Integer.parseInt(properties.getProperty(new StringBuffer().append(playlistKeyBase).append(index).append("id").toString()));
                index++;
            } while (true);
            index = 1;
            do {
                if (index > subPlaylistCount)
                    break;
                // Sub-path entries use the count base, the sub path number, the key and then the
                // entry number. Their stream numbers index the same arrays as the main path.
                int streamCount = Integer.parseInt(properties.getProperty(new StringBuffer().append(countKeyBase).append(index).append(playlistKey).append("n").toString()));
                for (int streamIdx = 1; streamIdx <= streamCount; streamIdx++) {
                    int subStreamNumber = Integer.parseInt(properties.getProperty(new StringBuffer().append(countKeyBase).append(index).append(playlistKey).append(streamIdx).append("sn").toString()));
                    languageIds[subStreamNumber] = Integer.parseInt(properties.getProperty(new StringBuffer().append(countKeyBase).append(index).append(playlistKey).append(streamIdx).append("lc").toString()));
                    labels[subStreamNumber] = properties.getProperty(new StringBuffer().append(countKeyBase).append(index).append(playlistKey).append(streamIdx).append("sl").toString());
                    streamTypes[subStreamNumber] = Integer.parseInt(properties.getProperty(new StringBuffer().append(countKeyBase).append(index).append(playlistKey).append(streamIdx).append("ty").toString()));
                    codecs[subStreamNumber] = Integer.parseInt(properties.getProperty(new StringBuffer().append(countKeyBase).append(index).append(playlistKey).append(streamIdx).append("co").toString()));
                    channelCounts[subStreamNumber] = Integer.parseInt(properties.getProperty(new StringBuffer().append(countKeyBase).append(index).append(playlistKey).append(streamIdx).append("ch").toString()));
                    idValues[subStreamNumber] = Integer.parseInt(properties.getProperty(new StringBuffer().append(countKeyBase).append(index).append(playlistKey).append(streamIdx).append("vp").toString()));
                    vpValues[subStreamNumber] = Integer.parseInt(properties.getProperty(new StringBuffer().append(countKeyBase).append(index).append(playlistKey).append(streamIdx).append("pp").toString()));
                    ppValues[subStreamNumber] = Integer.parseInt(properties.getProperty(new StringBuffer().append(countKeyBase).append(index).append(playlistKey).append(streamIdx).append("id").toString()));
                }

                index++;
            } while (true);
        }
        catch (Exception exception) {
            // Any failure, such as a missing numeric key, a non-number or an out-of-range stream
            // number, is printed, logged and rethrown as ConfigurationException with the same
            // message.
            Throwable throwable = exception;
            exception.printStackTrace();
            // The class is looked up by name once, then reused from cachedClass.
            Log.logException(cachedClass != null ? cachedClass : (cachedClass = loadClass("PlaylistAudioTracks")), throwable);
            throw new ConfigurationException(throwable.getMessage());
        }
    }

    /**
     * Negative or too-large numbers, and calls after release, all land in the catch and give -100.
     */
    public final int getLanguageId(int stream)
    {
        try {
            return languageIds[stream];
        }
        catch (Exception ex) {
            return -100;
        }
    }

    /**
     * Same lookup with "" as the fallback. A label stored as null is still returned as null.
     */
    public final String getLabel(int stream)
    {
        try {
            return labels[stream];
        }
        catch (Exception ex) {
            return "";
        }
    }

    /**
     * Same fallback rule as the other numeric getters: -100 for any failed read.
     */
    public final int getCodec(int stream)
    {
        try {
            return codecs[stream];
        }
        catch (Exception ex) {
            return -100;
        }
    }

    public final int getChannelCount(int stream)
    {
        try {
            return channelCounts[stream];
        }
        catch (Exception ex) {
            return -100;
        }
    }

    public final int getStreamType(int stream)
    {
        try {
            return streamTypes[stream];
        }
        catch (Exception ex) {
            return -100;
        }
    }

    /**
     * After this, every getter here returns its fallback, because reading the null arrays throws
     * inside their try blocks.
     */
    public final void release()
    {
        super.clear();
        languageIds = null;
        if (labels != null) {
            for (int index = 0; index < labels.length; index++)
                labels[index] = null;
            labels = null;
        }
        codecs = null;
        channelCounts = null;
        streamTypes = null;
        playlistKey = null;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
     * checked handler.
     */
    public static Class loadClass(String className)
    {
        try {
            return Class.forName("unnamed." + className);
        }
        catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Filled on first use by the constructor's error path.
     */
    public static Class cachedClass;
}

/*
 * Reads the subtitle stream table of one playlist, or of one clip in it, from a Properties map
 * into parallel arrays indexed by slot, and answers lookups by stream number. Keys are built from
 * the prefix, the playlist number, an optional clip part, a section letter and a field suffix.
 * Three groups fill consecutive slots from 1 upwards in this order: the main streams, the streams
 * of each channel, then the streams of the first text entry. Slot 0 keeps the NONE defaults as the
 * fallback. Getters turn a stream number into a slot through indexOfId, so an unlisted number
 * reads slot 0. The id, vp and pp values are kept in arrays inherited from TrackIndex.
 */
package unnamed;


import java.util.Properties;

/**
 * <p>Title: SubtitleStreamTable</p>
 * 
 * <p>Description: Subtitle stream table of a playlist, read from properties.</p>
 */
public class SubtitleStreamTable extends TrackIndex implements ConstantsKappa {

    /**
     * NONE, -1, marks an empty slot in every int array and the fallback stream number.
     */
    public static final int NONE = -1;
    public static final int FIRST = 0;

    public static final int SECOND = 1;
    public static final int THIRD = 2;

    public static final int FOURTH = 3;
    public static final int FIFTH = 4;

    /**
     * ONE picks the first text entry, which is the only text entry that is read.
     */
    public static final int ONE=1;
    public static final int TWO=2;
    public static final int THREE=3;


    /**
     * The arrays run in parallel: the same slot in each describes one stream, and all have the
     * same length.
     */
    private int[] streamIds = null;
    private int[] languageCodes = null;
    private String[] labels = null;
    private int[] purposes = null;
    private int[] types = null;
    private int[] commands = null;

    /**
     * Pieces of the property keys. The stream and sub-stream sections are both "s", so "s" appears
     * both between playlist and clip and between entry and stream number.
     */
    private static final String PREFIX = "p";

    private static final String STREAM_SECTION = "s";
    private static final String MAIN_SECTION = "m";
    private static final String CHANNEL_SECTION = "c";
    private static final String TEXT_SECTION = "t";
    private static final String SUB_STREAM_SECTION = "s";

    private static final String COUNT_SUFFIX = "n";

    private static final String LANGUAGE_CODE = "lc";
    private static final String STREAM_LABEL = "sl";
    private static final String TYPE = "ty";
    private static final String STREAM_NUMBER = "sn";
    private static final String PURPOSE = "pu";
    private static final String COMMAND = "cm";

    /**
     * Filled on first use by loadClass and used only to tag logged exceptions.
     */
    public static Class cachedClass;

    /**
     *  constructor for the streams of the whole playlist.
     *
     */
    public SubtitleStreamTable(int index,  Properties properties) throws ConfigurationException {

        // A clip number of 0 selects the playlist-level keys in the full constructor.
        this(index, 0, properties);
    }


    /**
     *  constructor SubtitleStreamTable. A clip number of 0 reads the playlist's streams.
     *
     */
    public SubtitleStreamTable(int playListNum, int clipNum, Properties properties) throws ConfigurationException {
        super();
        String mainKey;
        String channelKey;
        String textKey;
        String textStreamKey;
        int secondaryCount;
        int tertiaryCount;
        int totalStreams;

        try {
            if (clipNum == 0) {
                // For playlist 3, the main key is "p3ms" for clip 0 and "p3s2ms" for clip 2. Its
                // count is read from that key plus "n", for example "p3msn".
                mainKey = new StringBuffer(PREFIX).append(playListNum).append(MAIN_SECTION).append(STREAM_SECTION).toString();
            } else {
                mainKey = new StringBuffer(PREFIX).append(playListNum).append(STREAM_SECTION).append(clipNum)
                    .append(MAIN_SECTION).append(STREAM_SECTION).toString();
            }
            if (clipNum == 0) {
                // The channel key is "p3c" for clip 0 and "p3s2c" for clip 2.
                channelKey = new StringBuffer(PREFIX).append(playListNum).append(CHANNEL_SECTION).toString();
            } else {
                channelKey = new StringBuffer(PREFIX).append(playListNum).append(STREAM_SECTION).append(clipNum)
                    .append(CHANNEL_SECTION).toString();
            }
            if (clipNum == 0) {                
                // The text key is "p3t" for clip 0 and "p3s2t" for clip 2.
                textKey = new StringBuffer(PREFIX).append(playListNum).append(TEXT_SECTION).toString();
            } else {
                textKey = new StringBuffer(PREFIX).append(playListNum).append(STREAM_SECTION).append(clipNum)
                    .append(TEXT_SECTION).toString();
            }

            String prmrySTrm = properties.getProperty(new StringBuffer(mainKey).append(COUNT_SUFFIX).toString());
            if (Log.debugEnabled) {
                Log.debug(this.getClass(),
                          new StringBuffer("property gotten for ").append(mainKey).append(COUNT_SUFFIX).append(" = ").append(prmrySTrm).toString());
            }
            // With no main count, a two-slot table is stored and the constructor returns. Slot 0
            // is all -1 and slot 1 holds preset values. Both stream numbers are NONE, so indexOfId
            // returns slot 0 for every lookup.
            if (prmrySTrm == null) {
                streamIds = new int[] { NONE, NONE };
                languageCodes = new int[] { NONE, 0x656E67 };
                labels = new String[] { "", "" };
                purposes = new int[] { -1, 1 };
                types = new int[] { -1, 0x1 };
                ppValues = new int[] { -1, -1 };
                commands = new int[] { -1, 0x1 };
                idValues = new int[] { -1, 0 };
                vpValues = new int[] { -1, 0 };
                return;
            }
            // A count that is not a number throws here, and the catch below turns it into a
            // ConfigurationException.
            int primaryStreamCount = Integer.parseInt(prmrySTrm);
            String secondaryStreamNum = properties.getProperty(new StringBuffer(channelKey).append(COUNT_SUFFIX).toString());
            if (secondaryStreamNum == null) {
                secondaryCount = 0;
            } else {
                secondaryCount = Integer.parseInt(secondaryStreamNum);
            }
            totalStreams = primaryStreamCount;
            for (int i = 1; i <= secondaryCount; i++) {
                // Each channel's stream count is read from a key built from the playlist number
                // alone, for example "p3c1sn", whatever the clip number. For example, 2 main
                // streams, channels of 1 and 3 streams and a text entry of 2 give 8 streams.
                totalStreams += Integer.parseInt(properties
                                                 .getProperty(new StringBuffer(PREFIX).append(playListNum)
                                                              .append(CHANNEL_SECTION).append(i).append(STREAM_NUMBER)
                                                              .toString()));
            }
            String tertiaryStreamNum = properties.getProperty(new StringBuffer(textKey).append(COUNT_SUFFIX).toString());
            if (tertiaryStreamNum == null) {
                tertiaryCount = 0;
            } else {
                tertiaryCount = Integer.parseInt(tertiaryStreamNum);
            }
            // Only the first text entry's count, for example "p3t1sn", is added, however large the
            // text count is.
            if (tertiaryCount > 0) {
                totalStreams += Integer.parseInt(properties
                                                 .getProperty(new StringBuffer(PREFIX).append(playListNum)
                                                              .append(TEXT_SECTION).append(ONE).append(STREAM_NUMBER)
                                                              .toString()));
            }
            if (Log.debugEnabled) {
                Log.debug(this.getClass(),
                          new StringBuffer("total subtitle streams for playlist ").append(playListNum).append(" = ")
                          .append(totalStreams).toString());
            }
            // One extra slot is kept for entry 0, so 8 streams give arrays of length 9.
            streamIds = new int[totalStreams + 1];
            languageCodes = new int[totalStreams + 1];
            labels = new String[totalStreams + 1];
            purposes = new int[totalStreams + 1];
            types = new int[totalStreams + 1];
            ppValues = new int[totalStreams + 1];
            commands = new int[totalStreams + 1];
            idValues = new int[totalStreams + 1];
            vpValues = new int[totalStreams + 1];
            // Every slot starts as NONE or "", so any slot left unfilled reads -1.
            for (int i = 0; i < totalStreams + 1; i++) {
                streamIds[i] = NONE;
                languageCodes[i] = NONE;
                labels[i] = "";
                purposes[i] = NONE;
                types[i] = NONE;
                ppValues[i] = NONE;
                commands[i] = NONE;
                idValues[i] = NONE;
                vpValues[i] = NONE;
            }
            // index 0 stays as the fallback entry
            int streamId = 1;
            // Main stream i goes into the next free slot, with keys such as "p3ms1sn" and
            // "p3ms1lc". A missing key makes parseInt fail on null and ends in the catch.
            for (int i = 1; i <= primaryStreamCount; i++) {
                streamIds[streamId] = Integer.parseInt(properties.
                                                       getProperty(new StringBuffer(mainKey).append(i).append(STREAM_NUMBER)
                                                                   .toString()));
                languageCodes[streamId] = Integer
                    .parseInt(properties.getProperty(new StringBuffer(mainKey).append(i).append(LANGUAGE_CODE).toString()));
                labels[streamId] = properties.getProperty
                    (new StringBuffer(mainKey).append(i).append(STREAM_LABEL).toString());
                purposes[streamId] = Integer.parseInt
                    (properties.getProperty((new StringBuffer(mainKey).append(i).append(PURPOSE)).toString()));
                types[streamId] = Integer.parseInt
                    (properties.getProperty(new StringBuffer(mainKey).append(i).append(TYPE).toString()));                
                // Each array takes the key named here: ppValues from the "id" suffix, idValues
                // from "vp", and vpValues from "pp".
                ppValues[streamId] = Integer.parseInt(properties.
                		getProperty(new StringBuffer(mainKey).append(i).append("id").toString()));
                commands[streamId] = Integer.parseInt(properties.
                		getProperty(new StringBuffer(mainKey).append(i).append(COMMAND).toString()));                
                idValues[streamId] = Integer.parseInt(properties.
                		getProperty(new StringBuffer(mainKey).append(i).append("vp").toString()));                 
                vpValues[streamId] = Integer.parseInt(properties.
                		getProperty(new StringBuffer(mainKey).append(i).append("pp").toString()));                
                streamId++;
            }
            if (secondaryCount > 0) {
                for (int i = 1; i <= secondaryCount; i++) {
                    // Channel i's stream count comes from channelKey + i + "sn", and stream j's
                    // fields from keys such as "p3c1s2lc". Slots continue from where the main
                    // streams stopped.
                    int secondaryNum = Integer.parseInt(properties.getProperty(new StringBuffer(channelKey).append(i)
                                                                               .append(STREAM_NUMBER).toString()));
                    for (int j = 1; j <= secondaryNum; j++) {
                        streamIds[streamId] = Integer.parseInt(properties.getProperty
                                                               (new StringBuffer(channelKey).append(i).append(STREAM_SECTION).append(j)
                                                                .append(STREAM_NUMBER).toString()));
                        languageCodes[streamId] = Integer.parseInt(properties.getProperty
                                                                   (new StringBuffer(channelKey).append(i).append(STREAM_SECTION).append(j)
                                                                    .append(LANGUAGE_CODE).toString()));
                        labels[streamId] = properties.getProperty(new StringBuffer(channelKey).append(i).append
                                                                  (STREAM_SECTION).append(j).append(STREAM_LABEL).toString());
                        purposes[streamId] = Integer.parseInt(properties.getProperty
                                                              (new StringBuffer(channelKey).append(i).append(STREAM_SECTION).append
                                                               (j).append(PURPOSE).toString()));
                        types[streamId] = Integer.parseInt(properties.getProperty
                                                           (new StringBuffer(channelKey).append(i).append(STREAM_SECTION).append(j)
                                                            .append(TYPE).toString()));
                        ppValues[streamId] = Integer.parseInt(properties.getProperty
                                                               (new StringBuffer(channelKey).append(i).append(STREAM_SECTION).
                                                            		    append(j).append("id").toString()));
                        commands[streamId] = Integer.parseInt(properties.getProperty
                                                              (new StringBuffer(channelKey).append(i).append(STREAM_SECTION).append(j)
                                                               .append(COMMAND).toString()));                        
                        idValues[streamId] = Integer.parseInt(properties.getProperty
                                                              (new StringBuffer(channelKey).append(i).append(STREAM_SECTION).
                                                            		  append(j).append("vp").toString()));                        
                        vpValues[streamId] = Integer.parseInt(properties.getProperty
                                                              (new StringBuffer(channelKey).append(i).append(STREAM_SECTION).
                                                            		  append(j).append("pp").toString()));
                        
                        streamId++;
                    }
                }
            }
            // Text streams use keys under "p3t1s" for playlist 3 at clip 0: the count is "p3t1sn"
            // and stream 1's number is "p3t1s1sn".
            textStreamKey = new StringBuffer(textKey).append(ONE).append(STREAM_SECTION).toString();
            if (tertiaryCount > 0) {
                // If this count is larger than the one summed earlier, writing past the array end
                // throws, and the catch turns it into a ConfigurationException.
                int textStreamCount = Integer.parseInt(properties
                                             .getProperty(new StringBuffer(textStreamKey).append(COUNT_SUFFIX).toString()));
                for (int i = 1; i <= textStreamCount; i++) {
                    streamIds[streamId] = Integer.parseInt(properties.getProperty
                                                           (new StringBuffer(textStreamKey).append(i).append(STREAM_NUMBER).toString()));
                    languageCodes[streamId] = Integer.parseInt(properties.getProperty
                                                               (new StringBuffer(textStreamKey).append(i).append(LANGUAGE_CODE).toString()));
                    labels[streamId] = properties.getProperty(new StringBuffer
                                                              (textStreamKey).append(i).append(STREAM_LABEL).toString());
                    purposes[streamId] = Integer.parseInt(properties.getProperty
                                                          (new StringBuffer(textStreamKey).append(i).append(PURPOSE).toString()));
                    types[streamId] = Integer.parseInt(properties.getProperty
                                                       (new StringBuffer(textStreamKey).append(i).append(TYPE).toString()));
                    ppValues[streamId] = Integer.parseInt(properties.getProperty
                                                       (new StringBuffer(textStreamKey).append(i).append("id").toString()));
                    commands[streamId] = Integer.parseInt(properties.getProperty
                                                          (new StringBuffer(textStreamKey).append(i).append(COMMAND).toString()));
                    idValues[streamId] = Integer.parseInt(properties.getProperty
                                                          (new StringBuffer(textStreamKey).append(i).append("vp").toString()));
                    vpValues[streamId] = Integer.parseInt(properties.getProperty
                                                          (new StringBuffer(textStreamKey).append(i).append("pp").toString()));
                    streamId++;
                }
            }
        } catch (Exception exception) {
            // Any failure, such as a missing key, a bad number or an index past the arrays, is
            // printed, logged and rethrown as a ConfigurationException with the same message.
            Throwable e = exception;
            exception.printStackTrace();
            Log.logException(cachedClass == null ? (cachedClass = SubtitleStreamTable.loadClass("SubtitleStreamTable")) : cachedClass, e);
            throw new ConfigurationException(e.getMessage());
        }
    }

    /**
     * getLanguage().
     * @param streamId
     * @return the language code, or -100 if it cannot be read
     */
    public final int getLanguage(int streamId) {
        try {
            // An unlisted stream number reads slot 0, which is -1 in a table that was read in
            // full. -100 is returned only when the lookup throws, for example after release has
            // nulled this array.
            return languageCodes[indexOfId(streamId)];
        } catch (Exception e) {
        }
        return -100;
    }

    /**
     * getLabel().
     * @param streamId
     * @return the stream label, or "" if it cannot be read
     */
    public final String getLabel(int streamId) {
        try {
            // A label key that is absent is stored as null without an exception, so this can
            // return null as well as "".
            return labels[indexOfId(streamId)];
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * getPurpose().
     * @param streamId
     * @return the purpose, or -100 if it cannot be read
     */
    public final int getPurpose(int streamId) {
        try {
            // Uses the same slot lookup as getLanguage, with -100 when the lookup throws.
            return purposes[indexOfId(streamId)];
        }
        catch (Exception e) {
        }
        return -100;
    }
    
    public final int getType(int streamId) {  
        try {
                // Uses the same slot lookup as getLanguage, with -100 when the lookup throws.
                return types[indexOfId(streamId)];        
        }
        catch (Exception e) {
        }
        return -100;
    }

    /**
     * getCommand().
     * @param streamId
     * @return the command, or -100 if it cannot be read
     */
    public final int getCommand(int streamId) {
        try {
            // Uses the same slot lookup as getLanguage, with -100 when the lookup throws.
            return commands[indexOfId(streamId)];
        } catch (Exception e) {
        }
        return -100;
    }


    public final void release() {
        // Clears the superclass state and drops the arrays. The label entries are nulled before
        // the array itself is dropped. streamIds is kept, so lookups still find slots but the
        // getters fall back to -100.
        super.clear();
        languageCodes = null;
        if (labels != null) {
            for (int i = 0; i < labels.length; i++) {
                labels[i] = null;
            }
            labels = null;
        }
        purposes = null;
        commands = null;
        types = null;
    }
    /**
     * Returns the table index of a stream number, or 0 if it is not listed.
     * @param id
     * @return
     */
    private int indexOfId(int id) {
        // A linear scan in which the first match wins. A lookup of NONE, -1, stops at slot 0
        // because that slot keeps NONE.
        for (int i = 0; i < streamIds.length; i++) {
            if (streamIds[i] == id) {
                return i;
            }
        }
        return 0;
    }

    public final int getIdValue(int i) {
        // The stream number is turned into a slot first and then read through the superclass, and
        // the same applies to vp and pp.
        return super.getIdValue(indexOfId(i));
    }

    public final int getVpValue(int i) {
        return super.getVpValue(indexOfId(i));
    }

    public final int getPpValue(int i) {
        return super.getPpValue(indexOfId(i));
    }

    public static Class loadClass(String CN) {
        try {
            // The package name is prefixed to the simple name. A missing class is rethrown as
            // NoClassDefFoundError.
            return Class.forName("unnamed." + CN);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

/*
 * Holds one title record both as typed fields and as fixed-size byte segments, and converts
 * between the two. The validating constructor checks the version string, every numeric value and
 * the GPR lists against bit-width limits. It collects every failure into one newline-joined
 * message for ConfigurationException. Only when nothing failed does it pack the values into the
 * public byte arrays through the private encode helpers. In the other direction, parseAll runs the
 * parse methods in sequence; each reads one byte array through a matching decode helper and writes
 * the typed fields back, so the byte arrays and typed fields are the state both paths share.
 */
package unnamed;

import java.util.BitSet;

public final class TitleHeader {

    private double length6digit = Math.pow((double) 10, (double) 6);
    private long reservedLong;

    // PARSED INT, STRING, LONG
    public String version;
    /**
     * Typed values: written by the validating constructor after checks pass, or overwritten by the
     * parse methods from the byte arrays below.
     */
    public int titleNumber;
    public int rental;
    public int single;
    public boolean playlistFlag;
    public int currentPlaylistId;
    public long currentPlaylistMediaTime;
    public boolean flagOne;
    public boolean flagTwo;
    public boolean flagThree;
    public int secondaryVideoId;
    public int primaryAudioId;
    public boolean audioFlag;
    public int secondaryAudioId;
    public boolean subtitleFlag;
    public boolean pipFlag;
    public int subtitleId;
    public boolean angleFlag;
    public int secondarySubtitleId;
    public int angleNumber;
    public boolean featureFlagOne;
    public boolean featureFlagTwo;
    public boolean featureFlagThree;
    public boolean featureFlagFour;
    public boolean featureFlagFive;
    public int featureVersion;
    public int featurePlaylistId;
    public long featureMediaTime;
    public boolean featureFlagSix;
    public boolean featureFlagSeven;
    public int featureVideoSecondaryId;
    public int featurePrimaryAudioId;
    public boolean featureFlagEight;
    public int featureSecondaryAudioId;
    public boolean featureFlagNine;
    public boolean featureFlagTen;
    public int featureSubtitleId;
    public int featureSecondarySubtitleId;
    public int featureAngle;
    public int preCommAudioId;
    public boolean preCommFlag;
    public int preCommSubtitleId;
    public boolean preCommPipFlag;
    public int preCommPipSubtitleId;
    public boolean topicFlag;
    public int topicId;
    /**
     * Number of GPR entries: set from gprIndices.length in the constructor, or decoded from
     * gprCountBytes by parseGprCount.
     */
    public int gprCount;
    /**
     * Parallel to gprValues: entry g of each array describes the same register, and both are
     * assigned only when validation found no error.
     */
    public int gprIndices[];
    public String gprValues[];
    
    // BYTES
    public byte versionBytes[] = new byte[16];
    /**
     * Rental in bits 0-1 and single in bits 2-3 of one byte; see encodeRentalSingle.
     */
    public byte rentalSingleBytes[] = new byte[1];
    public byte titleBytes[] = new byte[2];
    public byte playlistBytes[] = new byte[2];
    /**
     * Eight big-endian bytes produced by encodeLong and read back by decodeLong.
     */
    public byte mediaTimeBytes[] = new byte[8];
    /**
     * Six bytes packing thirteen values, in the order written by encodeVideoFields and read by
     * decodePrimaryFlags.
     */
    public byte primaryFlagBytes[] = new byte[6];
    public byte featureFlagBytes[] = new byte[1];
    public byte featureVersionBytes[] = new byte[1];
    public byte featurePlaylistBytes[] = new byte[2];
    public byte featureMediaTimeBytes[] = new byte[8];
    /**
     * Five bytes from encodeAudioFields, decoded by decodeAudioFlags into eleven values.
     */
    public byte featureBytesOne[] = new byte[5];
    /**
     * Three bytes from encodeStreamFields, decoded by decodeStreamFields.
     */
    public byte featureBytesTwo[] = new byte[3];
    public byte topicFlagBytes[] = new byte[1];
    public byte topicIdBytes[] = new byte[2];
    /**
     * The GPR count as a three-byte big-endian integer; prepareGprBytes reads it to size gprBytes.
     */
    public byte gprCountBytes[] = new byte[3];
    /**
     * Starts null; six bytes per GPR (two index bytes, then four value bytes), allocated by the
     * constructor through encodeGprs or by prepareGprBytes.
     */
    public byte gprBytes[];

    
    /**
     * Leaves the typed fields at defaults and the byte arrays at their declared sizes with
     * gprBytes null, so the caller must fill the arrays and call prepareGprBytes before parseAll.
     */
    public TitleHeader() {
    }
    

    /**
     * Validates every argument first, appending one line per failed check to message, then throws
     * if any check failed; encoding runs only when errorCount is still zero, so the byte arrays
     * are never partly written from bad input. A flag needs no check because any boolean fits its
     * single bit.
     */
    public TitleHeader(String version, int rental, int single, int titleNumber, boolean playlistFlag, int currentPlaylistId, long currentPlaylistMediaTime, boolean flagOne, boolean flagTwo, boolean flagThree, int secondaryVideoId, int primaryAudioId, boolean audioFlag, int secondaryAudioId, boolean subtitleFlag, boolean pipFlag, int subtitleId, boolean angleFlag, int secondarySubtitleId, int angleNumber, boolean featureFlagOne, boolean featureFlagTwo, boolean featureFlagThree, boolean featureFlagFour, boolean featureFlagFive, int featureVersion, int featurePlaylistId, long featureMediaTime, boolean featureFlagSix, boolean featureFlagSeven, int featureVideoSecondaryId, int featurePrimaryAudioId, boolean featureFlagEight, int featureSecondaryAudioId, boolean featureFlagNine, boolean featureFlagTen, int featureSubtitleId, int featureSecondarySubtitleId, int featureAngle, int preCommAudioId, boolean preCommFlag, int preCommSubtitleId, boolean preCommPipFlag, int preCommPipSubtitleId, boolean topicFlag, int topicId, int gprIndices[], String gprValues[]) throws ConfigurationException {

        // error count and message string initialization
        int errorCount = 0;
        // Failures are accumulated rather than thrown at once, so a caller sees all bad fields in
        // a single exception.
        String message = "";


        // check version length and pattern
        if (version.length() <= 32) {
            // One message line is added per offending character, so "xyz" adds three lines and
            // three to errorCount.
            for (int i=0; i < version.length(); i++) {
                if ((version.charAt(i)>='0' && version.charAt(i)<='9') || (version.charAt(i)>='A' && version.charAt(i)<='F') || (version.charAt(i)>='a' && version.charAt(i)<='f')) {
                } else {
                    message += "vfs Version number should be 0 ~ 9, A ~ F and a ~ f" + "\n";
                    errorCount++;
                }
            }
            // errorCount also covers nothing earlier here, so this test reflects only the version
            // characters; the 32-character limit keeps hexStringToBytes inside its 16 output
            // slots.
            if (errorCount == 0) {
                this.version = version;
            }
        } else {
            // Reached for any version longer than 32 characters; the characters are then not
            // examined.
            message += "vfs Version number length should be lower than 64" + "\n";
            errorCount++;
        }


        // check rental
        if (rental <= (int) Math.pow(2, 2)-1) {
            // Two bits hold rental, so the accepted ceiling is 2^2-1 = 3.
            this.rental = rental;
        } else {
            message += "rental should be lower than " + ((int) Math.pow(2, 2)-1) + "\n";
            errorCount++;
        }


        // check single
        if (single <= (int) Math.pow(2, 2)-1) {
            this.single = single;
        } else {
            message += "single should be lower than " + ((int) Math.pow(2, 2)-1) + "\n";
            errorCount++;
        }


        // check title number
        if (titleNumber <= (int) Math.pow(2, 16)-1) {
            this.titleNumber = titleNumber;
        } else {
            message += "title number should be lower than " + ((int) Math.pow(2, 16)-1) + "\n";
            errorCount++;
        }


        // playlist flag & current playlist ID
        this.playlistFlag = playlistFlag;
        // The playlist ID shares two bytes with the flag's top bit, leaving 15 bits, hence the
        // 2^15-1 = 32767 ceiling.
        if (currentPlaylistId <= (int) Math.pow(2, 15)-1) {
            this.currentPlaylistId = currentPlaylistId;
        } else {
            message += "current playlist ID should be lower than " + ((int) Math.pow(2, 15)-1) + "\n";
            errorCount++;
        }


        // check current playlist media time
        if (currentPlaylistMediaTime <= (long) Math.pow(2, 63)-1) {
            this.currentPlaylistMediaTime = currentPlaylistMediaTime;
        } else {
            message += "current playlist media time should be lower than " + ((long) Math.pow(2, 63)-1) + "\n";
            errorCount++;
        }


        // flags
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;


        // check current secondary video ID
        if (secondaryVideoId <= (int) Math.pow(2, 5)-1) {
            // Stream IDs capped at 2^5-1 = 31 fit in the low five bits of a byte whose upper three
            // bits carry flags.
            this.secondaryVideoId = secondaryVideoId;
        } else {
            message += "current playlist secondary video ID should be lower than " + ((int) Math.pow(2, 5)-1) + "\n";
            errorCount++;
        }
        
        
        // check current primary audio ID
        if (primaryAudioId <= (int) Math.pow(2, 5)-1) {
            this.primaryAudioId = primaryAudioId;
        } else {
            message += "current playlist primary audio should be lower than " + ((int) Math.pow(2, 5)-1) + "\n";
            errorCount++;
        }
        this.audioFlag = audioFlag;


        // check current secondary audio ID
        if (secondaryAudioId <= (int) Math.pow(2, 5)-1) {
            this.secondaryAudioId = secondaryAudioId;
        } else {
            message += "current playlist secondary audio should be lower than " + ((int) Math.pow(2, 5)-1) + "\n";
            errorCount++;
        }


        this.subtitleFlag = subtitleFlag;
        this.pipFlag = pipFlag;


        // check current subtitle ID
        if (subtitleId <= (int) Math.pow(2, 8)-1) {
            // Subtitle IDs occupy a whole byte, so the limit is 255.
            this.subtitleId = subtitleId;
        } else {
            message += "current playlist subtitle should be lower than " + ((int) Math.pow(2, 8)-1) + "\n";
            errorCount++;
        }


        this.angleFlag = angleFlag;


        // check current secondary subtitle ID
        if (secondarySubtitleId <= (int) Math.pow(2, 8)-1) {
            this.secondarySubtitleId = secondarySubtitleId;
        } else {
            message += "current playlist secondary subtitle should be lower than " + ((int) Math.pow(2, 8)-1) + "\n";
            errorCount++;
        }


        // check current angle number
        if (angleNumber <= (int) Math.pow(2, 4)-1) {
            // Angle numbers up to 15 are accepted; encodeAudioFields later splits the feature
            // angle into a three-bit half and an odd bit.
            this.angleNumber = angleNumber;
        } else {
            message += "current playlist angle number should be lower than " + ((int) Math.pow(2, 4)-1) + "\n";
            errorCount++;
        }


        this.featureFlagOne = featureFlagOne;
        this.featureFlagTwo = featureFlagTwo;
        this.featureFlagThree = featureFlagThree;
        this.featureFlagFour = featureFlagFour;
        this.featureFlagFive = featureFlagFive;


        // check feature version
        if (featureVersion <= (int) Math.pow(2, 8)-1) {
            this.featureVersion = featureVersion;
        } else {
            message += "feature version should be lower than " + ((int) Math.pow(2, 8)-1) + "\n";
            errorCount++;
        }


        // check feature playlist ID
        if (featurePlaylistId <= (int) Math.pow(2, 15)-1) {
            this.featurePlaylistId = featurePlaylistId;
        } else {
            message += "feature playlist ID should be lower than " + ((int) Math.pow(2, 15)-1) + "\n";
            errorCount++;
        }


        // check feature media time
        if (featureMediaTime <= (long) Math.pow(2, 63)-1) {
            this.featureMediaTime = featureMediaTime;
        } else {
            message += "feature media time should be lower than " + ((long) Math.pow(2, 63)-1) + "\n";
            errorCount++;
        }


        this.featureFlagSix = featureFlagSix;
        this.featureFlagSeven = featureFlagSeven;


        // check feature video secondary ID
        if (featureVideoSecondaryId <= (int) Math.pow(2, 5)-1) {
            this.featureVideoSecondaryId = featureVideoSecondaryId;
        } else {
            message += "feature video secondary ID should be lower than " + ((int) Math.pow(2, 5)-1) + "\n";
            errorCount++;
        }


        // check feature primary audio stream
        if (featurePrimaryAudioId <= (int) Math.pow(2, 5)-1) {
            this.featurePrimaryAudioId = featurePrimaryAudioId;
        } else {
            message += "feature primary audio stream should be lower than " + ((int) Math.pow(2, 5)-1) + "\n";
            errorCount++;
        }


        this.featureFlagEight = featureFlagEight;


        // check feature secondary audio stream
        if (featureSecondaryAudioId <= (int) Math.pow(2, 5)-1) {
            this.featureSecondaryAudioId = featureSecondaryAudioId;
        } else {
            message += "feature secondary audio stream should be lower than " + ((int) Math.pow(2, 5)-1) + "\n";
            errorCount++;
        }


        this.featureFlagNine = featureFlagNine;
        this.featureFlagTen = featureFlagTen;


        // check feature subtitle
        if (featureSubtitleId <= (int) Math.pow(2, 8)-1) {
            this.featureSubtitleId = featureSubtitleId;
        } else {
            message += "feature subtitle should be lower than " + ((int) Math.pow(2, 8)-1) + "\n";
            errorCount++;
        }


        // check feature secondary subtitle
        if (featureSecondarySubtitleId <= (int) Math.pow(2, 8)-1) {
            this.featureSecondarySubtitleId = featureSecondarySubtitleId;
        } else {
            message += "feature secondary subtitle should be lower than " + ((int) Math.pow(2, 8)-1) + "\n";
            errorCount++;
        }


        // check feature angle
        if (featureAngle <= (int) Math.pow(2, 4)-1) {
            this.featureAngle = featureAngle;
        } else {
            message += "feature angle should be lower than " + ((int) Math.pow(2, 4)-1) + "\n";
            errorCount++;
        }


        // check feature PRE comm audio
        if (preCommAudioId <= (int) Math.pow(2, 5)-1) {
            this.preCommAudioId = preCommAudioId;
        } else {
            message += "feature pre comm audio should be lower than " + ((int) Math.pow(2, 5)-1) + "\n";
            errorCount++;
        }


        this.preCommFlag = preCommFlag;


        // check feature PRE comm subtitle
        if (preCommSubtitleId <= (int) Math.pow(2, 8)-1) {
            this.preCommSubtitleId = preCommSubtitleId;
        } else {
            message += "feature pre comm subtitle should be lower than " + ((int) Math.pow(2, 8)-1) + "\n";
            errorCount++;
        }


        this.preCommPipFlag = preCommPipFlag;


        // check feature PRE PIP subtitle
        if (preCommPipSubtitleId <= (int) Math.pow(2, 8)-1) {
            this.preCommPipSubtitleId = preCommPipSubtitleId;
        } else {
            message += "feature pre PIP subtitle should be lower than " + ((int) Math.pow(2, 8)-1) + "\n";
            errorCount++;
        }


        this.topicFlag = topicFlag;


        // check topic ID
        if (topicId <= (int) Math.pow(2, 16)-1) {
            this.topicId = topicId;
        } else {
            message += "topic ID should be lower than " + ((int) Math.pow(2, 16)-1) + "\n";
            errorCount++;
        }


        // check GPR indices array length
        int tempGprCount = gprIndices.length;
        // The count comes from gprIndices alone; the loop below also indexes gprValues with the
        // same i, so gprValues needs at least as many entries.
        if (tempGprCount <= (int) Math.pow(2, 17)-1) {
            this.gprCount = tempGprCount;
        } else {
            message += "number of GPRs should be lower than " + ((int) Math.pow(2, 17)-1) + "\n";
            errorCount++;
        }


        // check GPR indeces and values length and pattern 
        for (int i=0; i < tempGprCount; i++) {
            // Index limit 4096 means at most twelve significant bits in the two index bytes that
            // encodeGprs writes.
            if (gprIndices[i] < 4096) {
            } else {
                message += "GPR index should be lower than 4096" + "\n";
                errorCount++;
            }
            // At most eight hex digits, which is four bytes in the GPR record; longer values get
            // one message and skip the character check.
            if (gprValues[i].length() <= 8) {
                for (int j=0; j < gprValues[i].length(); j++) {
                    if ((gprValues[i].charAt(j)>='0' && gprValues[i].charAt(j)<='9') || (gprValues[i].charAt(j)>='A' && gprValues[i].charAt(j)<='F') || (gprValues[i].charAt(j)>='a' && gprValues[i].charAt(j)<='f')) {
                    } else {
                        message += "GPR value number should be 0 ~ 9, A ~ F and a ~ f" + "\n";
                        errorCount++;
                    }
                }
            } else {
                message += "GPR value should be lower than 8" + "\n";
                errorCount++;
            }
        }
        // Arrays are stored by reference, not copied, and only when every earlier check passed.
        if (errorCount == 0) {
            this.gprIndices = gprIndices;
            this.gprValues = gprValues;
        }


        // throw exception
        if (errorCount != 0) 
            throw new ConfigurationException(message);


        /* ---- ENCODE ---- */
        // version
        versionBytes = hexStringToBytes(this.version);

        // rental and single
        rentalSingleBytes = encodeRentalSingle(this.rental, this.single);
        
        // title number
        titleBytes = toBytes(this.titleNumber, titleBytes.length);
        
        // current playlist flag and ID
        playlistBytes = encodeFlagAndInt(this.playlistFlag, this.currentPlaylistId);
        
        // current playlist media time
        mediaTimeBytes = encodeLong(this.currentPlaylistMediaTime);
        
        // current title's primary audio stream ID, subtitle stream ID, etc flags
        primaryFlagBytes = encodeVideoFields(this.flagOne, this.flagTwo, this.flagThree, 
        this.secondaryVideoId, this.primaryAudioId, this.audioFlag, this.secondaryAudioId, 
        this.subtitleFlag, this.pipFlag, this.subtitleId, this.angleFlag, this.secondarySubtitleId, this.angleNumber);

        // flags
        featureFlagBytes = encodeFiveFlags(this.featureFlagOne, this.featureFlagTwo, this.featureFlagThree,
        this.featureFlagFour, this.featureFlagFive);
        
        // feature version
        featureVersionBytes = toBytes(this.featureVersion, featureVersionBytes.length);
        
        // feature playlist id
        featurePlaylistBytes = encodeFlagAndInt(true, this.featurePlaylistId);
        
        // feature media time
        featureMediaTimeBytes = encodeLong(this.featureMediaTime);
        
        // feature video secondary ID, flags, etc
        featureBytesOne = encodeAudioFields(this.featureFlagSix, this.featureFlagSeven,
        this.featureVideoSecondaryId, this.featurePrimaryAudioId, this.featureFlagEight, 
        this.featureSecondaryAudioId, this.featureFlagNine, this.featureFlagTen, 
        this.featureSubtitleId, this.featureSecondarySubtitleId, this.featureAngle);
        
        // feature comm audio ID, flags, etc
        featureBytesTwo = encodeStreamFields(this.preCommAudioId , this.preCommFlag, this.preCommSubtitleId, 
        this.preCommPipFlag, this.preCommPipSubtitleId);
        
        // topic flag and ID
        topicFlagBytes = encodeFlag(this.topicFlag);
        // Topic IDs up to 65535 fill exactly the two bytes of topicIdBytes.
        topicIdBytes = toBytes(this.topicId, topicIdBytes.length);

        // GPR
        gprCountBytes = toBytes(this.gprCount, gprCountBytes.length);
        // gprBytes is sized from gprIndices.length and filled for each gprValues entry, so both
        // arrays must have equal length here.
        gprBytes = encodeGprs(this.gprIndices, this.gprValues);
    }


    // common bit operation methods
    private static byte[] toBytes(int i, int byteLength) {
        // Writes the low byteLength bytes of i in big-endian order; higher bits are dropped, so
        // 300 with length 1 becomes 0x2C.
        if (byteLength == 1) {
            return new byte[]{(byte) (i) };
        } else if (byteLength == 2) {
            return new byte[]{(byte) (i >>> 8),  (byte) i};
        } else if (byteLength == 3) {
            return new byte[]{(byte) (i >>> 16), (byte) (i >>> 8), (byte) i};
        } else if (byteLength == 4) {
            return new byte[]{(byte) (i >>> 24), (byte) (i >>> 16), (byte) (i >>> 8), (byte) i};
        } else if (byteLength == 32) {
            return new byte[]{(byte) (i >>> 248), (byte) (i >>> 240), (byte) (i >>> 232), (byte) (i >>> 224), (byte) (i >>> 216), (byte) (i >>> 208), (byte) (i >>> 200), (byte) (i >>> 192), (byte) (i >>> 184), (byte) (i >>> 176), (byte) (i >>> 168), (byte) (i >>> 160), (byte) (i >>> 152), (byte) (i >>> 144), (byte) (i >>> 136), (byte) (i >>> 128), (byte) (i >>> 120), (byte) (i >>> 112), (byte) (i >>> 104), (byte) (i >>>  96), (byte) (i >>>  88), (byte) (i >>>  80), (byte) (i >>>  72), (byte) (i >>>  64), (byte) (i >>>  56), (byte) (i >>>  48), (byte) (i >>>  40), (byte) (i >>>  32), (byte) (i >>>  24), (byte) (i >>>  16), (byte) (i >>>   8), (byte) i};
        } else {
            // Any length not handled above, such as 5, yields four bytes, not byteLength.
            return new byte[]{(byte) (i >>> 24), (byte) (i >>> 16), (byte) (i >>> 8), (byte) i};
        }
    }
    
    
    /**
     * Reads one to three bytes as an unsigned big-endian integer; any longer array uses only its
     * first four bytes. For example {0x01, 0x02} gives 258.
     */
    private static int bytesToInt(byte[] b) {
        if (b.length == 1) {
            return (0x00000000)+(b[0]&0xff);
        } else if (b.length == 2) {
            return ((b[0]&0xff)<<8)
                  +((b[1]&0xff)<<0);
        } else if (b.length == 3) {
            return ((b[0]&0xff)<<16)
                  +((b[1]&0xff)<<8)
                  +((b[2]&0xff)<<0);
        } else {
            // Four bytes with the top bit set give a negative int, since the result is a signed
            // 32-bit value.
            return ((b[0]&0xff)<<24)
                  +((b[1]&0xff)<<16)
                  +((b[2]&0xff)<<8)
                  +((b[3]&0xff)<<0);
        }
    }

    
    /**
     * Used for the version; hex[k] collects the byte built from characters k*2 and k*2+1 counted
     * from the right, then hex is emitted in reverse so shorter strings are left-padded with zero
     * bytes.
     */
    private static byte[] hexStringToBytes(String hexadecimal) {

        // converts a hexadecimal string into 16 bytes, last character as lowest nibble;
        // a byte is stored as each of its nibbles is read
        
        int pending = 0;
        // Sixteen slots, one per output byte; a string of up to 32 characters keeps i/2 at most
        // 15.
        int[] hex = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        for(int i = 0; i < hexadecimal.length(); i++) {
            // Subtracting the code of '0' maps '0'-'9' to 0-9; letters need the two corrections
            // below.
            int val = hexadecimal.charAt(hexadecimal.length()-1-i) - 48;
            if (val > 9) {
                // 'A'-'F' start at 17 after the first step, so subtracting 7 gives 10-15.
                val -= 7;
            }
            if (val > 15) {
                // 'a'-'f' are still 42-47 here, and subtracting 32 brings them to 10-15 as well.
                val -= 32;
            }
            if ((val >= 0) && (val <= 15)) {
                // Even i (counted from the right) is the low nibble and multiplies by 1, odd i
                // multiplies by 16; e.g. "1a2" gives hex[0] = 2 + 10*16 = 162 and hex[1] = 1.
                pending = (int) (pending + val * (Math.round(Math.pow(2, 4*(i%2)))));
                hex[i/2] = pending;
                if (i % 2 == 1) {
                    pending = 0;
                }
            }
        }
        // Output is big-endian: hex[15] first, so "1a2" ends with bytes 0x01, 0xA2 after fourteen
        // zero bytes.
        return new byte[]{(byte)(hex[15]), (byte)(hex[14]), (byte)(hex[13]), (byte)(hex[12]), (byte)(hex[11]), (byte)(hex[10]), (byte)(hex[9]), (byte)(hex[8]), (byte)(hex[7]), (byte)(hex[6]), (byte)(hex[5]), (byte)(hex[4]), (byte)(hex[3]), (byte)(hex[2]), (byte)(hex[1]), (byte)(hex[0])};
    }
    
    
    // encode TitleHeader fields
    private static byte[] encodeFlagAndInt(boolean flag, int number) {

        // flag and int
        return new byte[]{(byte) ((number >>> 8) + (flag ? (int) Math.pow(2,7) : 0)), (byte) (number)};
    }
    

    /**
     * Writes the result of two int slices, bits 32-47 first and bits 0-31 after, each four bytes
     * big-endian, so the first two output bytes are always zero. Example: 256 becomes 00 00 00 00
     * 00 00 01 00.
     */
    private static byte[] encodeLong(long number) {

        // convert long to 8 big-endian bytes, the upper word masked to 16 bits
        int lower = (int) ((number >>> 32) & 0xFFFFL);
        // The full low 32 bits of the long go into the last four bytes.
        int upper = (int) ((number >>>  0) & 0xFFFFFFFFL);
        return new byte[]{(byte) (lower >>> 24), (byte) (lower >>> 16), (byte) (lower >>>  8), (byte) (lower >>>  0), (byte) (upper >>> 24), (byte) (upper >>> 16), (byte) (upper >>>  8), (byte) (upper >>>  0)};
    }
    
    
    /**
     * Byte order: angle, secondary audio with angleFlag at bit 5, primary audio with
     * audio/subtitle/pip flags at bits 7/6/5, secondary video with flagOne/Two/Three at bits
     * 7/6/5, secondary subtitle, subtitle. Values within the constructor's limits never reach into
     * the flag bits.
     */
    private static byte[] encodeVideoFields(boolean flagOne, boolean flagTwo, boolean flagThree, int secondaryVideo, int primaryAudio, boolean audioFlag, int secondaryAudio, boolean subtitleFlag, boolean pipFlag, int subtitle, boolean angleFlag, int secondarySubtitle, int angle) {
    
                                        //First byte        //second byte   //third byte     //fourth byte         //fifth  byte         //sixth byte
        return new byte[]{(byte) angle, (byte) (secondaryAudio + (angleFlag ? (int)Math.pow(2, 5) : 0)), (byte) (primaryAudio + (audioFlag ? (int)Math.pow(2, 7) : 0) + (subtitleFlag ? (int)Math.pow(2, 6) : 0) + (pipFlag ? (int)Math.pow(2, 5) : 0)), (byte) (secondaryVideo + (flagOne ? (int)Math.pow(2, 7) : 0) + (flagTwo ? (int)Math.pow(2, 6) : 0) + (flagThree ? (int)Math.pow(2, 5) : 0)), (byte) secondarySubtitle, (byte) subtitle};
    }


    /**
     * Splits the angle count into half (bits 0-2 of byte one, below secondary audio shifted left
     * by three) and an odd bit (bit 7 of byte two). Example: 5 gives numberRounded 2 and oddNumber
     * 1; decodeAudioFlags rebuilds 2*2+1 = 5.
     */
    private static byte[] encodeAudioFields(boolean flagSix, boolean flagSeven, int videoSecondary, int primaryAudio, boolean flagEight, int secondaryAudio, boolean flagNine, boolean flagTen, int subtitles, int secondarySubtitles, int numberOfAngles) {
    
        // Stay zero for an angle count of 0, which then encodes and decodes as 0.
        int oddNumber = 0;
        int numberRounded = 0;
        // Counts below 1 leave both parts at zero.
        if (numberOfAngles >= 1) {
            if ((numberOfAngles % 2) == 0) {
                oddNumber = 0;
                numberRounded = (numberOfAngles/2);
            } else {
                oddNumber = 1;
                // For an angle count of 1 the half stays 0 and only the odd bit is set, decoding
                // back as 1.
                if ((numberOfAngles-1)>0) {
                    numberRounded = ((numberOfAngles-1)/2);
                }
            }
        }

                                        //first byte                        //second byte                                                                                                   //third byte                                                                                       //fourth byte          //fifth byte
        return new byte[]{(byte) (numberRounded + secondaryAudio * (int)Math.pow(2, 3)), (byte) (videoSecondary + (oddNumber == 1 ? (int)Math.pow(2, 7) : 0) + (flagSix ? (int)Math.pow(2, 6) : 0) + (flagSeven ? (int)Math.pow(2, 5) : 0)), (byte) (primaryAudio + (flagEight ? (int)Math.pow(2, 7) : 0) + (flagNine ? (int)Math.pow(2, 6) : 0) + (flagTen ? (int)Math.pow(2, 5) : 0)), (byte) secondarySubtitles, (byte) subtitles  };
    }
    
    
    /**
     * Byte one holds preAudio in bits 0-4, flagThree at bit 7 and pipFlag at bit 6; byte two is
     * the pip subtitle and byte three the subtitle, the order decodeStreamFields expects.
     */
    private static byte[] encodeStreamFields(int preAudio, boolean flagThree, int subtitle, boolean pipFlag, int pipSubtitle) {
        
                                        //first byte                                                                                      //second byte  //third byte
        return new byte[]{(byte) (preAudio + (flagThree ? (int)Math.pow(2, 7) : 0) + (pipFlag ? (int)Math.pow(2, 6) : 0)), (byte) pipSubtitle, (byte) subtitle};
    }

    
    /**
     * Packs flagOne into bit 4 down to flagFive in bit 0; e.g. only flagOne and flagFive true
     * gives 16 + 1 = 17.
     */
    private static byte[] encodeFiveFlags(boolean flagOne, boolean flagTwo, boolean flagThree, boolean flagFour, boolean flagFive) {

        return new byte[]{(byte) ((flagFive ? 1 : 0) + (flagFour ? (int)Math.pow(2, 1) : 0) + (flagThree ? (int)Math.pow(2, 2) : 0) + (flagTwo ? (int)Math.pow(2, 3) : 0) + (flagOne ? (int)Math.pow(2, 4) : 0))};
    }
    
    
    /**
     * The flag becomes bit 0; all other bits stay zero.
     */
    private static byte[] encodeFlag(boolean flag) {
    
        return new byte[]{(byte) (flag ? 1 : 0)};
    }
    
    
    /**
     * Example: rental 2 and single 3 give 2 + 3*4 = 14, so rental sits in bits 0-1 and single in
     * bits 2-3.
     */
    private static byte[] encodeRentalSingle(int rental, int single) {
    
        return new byte[]{(byte) (rental + single * (int) Math.pow(2,2))};
    }
    
    
    /**
     * Six bytes per register: a two-byte big-endian index, then the value as four big-endian
     * bytes. Example: index 5 with value "1f" gives 00 05 00 00 00 1F.
     */
    private static byte[] encodeGprs(int gprIndices[], String gprValues[]) {
        
        // Sized from gprIndices but filled for each gprValues entry, so the two lengths must
        // match.
        byte gprBytes[] = new byte[gprIndices.length*6]; 
        // Starts at -1 because every write pre-increments it, so the first byte goes to position
        // 0.
        int b = -1;
        
        // The nibble loop repeats hexStringToBytes with four slots, which holds up to the eight
        // characters the constructor accepts.
        for(int g=0; g < gprValues.length; g++) {
            int pending = 0;
            int[] hex = {0, 0, 0, 0};
            for(int i = 0; i < gprValues[g].length(); i++) {
                // Same character-to-nibble mapping as hexStringToBytes, reading from the rightmost
                // character so short values are left-padded.
                int val = gprValues[g].charAt(gprValues[g].length()-1-i) - 48;
                if (val > 9) {
                    val -= 7;
                }
                if (val > 15) {
                    val -= 32;
                }
                if ((val >= 0) && (val <= 15)) {
                    pending = (int) (pending + val * (Math.round(Math.pow(2, 4*(i%2)))));
                    hex[i/2] = pending;
                    if (i % 2 == 1) {
                        pending = 0;
                    }
                }
            }
            // Only the low two bytes of the index are written; the constructor's 4096 limit keeps
            // it within them.
            b++;
            gprBytes[b] = (byte) (gprIndices[g] >>> 8);
            b++;
            gprBytes[b] = (byte) gprIndices[g];
            b++;
            // hex[3] is the most significant value byte, so the four value bytes come out
            // big-endian.
            gprBytes[b] = (byte) hex[3];
            b++;
            gprBytes[b] = (byte) hex[2];
            b++;
            gprBytes[b] = (byte) hex[1];
            b++;
            gprBytes[b] = (byte) hex[0];
        }
        
        return gprBytes;
    }


    /**
     * Keeps only the low eight bits of each int, e.g. 300 becomes 44.
     */
    private static byte[] intsToBytes(int intArray[]) {
    
        byte byteArray[] = new byte[intArray.length];
        
        for (int i=0; i < intArray.length; i++) {
            byteArray[i] = (byte)intArray[i];
        }
        
        return byteArray;
    }


    /**
     * Same truncation to one byte per element as intsToBytes.
     */
    private static byte[] intsToByteValues(int iArray[]) {
    
        byte bArray[] = new byte[iArray.length];

        for(int i=0; i < iArray.length; i++) {
            bArray[i] = (byte)iArray[i];
        }
        return bArray;
    }

 
    /**
     * Flattens a ragged two-dimensional array row by row into eight bytes per element, in the same
     * byte layout as encodeLong.
     */
    private static byte[] encodeLongPairs(long lpArray[][]) {
    
        // Total size is eight bytes times the number of elements over all rows; an empty outer
        // array gives an empty result.
        int bytelength = 0;
        for(int l = 0; l < lpArray.length; l++) {
            bytelength += lpArray[l].length*8;
        }
        
        byte bArray[] = new byte[bytelength];
        int b = -1;
        
        for(int l = 0; l < lpArray.length; l++) {
            for(int b2 = 0; b2 < lpArray[l].length; b2++) {
                // As in encodeLong, hi keeps only bits 32-47, so each element's first two bytes
                // are zero.
                int hi = (int) ((lpArray[l][b2] >>> 32) & 0xFFFFL);
                int lo = (int) ((lpArray[l][b2] >>>  0) & 0xFFFFFFFFL);
                b++;
                bArray[b] = (byte)(byte) (hi >>> 24);
                b++;
                bArray[b] = (byte)(byte) (hi >>> 16);
                b++;
                bArray[b] = (byte)(byte) (hi >>>  8);
                b++;
                bArray[b] = (byte)(byte) (hi);
                b++;
                bArray[b] = (byte)(byte) (lo >>> 24);
                b++;
                bArray[b] = (byte)(byte) (lo >>> 16);
                b++;
                bArray[b] = (byte)(byte) (lo >>>  8);
                b++;
                bArray[b] = (byte)(byte) (lo);
            }
        }

        return bArray;
    }
    
    
    // decode TitleHeader fields
    private static int[] decodeTwoFields(byte[] b) {
     
        // Result layout: slot 0 is the flag (0 or 1), slot 1 the 15-bit number, the reverse of
        // encodeFlagAndInt.
        int[] iArray = new int[2];
        int i1 = b[0]&0xff,
            i2 = b[1]&0xff;
        
        // A first byte of 128 or more has its top bit set; e.g. bytes 0x81 0x02 give flag 1 and
        // number (129-128)*256 + 2 = 258.
        if (i1 >= 128) {
            iArray[0] = 1;
            iArray[1] = (i1-((int) Math.pow(2,7))) * (int) Math.pow(2,8) + i2;
        } else {
            iArray[0] = 0;
            iArray[1] = (i1) * (int) Math.pow(2,8) + i2;
        }

        return iArray;
    }
    
    
    /**
     * Joins eight bytes big-endian into a long, the first four as the upper 32 bits; bytes 00 00
     * 00 00 00 00 01 00 give 256.
     */
    private static long decodeLong(byte[] b) {

        return ((((long)(b[0]&0xff)<<24 | (b[1]&0xff)<<16 | (b[2]&0xff)<<8 | (b[3]&0xff)<<0) & 0xFFFFFFFF) << 32)
              +(((long)(b[4]&0xff)<<24 | (b[5]&0xff)<<16 | (b[6]&0xff)<<8 | (b[7]&0xff)) & 0xFFFFFFFF);
    }
    
    
    // unpacks the six bytes written by encodeVideoFields into 13 values
    private static int[] decodePrimaryFlags(byte[] b) {

        // Slots are indexed so that parsePrimaryFlags can read them in field order 0-12 even
        // though the bytes store them in another order.
        int[] iArray = new int[13];
        
                            //first byte  
        iArray[12] = (b[0]&0xff);
                            //fifth byte
        iArray[11] = (b[4]&0xff);
                            //sixth byte
        iArray[9] = (b[5]&0xff);

        // Bit bi of the BitSet mirrors bit bi of the byte; the shift binds tighter than the mask,
        // and sign extension keeps bit 7 readable for negative bytes.
        BitSet bSet = new BitSet(8); 
        for (int bi=0; bi < 8; bi++) {
            // For a byte such as 0xA3 the mask test is positive for bits 0, 1, 5 and 7, so those
            // four are set.
            if ((b[1] & 1 << (bi % 8)) > 0) { 
                bSet.set(bi);
            }
        }
        
                            //second byte
        iArray[6] = (bSet.get(0) ? 1 : 0) * (int)Math.pow(2,0)
                   +(bSet.get(1) ? 1 : 0) * (int)Math.pow(2,1)
                   +(bSet.get(2) ? 1 : 0) * (int)Math.pow(2,2)
                   +(bSet.get(3) ? 1 : 0) * (int)Math.pow(2,3)
                   +(bSet.get(4) ? 1 : 0) * (int)Math.pow(2,4);

                            //second byte
        iArray[10] = (bSet.get(5) ? 1 : 0);

        // A fresh BitSet per byte keeps bits from the previous byte out of this one.
        bSet = new BitSet(8); 
        for (int bi=0; bi < 8; bi++) {
            if ((b[2] & 1 << (bi % 8)) > 0) { 
                bSet.set(bi);
            }
        }
        
                            //third byte
        iArray[4] = (bSet.get(0) ? 1 : 0) * (int)Math.pow(2,0) 
                   +(bSet.get(1) ? 1 : 0) * (int)Math.pow(2,1)
                   +(bSet.get(2) ? 1 : 0) * (int)Math.pow(2,2)
                   +(bSet.get(3) ? 1 : 0) * (int)Math.pow(2,3)
                   +(bSet.get(4) ? 1 : 0) * (int)Math.pow(2,4);
                            //third byte
        iArray[5] = (bSet.get(7) ? 1 : 0);
                    // Bits 6 and 5 of the third byte are the subtitle and pip flags, matching the
                    // values encodeVideoFields adds there.
                    iArray[7] = (bSet.get(6) ? 1 : 0);
                    iArray[8] = (bSet.get(5) ? 1 : 0);

        // The fourth byte carries the secondary video ID in its low five bits and three flags
        // above it.
        bSet = new BitSet(8); 
        for (int bi=0; bi < 8; bi++) {
            if ((b[3] & 1 << (bi % 8)) > 0) { 
                bSet.set(bi);
            }
        }
        
                            //fourth byte
        iArray[3] = (bSet.get(0) ? 1 : 0) * (int)Math.pow(2,0)
                   +(bSet.get(1) ? 1 : 0) * (int)Math.pow(2,1)
                   +(bSet.get(2) ? 1 : 0) * (int)Math.pow(2,2)
                   +(bSet.get(3) ? 1 : 0) * (int)Math.pow(2,3)
                   +(bSet.get(4) ? 1 : 0) * (int)Math.pow(2,4);

                            //fourth byte
        iArray[0] = (bSet.get(7) ? 1 : 0);
        // Bits 7, 6 and 5 map to flagOne, flagTwo and flagThree, the same positions
        // encodeVideoFields uses.
        iArray[1] = (bSet.get(6) ? 1 : 0);
        iArray[2] = (bSet.get(5) ? 1 : 0);

        return iArray;
    }


    // unpacks the five bytes written by encodeAudioFields into 11 values
    private static int[] decodeAudioFlags(byte[] b) {

        // Slots follow the parameter order of encodeAudioFields, which parseFeatureFields relies
        // on.
        int[] iArray = new int[11];
        
                            //fourth byte
        iArray[9] = (b[3]&0xff);
        
                            //fifth byte
        iArray[8] = (b[4]&0xff);

        // The first byte holds half the angle count in bits 0-2 and the secondary audio ID in bits
        // 3-7.
        BitSet bSet = new BitSet(8); 
        for (int bi=0; bi < 8; bi++) {
            if ((b[0] & 1 << (bi % 8)) > 0) { 
                bSet.set(bi);
            }
        }
        
                            //first byte
        int twoDigits = ((bSet.get(0) ? 1 : 0) * (int)Math.pow(2,0)
                        +(bSet.get(1) ? 1 : 0) * (int)Math.pow(2,1)
                        +(bSet.get(2) ? 1 : 0) * (int)Math.pow(2,2)) * 2;
        // Bits 3-7 shifted back down undo the multiply by 8 in encodeAudioFields.
        iArray[5] = (bSet.get(3) ? 1 : 0) * (int)Math.pow(2,0)
                   +(bSet.get(4) ? 1 : 0) * (int)Math.pow(2,1)
                   +(bSet.get(5) ? 1 : 0) * (int)Math.pow(2,2)
                   +(bSet.get(6) ? 1 : 0) * (int)Math.pow(2,3)
                   +(bSet.get(7) ? 1 : 0) * (int)Math.pow(2,4);

        // The second byte's bit 7 is the angle's odd bit, so the angle is completed only after
        // this byte is read.
        bSet = new BitSet(8); 
        for (int bi=0; bi < 8; bi++) {
            if ((b[1] & 1 << (bi % 8)) > 0) { 
                bSet.set(bi);
            }
        }
        
                            //second byte
        iArray[2] = (bSet.get(0) ? 1 : 0) * (int)Math.pow(2,0) 
                   +(bSet.get(1) ? 1 : 0) * (int)Math.pow(2,1)
                   +(bSet.get(2) ? 1 : 0) * (int)Math.pow(2,2)
                   +(bSet.get(3) ? 1 : 0) * (int)Math.pow(2,3)
                   +(bSet.get(4) ? 1 : 0) * (int)Math.pow(2,4);
                            //first and second byte
        iArray[10] = twoDigits + (bSet.get(7) ? 1 : 0);
                    // Bits 6 and 5 of the second byte are the two flags encodeAudioFields sets
                    // there.
                    iArray[0] = (bSet.get(6) ? 1 : 0);
                    iArray[1] = (bSet.get(5) ? 1 : 0);

        // The third byte carries the primary audio ID below three flags.
        bSet = new BitSet(8); 
        for (int bi=0; bi < 8; bi++) {
            if ((b[2] & 1 << (bi % 8)) > 0) { 
                bSet.set(bi);
            }
        }
        
                            //third byte
        iArray[3] = (bSet.get(0) ? 1 : 0) * (int)Math.pow(2,0)
                   +(bSet.get(1) ? 1 : 0) * (int)Math.pow(2,1)
                   +(bSet.get(2) ? 1 : 0) * (int)Math.pow(2,2)
                   +(bSet.get(3) ? 1 : 0) * (int)Math.pow(2,3)
                   +(bSet.get(4) ? 1 : 0) * (int)Math.pow(2,4);

                            //third byte
        iArray[4] = (bSet.get(7) ? 1 : 0);
        // Bits 6 and 5 here are the ninth and tenth feature flags, after bit 7 for the eighth.
        iArray[6] = (bSet.get(6) ? 1 : 0);
        iArray[7] = (bSet.get(5) ? 1 : 0);

        return iArray;
    }


    /**
     * Reverses encodeStreamFields; slot order matches its parameter order, so slot 2 comes from
     * the third byte and slot 4 from the second.
     */
    private static int[] decodeStreamFields(byte[] b) {

        // Bit 5 of the first byte is not read, since encodeStreamFields writes nothing there for
        // IDs up to 31.
        int[] iArray = new int[5];
        
        BitSet bSet = new BitSet(8); 
        for (int bi=0; bi < 8; bi++) {
            if ((b[0] & 1 << (bi % 8)) > 0) { 
                bSet.set(bi);
            }
        }

                            //first byte
        iArray[0] = (bSet.get(0) ? 1 : 0) * (int)Math.pow(2,0)
                   +(bSet.get(1) ? 1 : 0) * (int)Math.pow(2,1)
                   +(bSet.get(2) ? 1 : 0) * (int)Math.pow(2,2)
                   +(bSet.get(3) ? 1 : 0) * (int)Math.pow(2,3)
                   +(bSet.get(4) ? 1 : 0) * (int)Math.pow(2,4);

                            //first byte
        iArray[1] = (bSet.get(7) ? 1 : 0);
        // Bit 6 is the pip flag and bit 7 the other flag, as encodeStreamFields adds 64 and 128.
        iArray[3] = (bSet.get(6) ? 1 : 0);
                            //second byte
        iArray[4] = (b[1]&0xff);
                            //third byte
        iArray[2] = (b[2]&0xff);

        return iArray;
    }
    

    /**
     * Two lowercase hex digits per byte, padding single digits with "0"; e.g. {0x0A, 0xFF} gives
     * "0aff".
     */
    private static String bytesToHex(byte[] bytes) {
        String hexString = "";
        for (int b=0; b < bytes.length; b++) {
            String s = "";
            int x = bytes[b] & 0xff;
            s = Integer.toHexString(x);
            if (s.length() < 2) {
                s = "0" + s;
            }
            hexString = hexString+s;
        }
        return hexString;
    }


    // use all parsing methods
    public final void parseAll() {
        // Order does not matter between these, as each reads its own byte array; parseGprs needs
        // gprBytes already allocated, and gprCount is not set here.
        parseVersion();
        parseRentalAndSingle();
        parseTitleNumber();
        parsePlaylistFlagAndId();
        parseMediaTime();
        parsePrimaryFlags();
        parseFeatureFlags();
        parseFeatureVersion();
        parseFeaturePlaylistId();
        parseFeatureMediaTime();
        parseFeatureFields();
        parsePreCommFields();
        parseTopicFlag();
        parseTopicId();
        parseGprs();
    }
    
    
    // version
    private String parseVersion() {
        // Always 32 lowercase hex digits, since the 16 version bytes each yield two, so a version
        // built from "1a2" parses back as 29 zeros plus "1a2".
        version = bytesToHex(versionBytes);
        return version;
    }
    
    /**
     * Reads the two title bytes as an unsigned value, 0-65535.
     */
    private int parseTitleNumber() {
        titleNumber = bytesToInt(titleBytes);
        return titleNumber;
    }
    
    /**
     * Sets both the flag and the ID from the shared two-byte field.
     */
    private int[] parsePlaylistFlagAndId() {
        int[] iArray = decodeTwoFields(playlistBytes);
        playlistFlag = iArray[0] == 1;
        currentPlaylistId = iArray[1];
        return iArray;
    }
    
    /**
     * Overwrites the typed media time from the eight stored bytes.
     */
    private long parseMediaTime() {
        currentPlaylistMediaTime = decodeLong(mediaTimeBytes);
        return currentPlaylistMediaTime;
    }
    
    
    /**
     * Copies the thirteen decoded slots into fields in slot order; a slot of 1 becomes true for
     * the flags.
     */
    private int[] parsePrimaryFlags() {
        int[] iArray = decodePrimaryFlags(primaryFlagBytes);
        flagOne = iArray[0] == 1;
        flagTwo = iArray[1] == 1;
        flagThree = iArray[2] == 1;
        secondaryVideoId = iArray[3];
        primaryAudioId = iArray[4];
        audioFlag = iArray[5] == 1;
        secondaryAudioId = iArray[6];
        subtitleFlag = iArray[7] == 1;
        pipFlag = iArray[8] == 1;
        subtitleId = iArray[9];
        angleFlag = iArray[10] == 1;
        secondarySubtitleId = iArray[11];
        angleNumber = iArray[12];
        return iArray;
    }
    
    
    /**
     * Bit 0 of the last byte is featureFlagFive, up to bit 4 for featureFlagOne, the inverse of
     * encodeFiveFlags.
     */
    private boolean[] parseFeatureFlags() {
        BitSet bSet = new BitSet(8); 
        // Bits are numbered from the last byte upward, which for this one-byte array is simply
        // that byte's bits.
        for (int bi=0; bi < (featureFlagBytes.length)*8; bi++) {
            if ((featureFlagBytes[featureFlagBytes.length-(bi/8)-1] & 1 << (bi % 8)) > 0) { 
                bSet.set(bi);
            }
        }
        // Only bits 0-4 are read; higher bits of the byte are not used.
        if (bSet.get(0)) {
            featureFlagFive = true;
        } else {
            featureFlagFive = false;
        }
        if (bSet.get(1)) {
            featureFlagFour = true;
        } else {
            featureFlagFour = false;
        }
        if (bSet.get(2)) {
            featureFlagThree = true;
        } else {
            featureFlagThree = false;
        }
        if (bSet.get(3)) {
            featureFlagTwo = true;
        } else {
            featureFlagTwo = false;
        }
        if (bSet.get(4)) {
            featureFlagOne = true;
        } else {
            featureFlagOne = false;
        }
        // Returned in field order one to five, the reverse of the bit order.
        boolean[] bArray = {featureFlagOne, featureFlagTwo, featureFlagThree, featureFlagFour, featureFlagFive};
        return bArray;
    }
    

    /**
     * Call after gprCountBytes holds data and before filling gprBytes, because parseGprs derives
     * the entry count from the length of the array allocated here.
     */
    public final void prepareGprBytes() {

        // must parse gpr count to initialize gpr byte[]
        parseGprCount();
        // Six bytes per GPR; a count of 0 gives an empty array and parseGprs then yields empty
        // lists.
        gprBytes = new byte[gprCount*6]; 
    }

    
    /**
     * One byte read unsigned, so the version comes back in 0-255.
     */
    private int parseFeatureVersion() {
        featureVersion = bytesToInt(featureVersionBytes);
        return featureVersion;
    }
    

    /**
     * The flag bit is discarded; the constructor always encodes it as set for this field.
     */
    private int parseFeaturePlaylistId() {
        featurePlaylistId = decodeTwoFields(featurePlaylistBytes)[1];
        return featurePlaylistId;
    }

    
    /**
     * Same eight-byte layout as the current playlist media time.
     */
    private long parseFeatureMediaTime() {
        featureMediaTime = decodeLong(featureMediaTimeBytes);
        return featureMediaTime;
    }
    

    /**
     * Slot order matches encodeAudioFields' parameters; slot 10 is the rebuilt angle count.
     */
    private int[] parseFeatureFields() {
        int[] iArray = decodeAudioFlags(featureBytesOne);
        featureFlagSix = iArray[0] == 1;
        featureFlagSeven = iArray[1] == 1;
        featureVideoSecondaryId = iArray[2];
        featurePrimaryAudioId = iArray[3];
        featureFlagEight = iArray[4] == 1;
        featureSecondaryAudioId = iArray[5];
        featureFlagNine = iArray[6] == 1;
        featureFlagTen = iArray[7] == 1;
        featureSubtitleId = iArray[8];
        featureSecondarySubtitleId = iArray[9];
        featureAngle = iArray[10];
        return iArray;
    }


    /**
     * Slots 2 and 4 come from the third and second bytes respectively, as decodeStreamFields sets
     * them.
     */
    private int[] parsePreCommFields() {
        int[] iArray = decodeStreamFields(featureBytesTwo);
        preCommAudioId = iArray[0];
        preCommFlag = iArray[1] == 1;
        preCommSubtitleId = iArray[2];
        preCommPipFlag = iArray[3] == 1;
        preCommPipSubtitleId = iArray[4];
        return iArray;
    }
    

    /**
     * Only bit 0 of the single byte is read, the bit encodeFlag writes.
     */
    private boolean[] parseTopicFlag() {
        BitSet bSet = new BitSet(8); 
        for (int bi=0; bi < (topicFlagBytes.length)*8; bi++) {
            if ((topicFlagBytes[topicFlagBytes.length-(bi/8)-1] & 1 << (bi % 8)) > 0) { 
                bSet.set(bi);
            }
        }
        if (bSet.get(0)) {
            topicFlag = true;
        } else {
            topicFlag = false;
        }
        boolean[] bArray = {topicFlag};
        return bArray;
    }
    

    /**
     * Two bytes read unsigned, 0-65535.
     */
    private int parseTopicId() {
        topicId = bytesToInt(topicIdBytes);
        return topicId;
    }
    

    /**
     * Reverses encodeRentalSingle: bits 0-1 give rental and bits 2-3 give single, each 0-3; e.g.
     * 14 gives rental 2 and single 3.
     */
    private int[] parseRentalAndSingle() {
        BitSet bSet = new BitSet(8); 
        for (int bi=0; bi < 8; bi++) {
            if ((rentalSingleBytes[0] & 1 << (bi % 8)) > 0) { 
                bSet.set(bi);
            }
        }
        // The four cases spell out the two-bit value bit by bit: bit 0 weighs 1, bit 1 weighs 2.
        if (!bSet.get(0) && !bSet.get(1)) {
            rental = 0;
        } else if (bSet.get(0) && !bSet.get(1)) {
            rental = 1;
        } else if (!bSet.get(0) && bSet.get(1)) {
            rental = 2;
        } else {
            rental = 3;
        }
        // Same two-bit reading, shifted to bits 2 and 3.
        if (!bSet.get(2) && !bSet.get(3)) {
            single = 0;
        } else if (bSet.get(2) && !bSet.get(3)) {
            single = 1;
        } else if (!bSet.get(2) && bSet.get(3)) {
            single = 2;
        } else {
            single = 3;
        }
        int[] iArray = {rental, single};
        return iArray;
    }


    /**
     * Three bytes read unsigned big-endian, so counts up to 16777215 can be represented.
     */
    private int parseGprCount() {
        gprCount = bytesToInt(gprCountBytes);
        return gprCount;
    }
    

    /**
     * Rebuilds both GPR arrays from gprBytes; a null gprBytes makes this fail, so it needs the
     * constructor or prepareGprBytes first.
     */
    private void parseGprs() {
        // The entry count comes from the array length, not gprCount; a trailing part of fewer than
        // six bytes is ignored.
        int gprLength = gprBytes.length/6;
        gprIndices = new int[gprLength];
        gprValues = new String[gprLength];
        int b = -1;
        for (int g=0; g < gprLength; g++) {
            // Pre-increments walk the same six-byte record layout encodeGprs writes: two index
            // bytes, then four value bytes.
            gprIndices[g] = ((gprBytes[++b]&0xff)<<8) + (gprBytes[++b]&0xff);
            String nibbledHexString = "";
            // Four bytes make eight lowercase hex digits, each byte zero-padded to two characters.
            for (int i=1; i<=4; i++) {
                int x = gprBytes[++b] & 0xff;
                String hexChar = Integer.toHexString(x);
                if (hexChar.length() == 1) {
                    hexChar = "0"+hexChar;
                }
                nibbledHexString = nibbledHexString+hexChar;
            }
            // Values always come back as eight digits, so "1f" from the constructor parses as
            // "0000001f".
            gprValues[g] = nibbledHexString;
        }
    }


    // parsed property getters
    public final String getVersion() {
        // Getters return the field as it stands: the constructor's validated value or the last
        // parse result.
        return version;
    }
    public final int getTitleNumber() {
        return titleNumber;
    }
    public final int getRental() {
        return rental;
    }
    public final int getSingle() {
        return single;
    }
    public final boolean getPlaylistFlag() {
        return playlistFlag;
    }
    public final int getCurrentPlaylistId() {
        return currentPlaylistId;
    }
    public final long getCurrentPlaylistMediaTime() {
        return currentPlaylistMediaTime;
    }
    public final boolean getFlagOne() {
        return flagOne;
    }
    public final boolean getFlagTwo() {
        return flagTwo;
    }
    public final boolean getFlagThree() {
        return flagThree;
    }
    public final int getSecondaryVideoId() {
        return secondaryVideoId;
    }
    public final int getPrimaryAudioId() {
        return primaryAudioId;
    }
    public final boolean getAudioFlag() {
        return audioFlag;
    }
    public final int getSecondaryAudioId() {
        return secondaryAudioId;
    }
    public final boolean getSubtitleFlag() {
        return subtitleFlag;
    }
    public final boolean getPipFlag() {
        return pipFlag;
    }
    public final int getSubtitleId() {
        return subtitleId;
    }
    public final boolean getAngleFlag() {
        return angleFlag;
    }
    public final int getSecondarySubtitleId() {
        return secondarySubtitleId;
    }
    public final int getAngleNumber() {
        return angleNumber;
    }
    public final boolean getFeatureFlagOne() {
        return featureFlagOne;
    }
    public final boolean getFeatureFlagTwo() {
        return featureFlagTwo;
    }
    public final boolean getFeatureFlagThree() {
        return featureFlagThree;
    }
    public final boolean getFeatureFlagFour() {
        return featureFlagFour;
    }
    public final boolean getFeatureFlagFive() {
        return featureFlagFive;
    }
    public final int getFeatureVersion() {
        return featureVersion;
    }
    public final int getFeaturePlaylistId() {
        return featurePlaylistId;
    }
    public final long getFeatureMediaTime() {
        return featureMediaTime;
    }
    public final boolean getFeatureFlagSix() {
        return featureFlagSix;
    }
    public final boolean getFeatureFlagSeven() {
        return featureFlagSeven;
    }
    public final int getFeatureVideoSecondaryId() {
        return featureVideoSecondaryId;
    }
    public final int getFeaturePrimaryAudioId() {
        return featurePrimaryAudioId;
    }
    public final boolean getFeatureFlagEight() {
        return featureFlagEight;
    }
    public final int getFeatureSecondaryAudioId() {
        return featureSecondaryAudioId;
    }
    public final boolean getFeatureFlagNine() {
        return featureFlagNine;
    }
    public final boolean getFeatureFlagTen() {
        return featureFlagTen;
    }
    public final int getFeatureSubtitleId() {
        return featureSubtitleId;
    }
    public final int getFeatureSecondarySubtitleId() {
        return featureSecondarySubtitleId;
    }
    public final int getFeatureAngle() {
        return featureAngle;
    }
    public final int getPreCommAudioId() {
        return preCommAudioId;
    }
    public final int getPreCommSubtitleId() {
        return preCommSubtitleId;
    }
    public final boolean getPreCommFlag() {
        return preCommFlag;
    }
    public final int getPreCommPipSubtitleId() {
        return preCommPipSubtitleId;
    }
    public final boolean getPreCommPipFlag() {
        return preCommPipFlag;
    }
    public final boolean getTopicFlag() {
        return topicFlag;
    }
    public final int getTopicId() {
        return topicId;
    }
    public final int getGprCount() {
        return gprCount;
    }
    /**
     * Returns the stored array itself, so changes made by the caller show up in this object.
     */
    public final int[] getGprIndices() {
        return gprIndices;
    }
    public final String[] getGprValues() {
        return gprValues;
    }

    // bytes
    public final byte[] getVersionBytes() {
        // Byte getters also return the internal arrays directly; writing into them changes what
        // the parse methods read.
        return versionBytes;
    }
    public final byte[] getRentalSingleBytes() {
        return rentalSingleBytes;
    }
    public final byte[] getTitleBytes() {
        return titleBytes;
    }
    public final byte[] getPlaylistBytes() {
        return playlistBytes;
    }
    public final byte[] getMediaTimeBytes() {
        return mediaTimeBytes;
    }
    public final byte[] getPrimaryFlagBytes() {
        return primaryFlagBytes;
    }
    public final byte[] getFeatureFlagBytes() {
        return featureFlagBytes;
    }
    public final byte[] getFeatureVersionBytes() {
        return featureVersionBytes;
    }
    public final byte[] getFeaturePlaylistBytes() {
        return featurePlaylistBytes;
    }
    public final byte[] getFeatureMediaTimeBytes() {
        return featureMediaTimeBytes;
    }
    public final byte[] getFeatureBytesOne() {
        return featureBytesOne;
    }
    public final byte[] getFeatureBytesTwo() {
        return featureBytesTwo;
    }
    public final byte[] getTopicFlagBytes() {
        return topicFlagBytes;
    }
    public final byte[] getTopicIdBytes() {
        return topicIdBytes;
    }
    public final byte[] getGprCountBytes() {
        return gprCountBytes;
    }
    public final byte[] getGprBytes() {
        return gprBytes;
    }
}

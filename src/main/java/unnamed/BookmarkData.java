/*
 * Holds bookmark lists and converts them between int/long arrays and flat byte buffers. Encoding
 * happens in the constructor, which checks the inputs' limits, stores the arrays and fills
 * sizeBytes, versionBytes, countBytes and timeBytes. Decoding uses the no-argument constructor and
 * a fixed call order: fill sizeBytes, call allocVersionBuffers, fill versionBytes and countBytes,
 * call allocTimeBuffer, fill timeBytes, then call decode. Each step reads what the one before
 * produced, so skipping or reordering a step leaves arrays null or wrongly sized.
 */
package unnamed;

/** Holder for decoded bookmark section payload (bookmark positions per item). */
public final class BookmarkData {

    public int count;
    public int[] versionIds;
    public int[] counts;
    /**
     * Row i holds entry i's times; decoding builds rows of length counts[i], while encoding uses
     * each row's own length.
     */
    public long[][] mediaTimes;
    /**
     * One byte by default; this length sets the width intToBytes writes the count with, and it is
     * the buffer a decoder must fill before allocVersionBuffers.
     */
    public byte[] sizeBytes = new byte[1];
    public byte[] versionBytes;
    public byte[] countBytes;
    public byte[] timeBytes;
    private long cursor;
    private double FACTOR = Math.pow(10d, 6d);

    public final int getCount() {
        return count;
    }

    public final int[] getVersionIds() {
        return versionIds;
    }

    public final int[] getCounts() {
        return counts;
    }

    public final long[][] getMediaTimes() {
        return mediaTimes;
    }

    public BookmarkData() {
    }

    /**
     * Every limit is checked before anything is stored, and each failure appends its own
     * newline-terminated message, so one ConfigurationException reports all problems: three IDs
     * above 63 give three lines.
     */
    public BookmarkData(int[] versionIds2, int[] counts2, long[][] mediaTimes2)
            throws ConfigurationException {
        String errorString = "";
        boolean ok = true;
        // The entry count limit is 255, the largest value the single byte of sizeBytes holds.
        int ctMax = (int) Math.pow(2, 8) - 1;
        if ((versionIds2.length) <= ctMax) {
            count = versionIds2.length;
        } else {
            errorString += "number of Bookmarks Version should be lower than "
                           + ((int) Math.pow(2, 8) - 1) + "\n";
            ok = false;
        }
        int verMax = (int) Math.pow(2, 6) - 1;
        for (int i = 0; i < versionIds2.length; i++) {
            if (versionIds2[i] > verMax) {
                errorString += "Bookmarks Version ID should be lower than "
                               + (verMax) + "\n";
                ok = false;
            }
        }
        int cntMax = (int) Math.pow(2, 8) - 1;
        for (int i = 0; i < counts2.length; i++) {
            if (counts2[i] > cntMax) {
                errorString += "number of Bookmarks should be lower than "
                               + ((int) Math.pow(2, 8) - 1) + "\n";
                ok = false;
            }
        }
        long timeMax = (long) Math.pow(2, 63) - 1;
        for (int i = 0; i < mediaTimes2.length; i++) {
            for (int j = 0; j < mediaTimes2[i].length; j++) {
                if (mediaTimes2[i][j] > (long) timeMax) {
                    errorString += "Bookmarks media time should be lower than "
                                   + ((long) timeMax) + "\n";
                    ok = false;
                }
            }
        }
        if (ok) {
            versionIds = versionIds2;
            counts = counts2;
            mediaTimes = mediaTimes2;
        }
        if (ok == false) {
            throw new ConfigurationException(errorString);
        }
        // count is 0 to 255 here, so one byte carries it exactly: 200 is stored as byte -56, which
        // bytesToInt masks back to 200.
        sizeBytes = intToBytes(count, sizeBytes.length);
        versionBytes = idsToBytes(versionIds);
        countBytes = countsToBytes(counts);
        timeBytes = mediaTimesToBytes(mediaTimes);
    }

    /**
     * Writes the low length bytes of val, most significant first, so 0x1234 with length 2 gives
     * {0x12, 0x34}; lengths without a branch fall back to the four-byte form.
     */
    private static byte[] intToBytes(int val, int length) {
        if (length == 1) {
            byte[] byteArray4 = {(byte) ((val))};
            return byteArray4;
        } else if (length == 2) {
            byte[] byteArray3 = {(byte) ((val >>> 8)), (byte) ((val))};
            return byteArray3;
        } else if (length == 3) {
            byte[] byteArray3 = {(byte) ((val >>> 16)), (byte) ((val >>> 8)),
                                 (byte) ((val))
                                };
            return byteArray3;
        } else if (length == 4) {
            byte[] byteArray3 = {(byte) ((val >>> 24)), (byte) ((val >>> 16)),
                                 (byte) ((val >>> 8)), (byte) ((val))
                                };
            return byteArray3;
        } else if (length == 32) {
            byte b = (byte) val;
            byte[] byteArray3 = {(byte) ((val >>> 256 - 8)), (byte) ((val >>> 256 - 16)),
                                 (byte) ((val >>> 256 - 24)), (byte) ((val >>> 256 - 32)),
                                 (byte) ((val >>> 256 - 40)), (byte) ((val >>> 256 - 48)),
                                 (byte) ((val >>> 256 - 56)), (byte) ((val >>> 256 - 64)),
                                 (byte) ((val >>> 256 - 72)), (byte) ((val >>> 256 - 80)),
                                 (byte) ((val >>> 256 - 88)), (byte) ((val >>> 256 - 96)),
                                 (byte) ((val >>> 256 - 104)), (byte) ((val >>> 256 - 112)),
                                 (byte) ((val >>> 256 - 120)), (byte) ((val >>> 256 - 128)),
                                 (byte) ((val >>> 256 - 136)), (byte) ((val >>> 256 - 144)),
                                 (byte) ((val >>> 256 - 152)), (byte) ((val >>> 256 - 160)),
                                 (byte) ((val >>> 256 - 168)), (byte) ((val >>> 256 - 176)),
                                 (byte) ((val >>> 256 - 184)), (byte) ((val >>> 256 - 192)),
                                 (byte) ((val >>> 256 - 200)), (byte) ((val >>> 256 - 208)),
                                 (byte) ((val >>> 256 - 216)), (byte) ((val >>> 256 - 224)),
                                 (byte) ((val >>> 256 - 232)), (byte) ((val >>> 256 - 240)),
                                 (byte) ((val >>> 256 - 248)), b
                                };
            return byteArray3;
        } else {
            byte[] byteArray3 = {(byte) ((val >>> 24)), (byte) ((val >>> 16)),
                                 (byte) ((val >>> 8)), (byte) ((val))
                                };
            return byteArray3;
        }
    }

    /**
     * Keeps the low 8 bits of each ID; the constructor's limit of 63 makes this lossless.
     */
    private static byte[] idsToBytes(int[] versionIds2) {
        byte[] versionBytes2 = new byte[versionIds2.length];
        for (int i = 0; i < versionIds2.length; i++) {
            versionBytes2[i] = (byte) versionIds2[i];
        }
        return versionBytes2;
    }

    /**
     * Counts up to 255, as the constructor enforces, fit one unsigned byte each.
     */
    private static byte[] countsToBytes(int[] counts2) {
        byte[] countBytes2 = new byte[counts2.length];
        for (int i = 0; i < counts2.length; i++) {
            countBytes2[i] = (byte) counts2[i];
        }
        return countBytes2;
    }

    /**
     * Sizes the buffer at 8 bytes per time across all rows, then writes each time as two 4-byte
     * big-endian words, upper then lower. The upper word takes bits 32 to 47 (mask 0xFFFF) and the
     * lower bits 0 to 31, so 5000000000 (0x12A05F200) becomes 00 00 00 01 2A 05 F2 00.
     */
    private static byte[] mediaTimesToBytes(long[][] mediaTimes2) {
        int byteTotal = 0;
        for (int i = 0; i < mediaTimes2.length; i++) {
            byteTotal += (8 * mediaTimes2[i].length);
        }
        byte[] timeBytes2 = new byte[byteTotal];
        // Starts at -1 because every write pre-increments, so the first byte lands at index 0.
        int byteCounter = -1;
        for (int i = 0; i < mediaTimes2.length; i++) {
            for (int j = 0; j < mediaTimes2[i].length; j++) {
                int ss = (int) (mediaTimes2[i][j] >>> 32 & 0xFFFFL);
                int sss = (int) (mediaTimes2[i][j] & 0xFFFFFFFF);
                timeBytes2[++byteCounter] = (byte) ((ss >>> 24));
                timeBytes2[++byteCounter] = (byte) ((ss >>> 16));
                timeBytes2[++byteCounter] = (byte) ((ss >>> 8));
                timeBytes2[++byteCounter] = (byte) ((ss));
                timeBytes2[++byteCounter] = (byte) ((sss >>> 24));
                timeBytes2[++byteCounter] = (byte) ((sss >>> 16));
                timeBytes2[++byteCounter] = (byte) ((sss >>> 8));
                timeBytes2[++byteCounter] = (byte) ((sss));
            }
        }
        return timeBytes2;
    }

    /**
     * Reads a big-endian unsigned value, masking each byte with 0xFF so negative bytes don't
     * sign-extend; longer arrays use only their first four bytes, and an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int bytesToInt(byte[] bytes) {
        int val = 0;
        if (bytes.length == 1) {
            val = (bytes[0] & 0xFF);
            return val;
        } else if (bytes.length == 2) {
            val = ((bytes[0] & 0xFF) << 8)
                  + (bytes[1] & 0xFF);
        } else if (bytes.length == 3) {
            val = ((bytes[0] & 0xFF) << 16)
                  + ((bytes[1] & 0xFF) << 8)
                  + (bytes[2] & 0xFF);
        } else if (bytes.length == 4) {
            val = ((bytes[0] & 0xFF) << 24)
                  + ((bytes[1] & 0xFF) << 16)
                  + ((bytes[2] & 0xFF) << 8)
                  + (bytes[3] & 0xFF);
        } else {
            val = ((bytes[0] & 0xFF) << 24)
                  + ((bytes[1] & 0xFF) << 16)
                  + ((bytes[2] & 0xFF) << 8)
                  + (bytes[3] & 0xFF);
        }
        return val;
    }

    /**
     * Last decoding step; it needs count, counts and a filled timeBytes from the earlier steps.
     */
    public final void decode() {
        decodeMediaTimes();
    }

    /**
     * First decoding step: reads count from sizeBytes and sizes both buffers to it, which the
     * caller must then fill.
     */
    public final void allocVersionBuffers() {
        decodeCount();
        versionBytes = new byte[count];
        countBytes = new byte[count];
    }

    /**
     * Second decoding step, needing filled versionBytes and countBytes; it sizes timeBytes at 8
     * bytes per bookmark, so counts {2, 1} give 24 bytes.
     */
    public final void allocTimeBuffer() {
        decodeVersionIds();
        decodeCounts();
        int byteCount = 0;
        for (int i = 0; i < counts.length; i++) {
            byteCount += (counts[i] * 8);
        }
        timeBytes = new byte[byteCount];
    }

    private int decodeCount() {
        count = bytesToInt(sizeBytes);
        return count;
    }

    private int[] decodeVersionIds() {
        versionIds = new int[versionBytes.length];
        for (int i = 0; i < versionBytes.length; i++) {
            versionIds[i] = (versionBytes[i] & 0xFF);
        }
        return versionIds;
    }

    private int[] decodeCounts() {
        counts = new int[countBytes.length];
        for (int i = 0; i < countBytes.length; i++) {
            counts[i] = (countBytes[i] & 0xFF);
        }
        return counts;
    }

    /**
     * Reads timeBytes sequentially into count rows of counts[i] times each; bytes 00 00 00 01 00
     * 00 00 02 give (1 << 32) | 2 = 4294967298. A timeBytes shorter than the counts require throws
     * ArrayIndexOutOfBoundsException.
     */
    private void decodeMediaTimes() {
        mediaTimes = new long[count][];
        int byteCounter = -1;
        for (int i = 0; i < count; i++) {
            long[] time = new long[counts[i]];
            for (int j = 0; j < counts[i]; j++) {
                int ss = ((timeBytes[++byteCounter] & 0xFF) << 24)
                         | ((timeBytes[++byteCounter] & 0xFF) << 16)
                         | ((timeBytes[++byteCounter] & 0xFF) << 8)
                         | (timeBytes[++byteCounter] & 0xFF);
                int sss = ((timeBytes[++byteCounter] & 0xFF) << 24)
                          | ((timeBytes[++byteCounter] & 0xFF) << 16)
                          | ((timeBytes[++byteCounter] & 0xFF) << 8)
                          | (timeBytes[++byteCounter] & 0xFF);
                // Both words are widened with 0xFFFFFFFFL so a lower word with its top bit set
                // does not sign-extend over the upper half.
                long data = ((ss & 0xFFFFFFFFL) << 32) | (sss & 0xFFFFFFFFL);
                time[j] = data;
            }
            mediaTimes[i] = time;
        }
    }

    /**
     * The byte getters return the internal arrays themselves, so writes made through them fill
     * this object's buffers during decoding.
     */
    public final byte[] getSizeBytes() {
        return sizeBytes;
    }

    public final byte[] getVersionBytes() {
        return versionBytes;
    }

    public final byte[] getCountBytes() {
        return countBytes;
    }

    public final byte[] getTimeBytes() {
        return timeBytes;
    }

}

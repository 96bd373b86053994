/*
 * Fixed tables of timecode ranges, each row a start and end TimeCode. Helpers find which row of a
 * table contains a time, or fetch a table or row by number. The single instance holds no state;
 * every lookup works on the static arrays.
 */
package unnamed;

public final class TimecodeTable {
    /**
     * Five primary start/end pairs, all at 24 frames per second.
     */
    private static final TimeCode primaryMarks[][] = {
        {
            new TimeCode("00:03:30:01", 24), new TimeCode("00:06:30:00", 24)
        }, {
            new TimeCode("00:16:30:01", 24), new TimeCode("00:18:30:00", 24)
        }, {
            new TimeCode("00:25:30:01", 24), new TimeCode("00:30:30:01", 24)
        }, {
            new TimeCode("00:32:30:01", 24), new TimeCode("00:41:30:01", 24)
        }, {
            new TimeCode("00:45:30:01", 24), new TimeCode("00:47:30:01", 24)
        }
    };

    /**
     * Three secondary pairs at the same rate.
     */
    private static final TimeCode secondaryMarks[][] = {
        {
            new TimeCode("00:05:00:01", 24), new TimeCode("00:05:10:01", 24)
        }, {
            new TimeCode("01:13:00:01", 24), new TimeCode("01:13:10:01", 24)
        }, {
            new TimeCode("01:19:00:01", 24), new TimeCode("01:19:10:01", 24)
        }
    };

    private static TimecodeTable instance = new TimecodeTable();

    private TimecodeTable() {
    }

    private static TimecodeTable getInstance() {
        return instance;
    }

    /**
     * Scans from the last row down, so the highest matching row wins. Returns -1 when isBetween
     * accepts no row.
     */
    private static int findLastMarkIndex(TimeCode timecode) {
        for(int i = primaryMarks.length - 1; i >= 0; i--)
            if(timecode.isBetween(primaryMarks[i][0], primaryMarks[i][1]))
                return i;

        return -1;
    }

    /**
     * Scans the secondary table upward from row 0 while i is below length - 1, and returns -1 when
     * no checked row matches.
     */
    private static int findFirstMarkIndex(TimeCode timecode) {
        for(int i = 0; i < secondaryMarks.length - 1; i++)
            if(timecode.isBetween(secondaryMarks[i][0], secondaryMarks[i][1]))
                return i;

        return -1;
    }

    /**
     * Table 0 is primary; every other number, including negatives, gives secondary.
     */
    private static TimeCode[][] getMarkTable(int i) {
        if(i == 0)
            return primaryMarks;
        else
            return secondaryMarks;
    }

    /**
     * The row index is unchecked, so getMarkRow(1, 3) throws ArrayIndexOutOfBoundsException.
     * getMarkRow(0, 2) gives the 00:25:30:01 to 00:30:30:01 pair.
     */
    private static TimeCode[] getMarkRow(int i, int j) {
        if(i == 0)
            return primaryMarks[j];
        else
            return secondaryMarks[j];
    }
}

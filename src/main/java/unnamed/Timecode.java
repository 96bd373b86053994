/*
 * Formats a nanosecond count as HH:MM:SS:FF text in a caller-supplied StringBuffer. It first
 * converts the count to a rounded total of frames at an integer frame rate, then splits that total
 * into fields. digitChar turns each single digit into its character.
 */
package unnamed;

/** Utility functions for timecode management. */
public final class Timecode {
    /** Number of nanoseconds in one second (0x3B9ACA00). */
    public static final long NANOS_PER_SECOND = 1000000000L;

    /** Frame rate of 23.976 frames per second. */
    public static final double FPS_23_976 = 23.976;

    /** Frame rate of 29.97 frames per second. */
    public static final double FPS_29_97 = 29.97;

    public static final int FPS_24 = 24;
    public static final int FPS_30 = 30;

    /** Converts nanoseconds to HH:MM:SS:FF. */
    public static final String formatTimecode(long nanos, StringBuffer buffer, int framesPerSecond) {
        buffer.setCharAt(0, '0');
        buffer.setCharAt(1, '0');
        buffer.setCharAt(2, ':');
        buffer.setCharAt(3, '0');
        buffer.setCharAt(4, '0');
        buffer.setCharAt(5, ':');
        buffer.setCharAt(6, '0');
        buffer.setCharAt(7, '0');
        buffer.setCharAt(8, ':');
        buffer.setCharAt(9, '0');
        buffer.setCharAt(10, '0');

        // At 24 fps, 90.5 seconds rounds to 2172 frames: 12 frames, 90 seconds, then 1 minute and
        // 30 seconds, giving 00:01:30:12. A frame rate of 0 makes the long remainder throw
        // ArithmeticException.
        long totalFrames = Math.round(nanos / 1000000000.0 * framesPerSecond);
        long frames = totalFrames % framesPerSecond;
        long seconds = totalFrames / framesPerSecond;
        long minutes = seconds / 60L;
        long hours = minutes / 60L;
        seconds %= 60L;
        minutes %= 60L;
        buffer.setCharAt(1, digitChar((int) hours % 10));
        buffer.setCharAt(3, digitChar((int) minutes / 10));
        buffer.setCharAt(4, digitChar((int) minutes % 10));
        buffer.setCharAt(6, digitChar((int) seconds / 10));
        buffer.setCharAt(7, digitChar((int) seconds % 10));
        buffer.setCharAt(9, digitChar((int) frames / 10));
        buffer.setCharAt(10, digitChar((int) frames % 10));
        return buffer.toString();
    }

    /**
     * Returns 'X' for anything outside 0 to 9, such as the negative remainders that come from
     * negative input.
     */
    private static final char digitChar(int digit) {
        switch (digit) {
        case 0:
            return '0';
        case 1:
            return '1';
        case 2:
            return '2';
        case 3:
            return '3';
        case 4:
            return '4';
        case 5:
            return '5';
        case 6:
            return '6';
        case 7:
            return '7';
        case 8:
            return '8';
        case 9:
            return '9';
        default:
            return 'X';
        }
    }
}

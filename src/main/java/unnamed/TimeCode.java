/*
 * Converts between nanoseconds and an HH:MM:SS:FF timecode, labelling 24 or 30 frames per second
 * while real time runs at 23.976 or 29.97. One public constructor parses a string into nanos, the
 * other formats nanos into the stored string; getTimecode instead reformats nanos at the whole
 * fps. Both formatters write into one shared buffer, so calls on one instance must not overlap.
 * Comparisons read the stored nanos.
 */
package unnamed;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * A simple class which allows the usage and comparison of nano second and time code representations.
 * 
 */
public final class TimeCode implements Serializable {

    public static final long SERIAL_VERSION = 68986797954966710L;
    private long nanosPerSecond = 1000000000L;
    /**
     * Eleven characters shared by both formatters; each call resets every position before writing,
     * and toString copies the result out.
     */
    private final StringBuffer timecodeBuffer = new StringBuffer("00:00:00:00");
    /**
     * Defaults to 24 labels per second at 23.976 real frames; constructors switch to 30 and 29.97
     * only for FPS_30, and any other fps keeps the defaults.
     */
    private int framesPerSecond = TimeCode.FPS_24;
    private double frameRate = 23.976;
    public static final int FPS_24 = 24;
    public static final int FPS_30 = 30;
    private String timecode = null;
    private Long nanos = null;

    public TimeCode(String timecode, int fps) {
        if (fps == FPS_30) {
            framesPerSecond = FPS_30;
            frameRate = 29.97;
        }
        this.timecode = timecode;
        this.nanos = parseTimecode(timecode);
    }

    public TimeCode(long nanosValue, int fps) {
        this(new Long(nanosValue), fps);
    }

    private TimeCode(Long nanosValue, int fps) {
        if (fps == FPS_30) {
            framesPerSecond = FPS_30;
            frameRate = 29.97;
        }
        this.nanos = nanosValue;
        this.timecode = formatNanosByFrameRate(nanosValue);
    }

    private String getTimecodeString() {
        if (this.timecode == null) {
            this.timecode = formatNanosByFrameRate(this.nanos);
        }
        return this.timecode;
    }

    /**
     * Counts frames at the whole fps instead of frameRate, so the result can differ from the
     * stored string: 100 s of nanos gives 00:01:40:00 here but 00:01:39:22 from the constructor at
     * 24 fps.
     */
    public final String getTimecode() {
        return formatNanosByFps(this.nanos);
    }

    public final Long getNanos() {
        if (this.nanos == null) {
            this.nanos = parseTimecode(this.timecode);
        }
        return this.nanos;
    }

    /**
     * Splits on colons into hour, minute, second and frame, with missing fields defaulting to 0; a
     * non-numeric field is logged and leaves it and every later field at 0.
     */
    private Long parseTimecode(String s) {
        StringTokenizer t = new StringTokenizer(s, ":");
        String hour = (t.hasMoreTokens()) ? t.nextToken() : "0";
        String min = (t.hasMoreTokens()) ? t.nextToken() : "0";
        String sec = (t.hasMoreTokens()) ? t.nextToken() : "0";
        String ten = (t.hasMoreTokens()) ? t.nextToken() : "0";
        int hr = 0;
        int mn = 0;
        int sc = 0;
        int tn = 0;
        try {
            hr = Integer.parseInt(hour) * 3600;
            mn = Integer.parseInt(min) * 60;
            sc = Integer.parseInt(sec);
            tn = Integer.parseInt(ten);
        } catch (NumberFormatException e) {
            Log.trace(this.getClass(), "" + e);
        }
        // Labelled frames divided by frameRate give real seconds: at 24 fps, 00:01:00:12 is 1452 /
        // 23.976 ≈ 60.56 s, about 60,560,560,561 ns.
        double secs = ((hr + mn + sc) * framesPerSecond + tn) / frameRate;
        return new Long(Math.round(secs * nanosPerSecond));
    }

    /**
     * Turns real time into frame labels: 100 s at 23.976 is 2397.6 frames, rounded to 2398, which
     * is 99 s and 22 frames, written 00:01:39:22.
     */
    private String formatNanosByFrameRate(Long nanosValue) {
        // Every position must be reset because the buffer still holds the previous result.
        this.timecodeBuffer.setCharAt(0, '0');
        this.timecodeBuffer.setCharAt(1, '0');
        this.timecodeBuffer.setCharAt(2, ':');
        this.timecodeBuffer.setCharAt(3, '0');
        this.timecodeBuffer.setCharAt(4, '0');
        this.timecodeBuffer.setCharAt(5, ':');
        this.timecodeBuffer.setCharAt(6, '0');
        this.timecodeBuffer.setCharAt(7, '0');
        this.timecodeBuffer.setCharAt(8, ':');
        this.timecodeBuffer.setCharAt(9, '0');
        this.timecodeBuffer.setCharAt(10, '0');

        long value = nanosValue.longValue();
        double secs = value / (double) nanosPerSecond;
        secs *= frameRate;
        long totalFrames = Math.round(secs);
        long framesOfSecond = totalFrames % framesPerSecond;
        long totalSeconds = totalFrames / framesPerSecond;
        long seconds = totalSeconds % 60;
        long totalMinutes = totalSeconds / 60;
        long minutes = totalMinutes % 60;
        long hours = totalMinutes / 60;
        this.timecodeBuffer.setCharAt(1, digitToChar((int) hours % 10));
        this.timecodeBuffer.setCharAt(3, digitToChar((int) minutes / 10));
        this.timecodeBuffer.setCharAt(4, digitToChar((int) minutes % 10));
        this.timecodeBuffer.setCharAt(6, digitToChar((int) seconds / 10));
        this.timecodeBuffer.setCharAt(7, digitToChar((int) seconds % 10));
        this.timecodeBuffer.setCharAt(9, digitToChar((int) framesOfSecond / 10));
        this.timecodeBuffer.setCharAt(10, digitToChar((int) framesOfSecond % 10));
        return this.timecodeBuffer.toString();
    }

    /**
     * Same layout as formatNanosByFrameRate but counts frames at the whole fps: 100 s gives
     * exactly 2400 frames, written 00:01:40:00.
     */
    private String formatNanosByFps(Long nanosValue) {
        this.timecodeBuffer.setCharAt(0, '0');
        this.timecodeBuffer.setCharAt(1, '0');
        this.timecodeBuffer.setCharAt(2, ':');
        this.timecodeBuffer.setCharAt(3, '0');
        this.timecodeBuffer.setCharAt(4, '0');
        this.timecodeBuffer.setCharAt(5, ':');
        this.timecodeBuffer.setCharAt(6, '0');
        this.timecodeBuffer.setCharAt(7, '0');
        this.timecodeBuffer.setCharAt(8, ':');
        this.timecodeBuffer.setCharAt(9, '0');
        this.timecodeBuffer.setCharAt(10, '0');

        long value = nanosValue.longValue();

        double secs = value / (double) nanosPerSecond;
        secs *= framesPerSecond;

        long totalFrames = Math.round(secs);
        long framesOfSecond = totalFrames % framesPerSecond;
        long totalSeconds = totalFrames / framesPerSecond;
        long seconds = totalSeconds % 60;
        long totalMinutes = totalSeconds / 60;
        long minutes = totalMinutes % 60;
        long hours = totalMinutes / 60;
        this.timecodeBuffer.setCharAt(1, digitToChar((int) hours % 10));
        this.timecodeBuffer.setCharAt(3, digitToChar((int) minutes / 10));
        this.timecodeBuffer.setCharAt(4, digitToChar((int) minutes % 10));
        this.timecodeBuffer.setCharAt(6, digitToChar((int) seconds / 10));
        this.timecodeBuffer.setCharAt(7, digitToChar((int) seconds % 10));
        this.timecodeBuffer.setCharAt(9, digitToChar((int) framesOfSecond / 10));
        this.timecodeBuffer.setCharAt(10, digitToChar((int) framesOfSecond % 10));
        return this.timecodeBuffer.toString();
    }

    /**
     * Digits 0 to 9 map to their characters and anything else to 'X', as with the negative
     * remainders that negative nanos produce.
     */
    private static char digitToChar(int x) {
        char c;
        switch (x) {
        case 0:
            c = '0';
            break;

        case 1:
            c = '1';
            break;

        case 2:
            c = '2';
            break;

        case 3:
            c = '3';
            break;

        case 4:
            c = '4';
            break;

        case 5:
            c = '5';
            break;

        case 6:
            c = '6';
            break;

        case 7:
            c = '7';
            break;

        case 8:
            c = '8';
            break;

        case 9:
            c = '9';
            break;

        default:
            c = 'X';
        }
        return c;
    }

    public final String toString() {
        return "TimeCode [Nano: " + this.nanos + ", Time: " + this.timecode + "]";
    }

    /**
     * Inclusive at both ends; a reversed pair, with start after end, matches nothing.
     */
    public final boolean isBetween(TimeCode start, TimeCode end) {
        return (nanos.compareTo(start.nanos) >= 0 && nanos.compareTo(end.nanos) <= 0);
    }

    private boolean isAtOrAfter(TimeCode other) {
        return (nanos.compareTo(other.nanos) >= 0);
    }
}

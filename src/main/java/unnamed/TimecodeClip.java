/*
 * Models one track's timeline for display. The constructor reads the track's frame rate, duration
 * and chapter table, builds one TimeCode and text label per chapter index, with the last one at
 * the full duration, and gets its screen bounds from LayoutTable by name. Afterwards it tracks a
 * selection end, a pending cursor and a committed position. setEnd and setPending feed
 * applyPending, which commits the cursor into position, and the format methods render position or
 * end as timecode text, cut to eight characters in MODE_ONE.
 */
package unnamed;

import java.awt.Rectangle;

public class TimecodeClip {
    
    public final int displayMode;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    
    public final String totalTimecode;
    public final String[] labels;
    
    public final long duration;
    public final int trackId;
    public final int framesPerSecond;
    private double frameRate = 23.976;
    private final int frameRateInt;
    
    public final TimeCode[] segments;
    public final String name;
    public final Rectangle bounds;
    
    private final int width;
    
    public long position;
    private long cursor;
    
    public long selectionEnd = 0L;
    private long previousEnd = 0L;
    
    public final int inPoint;
    public final int outPoint;

    private final StringBuffer timecodeBuffer = new StringBuffer("00:00:00:00");

    public TimecodeClip(int trackId, int inPoint, int outPoint, int displayMode, String name) {
        
        this.trackId = trackId;
        this.displayMode = displayMode;
        
        // Any value other than exactly 23.976 is treated as 29.97 with 30 frames per second;
        // 23.976 gives 24.
        frameRate = ResourceLoader.getWidth(this.trackId);
        
        if (frameRate != 23.976) {
            frameRate = 29.97;
            framesPerSecond = 30;
            frameRateInt = 30;
        } else {
            framesPerSecond = 24;
            frameRateInt = 24;
        }
        
        duration = ResourceLoader.getLength(this.trackId);
        // The table's values are indices into its times array, and each picks the snapped start
        // time of a segment, so the table needs at least one index and every index must fall
        // inside the times array.
        int[] indices = ChapterTable.getInstance().getTable(this.trackId).getValues();
        
        long[] times = new long[ChapterTable.getInstance().getTable(this.trackId).getTimes().length];
        for (int i = 0; i < times.length; i++) {
            times[i] = snapToSecond(ChapterTable.getInstance().getTable(this.trackId).getTimes()[i]);
        }
        
        this.segments = new TimeCode[indices.length];
        this.labels = new String[indices.length];
        
        // Stops one short because the last slot always holds the full duration rather than a
        // chapter time. With values {0, 1} and times {0, t}, segment 0 starts at 0 and segment 1
        // is the duration, so t itself is never read.
        for (int i = 0; i < indices.length - 1; i++) {
            
            long snappedTime = times[indices[i]];
            this.segments[i] = new TimeCode(snappedTime, framesPerSecond);
            // In MODE_ONE only the first eight characters are kept, so a timecode like 00:01:05:12
            // becomes 00:01:05.
            this.labels[i] = (displayMode == MODE_ONE) ? this.segments[i].getTimecode().substring(0, 8) : this.segments[i].getTimecode();
        }
        
        this.segments[indices.length - 1] = new TimeCode(duration, framesPerSecond);
        this.labels[indices.length - 1] = (displayMode == MODE_ONE) ? this.segments[indices.length - 1].getTimecode().substring(0, 8) : this.segments[indices.length - 1].getTimecode();
        
        this.totalTimecode = this.labels[indices.length - 1];
        
        this.inPoint = inPoint;
        this.outPoint = outPoint;
        this.name = name;
        this.bounds = LayoutTable.getInstance().getBounds(this.name);
        this.width = this.bounds.width;
    }

    /**
     * Clamps end to 0..duration and keeps the previous end for applyPending; with duration 100, an
     * end of 120 stores 100.
     */
    public final void setEnd(long end) {
        if (end < 0L) {
            end = 0L;
        } else if (end > duration) {
            end = duration;
        }
        this.previousEnd = this.selectionEnd;
        this.selectionEnd = end;
    }

    public final long getEnd() {
        return this.selectionEnd;
    }

    /**
     * If flag is set and the cursor lies between the previous and the current end, the cursor
     * jumps to the current end: with previous end 10, end 20 and cursor 15, position becomes 20.
     * If the end moved backwards, that range is empty and the cursor stays.
     */
    public final void applyPending(boolean flag) {
        if (flag) {
            if (this.cursor >= this.previousEnd && this.cursor <= this.selectionEnd) {
                this.cursor = this.selectionEnd;
            }
        }
        this.position = this.cursor;
    }

    /**
     * Values below 0 or above duration are ignored, leaving the old cursor in place.
     */
    public final void setPending(long pending) {
        if (pending >= 0L && pending <= duration) {
            this.cursor = pending;
        }
    }

    public final long getPending() {
        return this.cursor;
    }

    public final long getPosition() {
        return this.position;
    }

    /**
     * formatPosition and formatEnd pass the same StringBuffer to Timecode.formatTimecode.
     */
    public final String formatPosition() {
        if (this.displayMode == MODE_ONE) {
            return Timecode.formatTimecode(this.position, this.timecodeBuffer, frameRateInt).substring(0, 8);
        } else {
            return Timecode.formatTimecode(this.position, this.timecodeBuffer, frameRateInt);
        }
    }

    public final String formatEnd() {
        if (this.displayMode == MODE_ONE) {
            return Timecode.formatTimecode(this.selectionEnd, this.timecodeBuffer, frameRateInt).substring(0, 8);
        } else {
            return Timecode.formatTimecode(this.selectionEnd, this.timecodeBuffer, frameRateInt);
        }
    }

    public final TimeCode[] getSegments() {
        return this.segments;
    }

    public final Rectangle getBounds() {
        return this.bounds;
    }

    /**
     * Scales time linearly across the bounds width: width 400 and duration 100 map time 25 to
     * bounds.x + 100.
     */
    public final int toPixelX(long time) {
        return this.bounds.x + (int) (time * ((float) this.width / duration));
    }

    public final MediaPlayerBase getTrackInfo() {
        return ComponentFactory.getInstance().getMedia(this.trackId);
    }

    /**
     * Returns a 1-based segment number: with segment times 0, 10 and 20, a time of 15 stops at i =
     * 2. Times below 0 or past the last segment return 1.
     */
    public final int findSegment(long time) {
        int i = 1;
        if (time >= 0L && time <= this.segments[this.segments.length - 1].getNanos())
            while (i < this.segments.length && time >= this.segments[i].getNanos())
                i++;
        return i;
    }

    /**
     * MODE_ONE truncates down to a multiple of 1,000,000,000, so 2,700,000,000 becomes
     * 2,000,000,000; the constructor applies this to every chapter time.
     */
    public final long snapToSecond(long time) {
        if (this.displayMode == MODE_ONE) {
            return time / 1000000000L * 1000000000L;
        } else {
            return time;
        }
    }

    public final int getDisplayMode() {
        return this.displayMode;
    }

    /**
     * Which track id counts depends on the platform's isSingleEnabled setting: 804 when it is set,
     * 802 otherwise.
     */
    public final boolean isNtscTrack() {
        if (((TmeMainApp) BaseXlet.getRootScreen()).platform.isSingleEnabled()) {
            if (this.trackId == 804)
                return true;
            else
                return false;
        } else {
            if (this.trackId == 802)
                return true;
            else
                return false;
        }
    }

    public final String getName() {
        return this.name;
    }
}

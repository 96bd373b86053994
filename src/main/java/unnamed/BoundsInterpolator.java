/*
 * Computes in-between values for moving a frame or rectangle from one state to another, either by
 * a step number within a fixed count of steps or by elapsed time within a total duration. The
 * frame methods copy the start frame and overwrite only the fields that differ, using scalar
 * helpers. These helpers return the exact start or end at and past the two ends and blend linearly
 * in between. The rectangle methods use the same step helper on x, y, width and height. Everything
 * is static and keeps no state between calls.
 */
package unnamed;

import java.awt.Rectangle;

public final class BoundsInterpolator {
    /**
     * Does nothing if either argument is null; otherwise it clears the rectangle on the canvas and
     * then flushes the same region by its x, y, width and height.
     */
    private static void applyBounds (final ImageCanvas canvas, final Rectangle bounds) {
        if (canvas == null || bounds == null) {
            return;
        }
        canvas.clearRect(bounds);
        canvas.flushDirtyRect(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * Integer division truncates toward zero, so total 10, offset 100, segments 40 gives 10 + 60 /
     * 2 = 40, and offset 41, segments 40 gives 10 + 0 = 10.
     */
    private static int centeredValue (final int total, final int offset, final int segments) {
        return total + (offset - segments) / 2;
    }

    /**
     * Each of the four components is stepped on its own with the same steps and step, so a
     * rectangle growing from width 0 to 30 in 4 steps has width 10 at step 1.
     */
    private static Rectangle interpolateRectangle (final Rectangle a, final Rectangle b, final int steps, final int step) {
        return new Rectangle(
                interpolateIntSteps(a.x,      b.x,      steps, step),
                interpolateIntSteps(a.y,      b.y,      steps, step),
                interpolateIntSteps(a.width,  b.width,  steps, step),
                interpolateIntSteps(a.height, b.height, steps, step));
    }

    /**
     * The copy constructor gives the result every field of the start frame, and only the fields
     * that differ are recomputed. Fields that are equal therefore keep the start value exactly,
     * with no rounding through the int or float helpers.
     */
    public static KeyFrame interpolateFrame (final KeyFrame from, final KeyFrame to, final int steps, final int step) {
        final KeyFrame result = new KeyFrame (from);
        if (from.posX != to.posX) {
            result.posX = interpolateIntSteps(from.posX, to.posX, steps, step);
        }
        if (from.posY != to.posY) {
            result.posY = interpolateIntSteps(from.posY, to.posY, steps, step);
        }
        if (from.width != to.width) {
            result.width = interpolateIntSteps(from.width, to.width, steps, step);
        }
        if (from.height != to.height) {
            result.height = interpolateIntSteps(from.height, to.height, steps, step);
        }
        if (from.alpha != to.alpha) {
            result.alpha = interpolateFloatSteps(from.alpha, to.alpha, steps, step);
        }
        return result;
    }

    /**
     * Same field-by-field rule as interpolateFrame, but the fraction comes from elapsed time over
     * total time instead of step over steps.
     */
    private static KeyFrame interpolateFrameByTime (final KeyFrame from, final KeyFrame to, final long totalTime, final long elapsed) {
        final KeyFrame result = new KeyFrame(from);
        if (from.posX != to.posX) {
            result.posX = interpolateIntByTime(from.posX, to.posX, totalTime, elapsed);
        }
        if (from.posY != to.posY) {
            result.posY = interpolateIntByTime(from.posY, to.posY, totalTime, elapsed);
        }
        if (from.width != to.width) {
            result.width = interpolateIntByTime(from.width, to.width, totalTime, elapsed);
        }
        if (from.height != to.height) {
            result.height = interpolateIntByTime(from.height, to.height, totalTime, elapsed);
        }
        if (from.alpha != to.alpha) {
            result.alpha = interpolateFloatByTime(from.alpha, to.alpha, totalTime, elapsed);
        }
        return result;
    }

    private static Rectangle interpolateRectangleSteps (
            final int fromX, final int fromY, final int fromW, final int fromH,
            final int toX, final int toY, final int toW, final int toH,
            final int steps, final int step) {
        return new Rectangle(
                interpolateIntSteps(fromX, toX, steps, step),
                interpolateIntSteps(fromY, toY, steps, step),
                interpolateIntSteps(fromW, toW, steps, step),
                interpolateIntSteps(fromH, toH, steps, step));
    }

    private static int interpolateIntSteps (final int from, final int to, final int steps, final int step) {
        if (step <= 0) {
            return from;
        }
        if (step >= steps - 1) {
            return to;
        }
        return (int) (from + (float) (to - from) / (steps - 1) * step);
    }

    /**
     * Unlike the int version, this also returns from when steps is zero or negative. For example,
     * from 0.0, to 1.0, steps 5, step 1 gives 1.0 / 4 * 1 = 0.25.
     */
    public static float interpolateFloatSteps (final float from, final float to, final int steps, final int step) {
        if (step <= 0 || steps <= 0) {
            return from;
        }
        if (step >= steps - 1) {
            return to;
        }
        return from + (to - from) / (steps - 1) * step;
    }

    /**
     * Position 0 or a duration of zero or less returns the source, and a position at or past the
     * duration returns the target. In between, the blend is worked out in double and truncated to
     * int: source 100, target 200, duration 1000, position 250 gives 100 + 0.1 * 250 = 125.
     */
    private static int interpolateIntByTime (final int sourceTrack, final int targetTrack, final long duration, final long position) {
        if (position == 0L || duration <= 0L) {
            return sourceTrack;
        }
        if (position >= duration) {
            return targetTrack;
        }
        return (int) (sourceTrack + (double) (targetTrack - sourceTrack) / duration * position);
    }

    /**
     * Same clamps as interpolateIntByTime. The blend is computed in double and then narrowed to
     * float, so no truncation to a whole number happens here.
     */
    private static float interpolateFloatByTime (final float sourceTrack, final float targetTrack, final long duration, final long position) {
        if (position == 0L || duration <= 0L) {
            return sourceTrack;
        }
        if (position >= duration) {
            return targetTrack;
        }
        return (float) (sourceTrack + (double) (targetTrack - sourceTrack) / duration * position);
    }
}

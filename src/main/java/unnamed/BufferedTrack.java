package unnamed;

import java.awt.Rectangle;

// An animation track drawn into a canvas frame by frame: reset(), then advance() and render() each tick until isFinished()
public abstract class BufferedTrack
{
    public ImageCanvas canvas;

    // Play the children backwards (set on reset from rewindPending)
    public boolean reversed = false;

    // Set when the track has been started for the exit; the next entry resets it again
    public boolean rewindPending = false;

    // A track that keeps running while its screen shows the selection
    public boolean active = false;

    public int currentIndex = -1;

    public int frameCount = 0;

    // Pause between frames when the track is run in one go, in ms
    public int tickInterval = 0;

    public int size;

    public boolean headVisible;

    public boolean tailVisible;

    public int focusIndex;

    public int itemCount;

    public BufferedTrack(ImageCanvas canvas)
    {
        this.canvas = canvas;
    }

    // Rebuilds the children for a new run
    public void syncChildren()
    {
    }

    // Brings the children to the current frame
    public void refresh()
    {
    }

    public void clearChildren()
    {
    }

    // Goes back to the first frame, in the direction rewindPending asks for
    public void reset()
    {
        reversed = rewindPending;
        currentIndex = -1;
        syncChildren();
    }

    public void advance()
    {
        if (!isFinished())
        {
            currentIndex++;
            refresh();
        }
    }

    public boolean isFinished()
    {
        return currentIndex >= frameCount - 1;
    }

    public Rectangle render(boolean clear, boolean flush)
    {
        return layoutSegments(currentIndex, 0, frameCount - 1, clear, flush);
    }

    // Draws the last frame
    public Rectangle measure(boolean clear, boolean flush)
    {
        currentIndex = frameCount - 1;
        return layoutSegments(currentIndex, 0, frameCount - 1, clear, flush);
    }

    // Draws the given frame and returns the area it covers
    public Rectangle layoutSegments(int frame, int start, int end, boolean clear, boolean flush)
    {
        if (flush)
        {
            canvas.flushDirty();
        }

        return null;
    }

    public void advanceTick()
    {
        try
        {
            Thread.sleep(tickInterval);
        }
        catch (InterruptedException e)
        {
        }
    }

    public void release()
    {
        clearChildren();
    }
}

/*
 * Track selection item that can swap its marker frames by display mode before its bounds are
 * worked out. Each of the three frame tables keeps one row for when this index is the track's
 * current audio track and one for when it is not. updateBounds copies the matching row into the
 * inherited marker fields and then defers to the parent.
 */
package unnamed;

import java.awt.Rectangle;

public final class SpriteAnimation extends TrackSelection2
{

    public Widget normalFrames[][];
    public Widget altFrames[][];
    public Widget reverseFrames[][];
    public int startFrame;
    public int endFrame;
    public boolean enabled = true;

    private SpriteAnimation(MediaPlayerBase controller, int trackIndex, boolean enabledState)
    {
        super(controller, trackIndex);
        enabled = enabledState;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    public final void execute()
    {
        // Calls isVisible when this index is the current audio track and hasStreamFlag otherwise;
        // both results are discarded.
        if (track.getAudioTrack() == index) {
            track.isVisible();
            return;
        }
        track.hasStreamFlag(index);
    }

    /**
     * Picks the frames for the current animation mode, then updates the bounds.
     */
    public final Rectangle updateBounds(boolean primaryCondition, boolean secondaryCondition)
    {
        // Mode 1 uses altFrames row 0 for the current audio track and row 1 otherwise. Mode 2
        // flips this with reverseFrames, using row 1 for the current track and row 0 otherwise. A
        // row is used only if its first entry is non-null, and the table that mode needs must
        // already hold both rows.
        if (displayMode == 1) {
            if (track.getAudioTrack() == index) {
                if (altFrames[0][0] != null) {
                    selectedMarkers = altFrames[0];
                }
            } else {
                if (altFrames[1][0] != null) {
                    selectedMarkers = altFrames[1];
                }
            }
        } else if (displayMode == 2) {
            if (track.getAudioTrack() != index) {
                if (reverseFrames[0][0] != null) {
                    activeMarkers = reverseFrames[0];
                }
            } else if (reverseFrames[1][0] != null) {
                activeMarkers = reverseFrames[1];
            }
        }
		return super.updateBounds(primaryCondition, secondaryCondition);
	}
	
    public final void onRelease()
    {
        super.onRelease();
    }

    private void setNormalFrames(Widget[][] frames) {
        normalFrames = frames;
    }

    private void setAltFrames(Widget[][] frames) {
        altFrames = frames;
    }

    private void setReverseFrames(Widget[][] frames) {
        reverseFrames = frames;
    }

    private Widget[][] getNormalFrames() {
        return normalFrames;
    }

    private Widget[][] getAltFrames() {
        return altFrames;
    }

    private Widget[][] getReverseFrames() {
        return reverseFrames;
    }
}

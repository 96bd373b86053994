/*
 * Animates a change of selection among the owner's children using copies of each child's first
 * selected marker. rebuildItems adds a FrameSequence for the newly selected child, running from
 * 0.5 to 1.0 over 5 steps. It adds another for the previously selected child, running from 1.0 to
 * 0.5. syncChildren rebuilds them before the base sync. layoutSegments then clears, clips and
 * paints each child within its own draw bounds.
 */
package unnamed;

import java.awt.Rectangle;

public final class HighlightOverlay extends BufferedTrackSequence {

    private NavigableContainer owner;

    public HighlightOverlay(ImageCanvas canvas, NavigableContainer owner) {
        super(canvas);
        // Five frames, matching the 5 steps given to each FrameSequence; layoutSegments draws only
        // for depths 0 to 4.
        this.frameCount = 5;

        this.owner = owner;

    }

    /**
     * The index is ignored; every child present, whether zero, one or two, is reset.
     */
    public final void renderAt(int index) {
        for (int i = 0; i < this.children.size(); i++) {
            ((Widget) this.children.get(i)).reset();
        }
    }

    public final synchronized void syncChildren() {
        rebuildItems();
        super.syncChildren();
    }

    public final void rebuildItems() {
        this.children.clear();
        // A negative index means there is no current or previous selection, so the list can end up
        // with zero, one or two entries.
        if (owner.selectedIndex >= 0) {
            // Placed at the first marker's draw bounds, and it reuses that marker's effect.
            FrameSequence selectedHighlightFrame
                    = new FrameSequence(owner.getSelectedChild().selectedMarkers[0].getDrawBounds().posX,
                            owner.getSelectedChild().selectedMarkers[0].getDrawBounds().posY,
                            owner.getSelectedChild().selectedMarkers[0].getDrawBounds().width,
                            owner.getSelectedChild().selectedMarkers[0].getDrawBounds().height,
                            0.5F,
                            1.0F,
                            5, false);
            selectedHighlightFrame.effect = owner.getSelectedChild().selectedMarkers[0].effect;
            this.children.add(selectedHighlightFrame);
        }

        // When nothing is selected, this entry lands at index 0 instead of index 1.
        if (owner.previousIndex >= 0) {
            FrameSequence previousHighlightFrame = new FrameSequence(
                    owner.getChild(owner.previousIndex).selectedMarkers[0].getDrawBounds().posX,
                    owner.getChild(owner.previousIndex).selectedMarkers[0].getDrawBounds().posY,
                    owner.getChild(owner.previousIndex).selectedMarkers[0].getDrawBounds().width,
                    owner.getChild(owner.previousIndex).selectedMarkers[0].getDrawBounds().height,
                    1.0F,
                    0.5F,
                    5, false);
            previousHighlightFrame.effect = owner.getChild(owner.previousIndex).selectedMarkers[0].effect;
            this.children.add(previousHighlightFrame);
        }

    }

    public final Rectangle layoutSegments(int depth, int x, int y, boolean clear, boolean flush) {
        if (this.children != null) {
            ImageCanvas canvas = this.canvas;
            if (depth < this.frameCount) {
                for (int i = 0; i < this.children.size(); i++) {
                    canvas.useSrcOver();
                    // Each child's own rectangle is cleared and used as the clip, so the owner's
                    // computeBounds call and the child's render stay inside it.
                    canvas.setClip(((Widget) this.children.get(i)).getDrawBounds().toRectangle());
                    canvas.clearRect(((Widget) this.children.get(i)).getDrawBounds().toRectangle());

                    owner.computeBounds(false, false);

                    canvas.useSrcOver();

                    ((Widget) this.children.get(i)).render(canvas);

                    canvas.resetClip();
                }
            }
        }
        // The result is always null, whether or not anything was drawn.
        return null;
    }
} // end class HighlightOverlay

/*
 * Builds and draws three render items for a TimelineView. onSegmentsCleared refills the inherited
 * segments list with an item for the selected index, a pair of clip markers chosen by stepping
 * direction, and an item for the previous index. layoutSegments then clips the canvas to the union
 * of the qualifying items' draw bounds, optionally clears that area, draws the items and returns
 * the area drawn.
 */
package unnamed;

import java.awt.Rectangle;

public final class SequenceSegmentRenderer extends TrackLayout
{
	private TimelineView sequence;
	private RenderItemBuilder[] segments2;

    public SequenceSegmentRenderer(ImageCanvas canvas, TimelineView sequence)
    {
        super(canvas);

		frameCount = 5;
        this.sequence = sequence;
    }

	/**
	 * Clearing also rebuilds, since this only delegates to onSegmentsCleared.
	 */
	public final void clearSegments()
	{
        onSegmentsCleared();
	}

	// Rebuilds the three render items for the current sequence.
	public final void onSegmentsCleared()
	{
        // With no children the list stays empty, so layoutSegments draws nothing.
        segments.clear();

        if (sequence.getChildCount() > 0)
        {
			// Slot 0 holds the selected-index item, slot 1 the markers and slot 2 the
			// previous-index item.
			segments2 = new RenderItemBuilder[3];
			segments2[0] = new RenderItemBuilder(4);
			segments2[0].layer = 1;
			segments2[0].setScale(0.25F, 1.0F);
			segments2[0].source = sequence;

            TimelineView timelineView = sequence;
			segments2[0].setOrigin(timelineView.selectedIndex, timelineView.selectedIndex);
			segments2[0].build();
			segments.add(segments2[0]);
			segments2[1] = new RenderItemBuilder(5);

			Widget[] sprites = new Widget[2];

            // Backward stepping pairs the left clip's first active marker with the right clip's
            // first normal marker, and forward stepping swaps the clips. With neither flag set,
            // both entries stay null.
            if (sequence.steppingBackward)
            {
                if (sequence.leftClip != null && sequence.leftClip.activeMarkers != null)
                {
                    sprites[0] = sequence.leftClip.activeMarkers[0];
                }

                if (sequence.rightClip != null && sequence.rightClip.normalMarkers != null)
                {
                    sprites[1] = sequence.rightClip.normalMarkers[0];
                }
            }
			else if (sequence.steppingForward)
            {
				if (sequence.rightClip != null && sequence.rightClip.activeMarkers != null)
				{
					sprites[0] = sequence.rightClip.activeMarkers[0];
				}

                if (sequence.leftClip != null && sequence.leftClip.normalMarkers != null)
				{
					sprites[1] = sequence.leftClip.normalMarkers[0];
				}
			}

            // Markers go in only as a pair; otherwise slot 1 is added empty.
            if (sprites[0] != null && sprites[1] != null)
			{
				segments2[1].addSprites(sprites);
			}

			segments.add(segments2[1]);
			segments2[2] = new RenderItemBuilder(2);
			segments2[2].setScale(0.5F, 0.0F);
			segments2[2].source = sequence;

            // A negative previousIndex leaves slot 2 unbuilt, but it is still added, so the list
            // keeps three entries.
            if (sequence.previousIndex >= 0)
			{
				segments2[2].setOrigin(sequence.previousIndex, sequence.previousIndex);
				segments2[2].build();
			}

            segments.add(segments2[2]);
		}
	}

	// Draws the items visible at the given layer inside their combined bounds and returns the drawn area.
	public final Rectangle layoutSegments(int layer, int segment, int segments, boolean clearFirst, boolean flush)
	{
		canvas.resetClip();
		Rectangle currentBounds = null;

        // This pass only measures: items at (0,0,10,10) and (20,0,5,5) give a clip of (0,0,25,10).
        for (int i2 = 0; i2 < this.segments.size(); i2++)
        {
            if (this.segments.get(i2) != null)
            {
                RenderItemBuilder interactiveEffectSegment = (RenderItemBuilder) this.segments.get(i2);

                // A segment qualifies when layer is at least its own layer or when it is flagged
                // visible.
                if (layer >= interactiveEffectSegment.layer || interactiveEffectSegment.visible)
                {
                    for (int i3 = 0; i3 < interactiveEffectSegment.items.size(); i3++)
                    {
                        Object segment3 = interactiveEffectSegment.items.get(i3);

                        if (currentBounds == null)
                        {
                            currentBounds = ((Widget)segment3).getDrawBounds().toRectangle();
							continue;
						}

						currentBounds = currentBounds.union(((Widget)segment3).getDrawBounds().toRectangle());
					}
				}
			}
		}

		canvas.setClip(currentBounds);

        if (clearFirst && canvas.getClipBounds() != null)
        {
            canvas.clearRect(canvas.getClipBounds());
        }

        sequence.computeBounds(false, false);
        canvas.useSrcOver();

        for (int i5 = 0; i5 < this.segments.size(); i5++)
        {
            if (this.segments.get(i5) != null)
            {
                RenderItemBuilder interactiveEffectSegment2 = (RenderItemBuilder) this.segments.get(i5);

                if (layer >= interactiveEffectSegment2.layer || interactiveEffectSegment2.visible)
				{
					for (int i6 = 0; i6 < interactiveEffectSegment2.items.size(); i6++)
					{
						Object segment5 = interactiveEffectSegment2.items.get(i6);
						// Every item must be both a FrameSequence and a Widget for these casts. A
						// paused item is skipped once layer passes its window: with segment layer
						// 1 and frameCount 5, layer 6 skips it and layer 5 draws it.
						if (layer > interactiveEffectSegment2.layer - 1 + ((FrameSequence) segment5).frameCount && ((FrameSequence) segment5).paused)
						{
							continue;
						}

						((Widget) segment5).render(canvas);
					}
				}
			}
		}

		if (flush)
		{
			canvas.flushDirty();
		}

        // Read before resetClip so the caller gets the clip that was in effect while drawing.
        Rectangle finalClipBounds = canvas.getClipBounds();
        canvas.resetClip();
        return finalClipBounds;
    }
}

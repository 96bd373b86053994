/*
 * Animates the children of a host container through a single 12-frame RenderItemBuilder.
 * onSegmentsCleared rebuilds that builder from the container and resets frameCount from
 * getDuration. layoutSegments lays out through the parent, then repaints a NavigableScene host
 * inside the resulting rectangle.
 */
package unnamed;

import java.awt.Rectangle;

public final class SelectionView extends TrackLayout {

	private NavigableContainer container;

	private RenderItemBuilder[] segments;

	private int pendingIndex;

	public SelectionView(ImageCanvas canvas, NavigableContainer host) {
		super(canvas);
		frameCount = 12;
		container = host;
	}

	public final void clearSegments() {
		onSegmentsCleared();
	}

	public final void onSegmentsCleared() {
		super.segments.clear();
		// With no children nothing is added, and frameCount is still recomputed from the now empty
		// layout.
		if (container.getChildCount() > 0) {
			segments = new RenderItemBuilder[1];
			segments[0] = new RenderItemBuilder(12);
			segments[0].setScale(1.0f, 0.0f);
			segments[0].source = container;
			segments[0].applyItems();
			// A non-timeline container spans all its children; for example, 5 children give origin
			// (0, 4). A TimelineView uses only its selected index and that child's display mode.
			if (!(container instanceof TimelineView)) {
				segments[0].setOrigin(0, container.getChildCount() - 1);
			}
			else {
				segments[0].setOrigin(container.selectedIndex, container.
						selectedIndex);
				segments[0].layerModes = new int[] {
						container.getSelectedChild().displayMode};
			}
			segments[0].build();
			super.segments.add(segments[0]);
		}
		frameCount = getDuration();
	}

	public final Rectangle layoutSegments(int x, int y, int step,
			boolean command, boolean direction) {
		// The parent always gets false for the last flag, while the caller's direction decides
		// whether the canvas flushes here.
		Rectangle rect = super.layoutSegments(x, y, step, command, false);
		canvas.setClip(rect);
		if (container instanceof NavigableScene) {
			((NavigableScene) container).repaintArea(rect, false, false);
		}
		canvas.resetClip();
		if (direction) {
			canvas.flushDirty();
		}
		return rect;
	}
}

/*
 * Drawing layer that mirrors the highlighted parts of a TimelineView. clear rebuilds the child
 * list from the view's selected child and its left and right clips. When the view sits two levels
 * under a PlaybackController, clear also adds that controller's selection and one neighbouring
 * entry. syncChildren runs clear before the base sync, so the base class works on the fresh list.
 * layoutSegments paints every child into the shared ImageCanvas for frame numbers below
 * frameCount, while renderAt only resets the children.
 */
package unnamed;

import java.awt.Rectangle;

public final class OverlayLayer extends BufferedTrackSequence {

	/**
	 * The view whose current markers decide which children clear creates.
	 */
	private TimelineView source;

	public OverlayLayer(ImageCanvas txtcvs, TimelineView source) {
		super(txtcvs);
		// layoutSegments draws nothing once gengop reaches this count of five. The FrameSequence
		// entries in clear are also built with 5.
		frameCount = 5;
		this.source = source;
	}

	/**
	 * relPosition is not read; each child is only reset.
	 */
	public final void renderAt(int relPosition) {
		for (int i = 0; i < children.size(); i++) {
			Widget canvasWidget = null;
			canvasWidget = (Widget)children.get(i);
			canvasWidget.reset();
		}
	}

	public final synchronized void syncChildren() {
		clear();
		super.syncChildren();
	}

	/**
	 * Only the first marker of each source element is used. Each child copies that marker's bounds
	 * and effect.
	 */
	public final void clear() {
		children.clear();
		if (source.getSelectedChild() != null) {
			FrameSequence frameSeq = null;
			frameSeq = new FrameSequence(source.getSelectedChild().activeMarkers[0].getBounds().posX, 
					source.getSelectedChild().activeMarkers[0].getBounds().posY, 
					source.getSelectedChild().activeMarkers[0].getBounds().width, 
					source.getSelectedChild().activeMarkers[0].getBounds().height,
					0.0f, 1.0f, 5, false);
			frameSeq.effect = 
					source.getSelectedChild().activeMarkers[0].effect;
			children.add(frameSeq);
		}
		if (source.leftClip != null) {
			FrameSequence animation = null;
			animation = new FrameSequence(source.leftClip.normalMarkers[0].getBounds().posX,
					source.leftClip.normalMarkers[0].getBounds().posY, 
					source.leftClip.normalMarkers[0].getBounds().width, 
					source.leftClip.normalMarkers[0].getBounds().height,
					0.0f, 1.0f, 5, false);
			animation.effect = source.leftClip.normalMarkers[0].effect;
			children.add(animation);
		}
		if (source.rightClip != null) {
			FrameSequence animation = null;
			animation = new FrameSequence(source.rightClip.normalMarkers[0].getBounds().posX,
					source.rightClip.normalMarkers[0].getBounds().posY, 
					source.rightClip.normalMarkers[0].getBounds().width, 
					source.rightClip.normalMarkers[0].getBounds().height,
					0.0f, 1.0f, 5, false);
			animation.effect = source.rightClip.normalMarkers[0].effect;
			children.add(animation);
		}
		// The grandparent must be a PlaybackController; it is then used through its
		// NavigableContainer type.
		if (source.parent != null && source.parent.parent != null && source.parent
				.parent instanceof PlaybackController) {
			FrameSequence animation = null;
			// This entry uses 1.0f and 0.5f where the other FrameSequence entries use 0.0f and
			// 1.0f.
			animation = new FrameSequence(((NavigableContainer)source
					.parent.parent).getSelectedChild().activeMarkers[0].getBounds().posX, 
					((NavigableContainer)source.parent.parent)
					.getSelectedChild().activeMarkers[0].getBounds().posY, 
					((NavigableContainer)source.parent.parent)
					.getSelectedChild().activeMarkers[0].getBounds().width, 
					((NavigableContainer)source.parent.parent)
					.getSelectedChild().activeMarkers[0].getBounds().height,
					1.0f, 0.5f, 5, false);
			animation.effect = ((NavigableContainer)source.parent.parent)
							.getSelectedChild().activeMarkers[0].effect;
			children.add(animation);
			// Adds the first-two entry that is not selected: selectedIndex 0 picks child 1, and
			// any other index, for example 2, picks child 0.
			if (((NavigableContainer)source.parent.parent).selectedIndex == 0) {
				Widget widget = null;
				widget = new Widget(((NavigableContainer)source.parent
						.parent).getChild(1).normalMarkers[0].getBounds().posX,
						((NavigableContainer)source.parent.parent)
						.getChild(1).normalMarkers[0].getBounds().posY, 
						((NavigableContainer)source.parent.parent)
						.getChild(1).normalMarkers[0].getBounds().width, 
						((NavigableContainer)source.parent.parent)
						.getChild(1).normalMarkers[0].getBounds().height,
						((NavigableContainer)source.parent.parent)
						.getChild(1).normalMarkers[0].getBounds().alpha);
				widget.effect = ((NavigableContainer)source.parent
								.parent).getChild(1).normalMarkers[0].effect;
				children.add(widget);
			} else {
				Widget widget = null;
				widget = new Widget(((NavigableContainer)source.parent
						.parent).getChild(0).normalMarkers[0].getBounds().posX, 
						((NavigableContainer)source.parent.parent)
						.getChild(0).normalMarkers[0].getBounds().posY, 
						((NavigableContainer)source.parent.parent)
						.getChild(0).normalMarkers[0].getBounds().width, 
						((NavigableContainer)source.parent.parent)
						.getChild(0).normalMarkers[0].getBounds().height,
						((NavigableContainer)source.parent.parent)
						.getChild(0).normalMarkers[0].getBounds().alpha);
				widget.effect = ((NavigableContainer)source.parent
								.parent).getChild(0).normalMarkers[0].effect;
				children.add(widget);
			}
		}
	}

	public final Rectangle layoutSegments(int gengop, int wipeFrom, int wipeTo, boolean elast, boolean repaintAll) {
		if (children == null) return null;
		ImageCanvas txtcvs = super.canvas;
		// With frameCount 5, gengop values 0 to 4 paint, and 5 or more return at once.
		if (gengop >= frameCount) return null;
		for (int i = 0; i < children.size(); i++) {
			// For each child: clip to its bounds, clear that area, recompute the source bounds,
			// paint the child, then drop the clip so the next child starts unclipped.
			txtcvs.useSrcOver();
			txtcvs.setClip(((Widget)children.get(i))
					.getBounds().toRectangle());
			txtcvs.clearRect(((Widget)children.get(i)).getBounds()
							.toRectangle());
			source.computeBounds(false, false);
			txtcvs.useSrcOver();
			((Widget)children.get(i)).render(txtcvs);
			txtcvs.resetClip();
		}
		// Returns null on every path, including after painting.
		return null;
	}
}

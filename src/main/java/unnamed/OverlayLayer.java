package unnamed;

import java.awt.Rectangle;

public final class OverlayLayer extends BufferedTrackSequence {

	private TimelineView source;

	private OverlayLayer(ImageCanvas txtcvs, TimelineView source) {
		super(txtcvs);
		lowerMark = 5;
		this.source = source;
	}

	public final void cue(int relPosition) {
		for (int i = 0; i < layerDescriptor.size(); i++) {
			Widget canvasWidget = null;
			canvasWidget = (Widget)layerDescriptor.get(i);
			canvasWidget.reset();
		}
	}

	public final synchronized void syncChildren() {
		clear();
		super.syncChildren();
	}

	public final void clear() {
		layerDescriptor.clear();
		if (source.selectedIndex >= 0) {
			FrameSequence frameSeq = null;
			frameSeq = new FrameSequence(source.getSelectedChild().requests[0].getBounds().x, 
					source.getSelectedChild().requests[0].getBounds().y, 
					source.getSelectedChild().requests[0].getBounds().width, 
					source.getSelectedChild().requests[0].getBounds().height,
					0.0f, 1.0f, 5, false);
			frameSeq.animationLabel = 
					source.getSelectedChild().requests[0].animationLabel;
			layerDescriptor.add(frameSeq);
		}
		if (source.leftClip != null) {
			FrameSequence animation = null;
			animation = new FrameSequence(source.leftClip.tracks[0].getBounds().x,
					source.leftClip.tracks[0].getBounds().y, 
					source.leftClip.tracks[0].getBounds().width, 
					source.leftClip.tracks[0].getBounds().height,
					0.0f, 1.0f, 5, false);
			animation.animationLabel = source.leftClip.tracks[0].animationLabel;
			layerDescriptor.add(animation);
		}
		if (source.rightClip != null) {
			FrameSequence animation = null;
			animation = new FrameSequence(source.rightClip.tracks[0].getBounds().x,
					source.rightClip.tracks[0].getBounds().y, 
					source.rightClip.tracks[0].getBounds().width, 
					source.rightClip.tracks[0].getBounds().height,
					0.0f, 1.0f, 5, false);
			animation.animationLabel = source.rightClip.tracks[0].animationLabel;
			layerDescriptor.add(animation);
		}
		if (source.owner != null && source.owner.content != null && source.owner
				.content instanceof PlaybackController) {
			FrameSequence animation = null;
			animation = new FrameSequence(((NavigableContainer)source
					.owner.content).getSelectedChild().activeTracks[0].getBounds().x, 
					((NavigableContainer)source.owner.content)
					.getSelectedChild().activeTracks[0].getBounds().y, 
					((NavigableContainer)source.owner.content)
					.getSelectedChild().activeTracks[0].getBounds().width, 
					((NavigableContainer)source.owner.content)
					.getSelectedChild().activeTracks[0].getBounds().height,
					1.0f, 0.5f, 5, false);
			animation.animationLabel = ((NavigableContainer)source.owner.content)
							.getSelectedChild().activeTracks[0].animationLabel;
			layerDescriptor.add(animation);
			if (((NavigableContainer)source.owner.content).selectedIndex == 0) {
				Widget widget = null;
				widget = new Widget(((NavigableContainer)source.owner
						.content).getChild(1).tracks[0].getBounds().x,
						((NavigableContainer)source.owner.content)
						.getChild(1).tracks[0].getBounds().y, 
						((NavigableContainer)source.owner.content)
						.getChild(1).tracks[0].getBounds().width, 
						((NavigableContainer)source.owner.content)
						.getChild(1).tracks[0].getBounds().height,
						((NavigableContainer)source.owner.content)
						.getChild(1).tracks[0].getBounds().depth);
				widget.animationLabel = ((NavigableContainer)source.owner
								.content).getChild(1).tracks[0].animationLabel;
				layerDescriptor.add(widget);
			} else {
				Widget widget = null;
				widget = new Widget(((NavigableContainer)source.owner
						.content).getChild(0).tracks[0].getBounds().x, 
						((NavigableContainer)source.owner.content)
						.getChild(0).tracks[0].getBounds().y, 
						((NavigableContainer)source.owner.content)
						.getChild(0).tracks[0].getBounds().width, 
						((NavigableContainer)source.owner.content)
						.getChild(0).tracks[0].getBounds().height,
						((NavigableContainer)source.owner.content)
						.getChild(0).tracks[0].getBounds().depth);
				widget.animationLabel = ((NavigableContainer)source.owner
								.content).getChild(0).tracks[0].animationLabel;
				layerDescriptor.add(widget);
			}
		}
	}

	public final Rectangle paintLayer(int gengop, int wipeFrom, int wipeTo, boolean elast, boolean repaintAll) {
		if (layerDescriptor == null) return null;
		ImageCanvas txtcvs = super.graphics;
		if (gengop >= lowerMark) return null;
		for (int i = 0; i < layerDescriptor.size(); i++) {
			txtcvs.useSrcOver();
			txtcvs.setClip(((Widget)layerDescriptor.get(i))
					.getBounds().toRectangle());
			txtcvs.clearRect(((Widget)layerDescriptor.get(i)).getBounds()
							.toRectangle());
			source.setTransform(false, false);
			txtcvs.useSrcOver();
			((Widget)layerDescriptor.get(i)).draw(txtcvs);
			txtcvs.resetClip();
		}
		return null;
	}
}

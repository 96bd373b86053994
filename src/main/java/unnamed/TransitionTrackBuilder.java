/*
 * Builds a transition for a target scene as a list of render tracks, then draws it.
 * onSegmentsCleared checks where the target sits. Track 0 animates the target's own items. When
 * the grandparent is a TimelineView and the parent has markers, track 1 redraws that host and
 * track 2 animates the parent's markers. Track 3 is added only when both clips of the TimelineView
 * have markers. layoutSegments draws a step through the base layout, then repaints the host inside
 * the returned dirty area and optionally flushes.
 */
package unnamed;

import java.awt.Rectangle;

public final class TransitionTrackBuilder extends TrackLayout {

 private NavigableScene target;

 private RenderItemBuilder[] tracks;
 private int trackCount;

 public TransitionTrackBuilder(ImageCanvas graphics, NavigableScene target) {
  super(graphics);
  // Starting length only; onSegmentsCleared replaces it with getDuration().
  this.frameCount = 12;
  this.target = target;
 }

 /**
  * Rebuilds the segments.
  */
 public final void clearSegments() {
  onSegmentsCleared();
 }

 /**
  * Clears the segments, then rebuilds render items for the target and, when
  * its host shows a timeline view, for the host's content and widgets.
  */
 public final void onSegmentsCleared() {
  segments.clear();
  boolean hasSub = false;
  // Host markers count only for a TimelineView grandparent with a marked parent and a target that
  // is not a SequencePlayer.
  if ((target.parent != null) && (target.parent.parent != null)
    && (target.parent.parent instanceof TimelineView) && (target.parent.normalMarkers != null)
    && !(target instanceof SequencePlayer)) {
   hasSub = true;
  }
  boolean hasTransition = false;
  // Both clips and their markers must exist, because track 3 reads marker 0 of each.
  if (hasSub && (((TimelineView) target.parent.parent).leftClip != null)
    && (((TimelineView) target.parent.parent).leftClip.normalMarkers != null)
    && (((TimelineView) target.parent.parent).rightClip != null)
    && (((TimelineView) target.parent.parent).rightClip.normalMarkers != null)) {
   hasTransition = true;
  }
  // For a BaseScreen or CanvasState host, the base area takes the target's x and width with the
  // host's y and height. A target at (100,200,300,50) in a host at (0,80,1920,900) gives
  // (100,80,300,900).
  if ((target.parent != null) && (target.parent.parent != null) && ((target.parent.parent instanceof BaseScreen)
    || (target.parent.parent instanceof CanvasState)) && (target.bounds != null)
    && (((ScreenWidget) target.parent.parent).bounds != null)) {
   this.baseBounds =
     new Rectangle(target.bounds.x, ((ScreenWidget) target.parent.parent).bounds.y,
       target.bounds.width, ((ScreenWidget) target.parent.parent).bounds.height);
  }
  // Tracks are built only when the target has children. The array size of 4, 3 or 1 matches the
  // number of tracks filled below.
  if (target.getChildCount() > 0) {
   if (hasSub && hasTransition) {
    tracks = new RenderItemBuilder[4];
   } else if (hasSub && !hasTransition) {
    tracks = new RenderItemBuilder[3];
   } else {
    tracks = new RenderItemBuilder[1];
   }
   tracks[0] = new RenderItemBuilder(12);
   tracks[0].setScale(0.0F, 1.0F);
   tracks[0].source = target;
   if (target instanceof SequencePlayer) {
    // Each hit area goes through copy() before its alpha is set. Active areas get the player's
    // defaultScale and the rest get 1.0.
    Widget[] rr = new Widget[target.hitAreas.length];
    for (int i = 0; i < rr.length; i++) {
     rr[i] = target.hitAreas[i].copy();
     rr[i].getDrawBounds().alpha =
       ((SequencePlayer) target).m_activeFlags[i] ? ((SequencePlayer) target).defaultScale
         .floatValue() : 1.0F;
    }
    tracks[0].addSprites(rr);
   } else {
    tracks[0].applyItems();
   }
   // A TimelineView target animates only its selected child; other targets span children 0 to the
   // last.
   if (!(target instanceof TimelineView)) {
    tracks[0].setOrigin(0, target.getChildCount() - 1);
   } else {
    tracks[0].setOrigin(target.selectedIndex, target.selectedIndex);
   }
   tracks[0].build();
   segments.add(tracks[0]);
   if (tracks[0].items != null) {
    Object o = null;
    for (int i = 0; i < tracks[0].items.size(); i++) {
     o = tracks[0].items.get(i);
     // FrameSequence items take this builder's reversed flag, and reset2 parks them at the start
     // of that direction.
     if (o instanceof FrameSequence) {
      ((FrameSequence) o).reversed = reversed;
      ((FrameSequence) o).reset2();
     }
    }
   }
   if (hasSub) {
    tracks[1] = new RenderItemBuilder(12);
    tracks[1].source = (NavigableContainer) target.parent.parent;
    tracks[1].applyItems();
    segments.add(tracks[1]);
    // The parent's markers are copied into a Widget array for track 2. The array is new, but the
    // markers in it are the same objects.
    Widget[] ar = new Widget[target.parent.normalMarkers.length];
    for (int i = 0; i < target.parent.normalMarkers.length; i++) {
     ar[i] = target.parent.normalMarkers[i];
    }
    tracks[2] = new RenderItemBuilder(5);
    tracks[2].setScale(1.0F, 0.5F);
    tracks[2].addSprites(ar);
    segments.add(tracks[2]);
    if (hasTransition) {
     Widget[] fx = new Widget[2];
     fx[0] = ((TimelineView) target.parent.parent).leftClip.normalMarkers[0];
     fx[1] = ((TimelineView) target.parent.parent).rightClip.normalMarkers[0];
     tracks[3] = new RenderItemBuilder(5);
     tracks[3].setScale(1.0F, 0.0F);
     tracks[3].addSprites(fx);
     segments.add(tracks[3]);
    }
   }
  }
  // Recomputed on every rebuild, including when the target had no children.
  frameCount = getDuration();
 }

 /**
  * Lays out the segments, then repaints the target's host content inside the
  * returned dirty area.
  */
 public final Rectangle layoutSegments(int offset, int startPos, int endPos,
   boolean boundsOnly, boolean useFlush) {
  // The base layout runs without flushing, so the host repaint below lands in the same dirty area
  // before any flush.
  Rectangle dirty = super.layoutSegments(offset, startPos, endPos, boundsOnly, false);
  NavigableContainer cont = target;
  canvas.setClip(dirty);
  if (cont instanceof SequencePlayer) {
   ((SequencePlayer) cont).primaryTrack.render(null, false);
   cont = (NavigableContainer) target.parent.parent;
   if (cont instanceof ScreenWidget) {
    ((ScreenWidget) cont).updateAncestors();
   }
  } else if ((target.parent != null) && (target.parent.parent != null)) {
   if ((target.parent.parent instanceof BaseScreen) || (target.parent.parent instanceof CanvasState)) {
    // For offsets 0 to 4, the host is remeasured and the selected child gets 1 - (offset+1)/10.
    // That is 0.9 at offset 0, down to 0.5 at offset 4. From offset 5 on, the host only updates
    // its ancestors.
    if (offset < 5) {
     ((ScreenWidget) target.parent.parent).measureKeys(false, false, null);
     for (int i = 0; i < ((ScreenWidget) target.parent.parent).getChildCount(); i++) {
      if (i == ((ScreenWidget) target.parent.parent).selectedIndex) {
       ((ScreenWidget) target.parent.parent).getChild(i).updateBounds(false, false,
         new Float(1 - (offset + 1.0F) / 10.0F));
      } else {
       ((ScreenWidget) target.parent.parent).getChild(i).updateBounds(false, false, null);
      }
     }
    } else {
     ((ScreenWidget) cont).updateAncestors();
    }
   } else if ((target.parent.parent instanceof TimelineView) && (target.parent.normalMarkers != null)
     && !(target instanceof SequencePlayer)) {
    cont = (NavigableContainer) target.parent.parent;
    if (cont instanceof ScreenWidget) {
     ((ScreenWidget) cont).updateAncestors();
    }
   } else if (cont instanceof ScreenWidget) {
    ((ScreenWidget) cont).updateAncestors();
   }
  }
  // The clip is released before the optional flush, so the flush is not limited by it.
  canvas.resetClip();
  if (useFlush) {
   canvas.flushDirty();
  }
  return dirty;
 }
}

package unnamed;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * this class is used to manage a collection of segment objects
 */
public class TrackLayout extends BufferedTrackSequence {
   /**
    * Entries may be null. The render and measure loops skip them.
    */
   public Vector segments;
   public Rectangle baseBounds;
   public Rectangle cachedBounds;

   public TrackLayout(ImageCanvas canvasIn) {
      super(canvasIn);
      baseBounds = null;
      cachedBounds = null;
      segments = new Vector();
   }

   public final void addSegment(RenderItemBuilder segIn) {
      segments.add(segIn);
   }

   public void renderAt(int frame) {
      // loop through segments
      for(int i=0;i<segments.size();i++) {

         if(segments.get(i) != null) {
            // cast segments.get(i) to RenderItemBuilder
            RenderItemBuilder seg = (RenderItemBuilder)segments.get(i);

            // A segment starts at frame seg.layer. Example: layer 5 at frame 8 gives item index 3.
            // Items already at their end are left alone, and reversed playback resets items
            // instead.
            if(frame >= seg.layer) {
               // loop through renderables in segment object
               FrameSequence renderable;
               for(int j=0;j<seg.items.size();j++) {
                  renderable = (FrameSequence)seg.items.get(j);

                  if(!renderable.isAtEnd()) {
                     if(!reversed) {
                        renderable.setFrameIndex(frame - seg.layer);
                     } else
                        ((Widget)renderable).reset();
                  }
               }
            }
         }
      }
   }

   public final int getDuration() {
      int value = 0;

      for(int i=0;i<segments.size();i++) {
         if(segments.get(i) != null) {
            RenderItemBuilder seg = (RenderItemBuilder)segments.get(i);
            // Example: layer 5 with index 10 ends at 16. No segments gives 0.
            int segLength = seg.layer + seg.index + 1;

            if(segLength > value)
               value = segLength;
         }
      }

      return value;
   }

   public final synchronized void syncChildren() {
      super.syncChildren();
      // With no bounds left, the next layout clips only to the current items.
      baseBounds = null;
      cachedBounds = null;
      onSegmentsCleared();
   }

   public Rectangle layoutSegments(int frame, int offsetX, int offsetY, boolean clear, boolean flush) {
      // turning off clipping
      canvas.resetClip();
      Rectangle clipArea;

      Rectangle bounds;
      // The last drawn area is reused so pixels left by the previous frame are cleared too.
      // baseBounds applies only before the first layout.
      if(cachedBounds == null)
         bounds = baseBounds;
      else
         bounds = cachedBounds;

      clipArea = null;

      canvas.useSrcOver();

      // computing union of drawable areas for clipping
      for(int i=0;i<segments.size();i++) {
         if(segments.get(i) != null) {
            RenderItemBuilder seg = (RenderItemBuilder)segments.get(i);

            if(frame >= seg.layer || seg.visible) {
               FrameSequence item;

               for(int j=0;j<seg.items.size();j++) {
                  item = (FrameSequence)seg.items.get(j);

                  if(clipArea == null) {
                     clipArea = ((Widget)item).getDrawBounds().toRectangle();
                  } else {
                     clipArea = clipArea.union(((Widget)item).getDrawBounds().toRectangle());
                  }
               }
            }
         }
      }

      // With no bounds and no items, the clip is set to null.
      if(bounds != null && clipArea != null) {
         canvas.setClip(clipArea.union(bounds));
      } else if(bounds == null && clipArea != null) {
         canvas.setClip(clipArea);
      } else {
         canvas.setClip(bounds);
      }

      // clearing area for drawing
      if(clear && canvas.getClipBounds() != null) {
         canvas.clearRect(canvas.getClipBounds());
      }

      // loop through segments
      for(int i=0;i<segments.size();i++) {
         if(segments.get(i) != null) {
            RenderItemBuilder seg = (RenderItemBuilder)segments.get(i);

            if(frame >= seg.layer || seg.visible) {
               FrameSequence item;
               // loop through renderables in segment object
               for(int j=0;j<seg.items.size();j++) {
                  item = (FrameSequence)seg.items.get(j);

                  // Example: layer 5 with frameCount 10 draws through frame 14. After that, it
                  // draws only while not paused.
                  if(frame <= (seg.layer - 1) + item.frameCount || !item.paused) {
                     ((Widget)item).render(canvas);
                  }
               }
            }
         }
      }

      // Only the item area is cached, without the old bounds, so the next frame clears exactly
      // what this one drew.
      cachedBounds = clipArea;

      // Flush changes
      if(flush)
         canvas.flushDirty();

      // The clip must be read before resetClip discards it.
      Rectangle finalBounds = canvas.getClipBounds();

      canvas.resetClip();

      return finalBounds;
   }

   public final Rectangle measure(boolean clear, boolean flush) {
      RenderItemBuilder seg;
      Object featureItem;


      for(int i=0;i<segments.size();i++) {
         if(segments.get(i) != null) {
            seg = (RenderItemBuilder)segments.get(i);

            for(int j=0;j<seg.items.size();j++) {
               // Every item is moved to its end first, so the size is measured at the final frame.
               if((featureItem = seg.items.get(j)) instanceof FrameSequence) {
                  ((FrameSequence)featureItem).resetToEnd();
               }
            }
         }
      }

      return super.measure(clear, flush);
   }

   public void clearSegments() {
      segments.clear();
      onSegmentsCleared();
   }

   /**
    * Hook for subclasses. It runs after clearSegments and after syncChildren.
    */
   public void onSegmentsCleared() {
   }

   public final void clearChildren() {
      super.clearChildren();

      for(int i=0;i<segments.size();i++) {
         ((RenderItemBuilder)segments.get(i)).clear();
      }

      segments.clear();
   }

   // accessors
   public final Rectangle getCachedBounds() {
      return cachedBounds;
   }

   public final void setCachedBounds(Rectangle boundsIn) {
      cachedBounds = boundsIn;
   }

   public final Rectangle getBaseBounds() {
      return baseBounds;
   }

   public final void setBaseBounds(Rectangle boundsIn) {
      baseBounds = boundsIn;
   }
}

/*
 * Implements a navigable menu scene. In initialize it builds transition helpers: a selection and
 * an activation builder, plus an overlay only for TimelineView. Directional presses act only in
 * SELECTION state while not dirty: they clear inputEnabled, then move the selection or change
 * state. render and renderScaled redraw the scene's keys, children and labels. repaintChildren and
 * updateChildren repaint or re-render the pending child scenes flagged by backgroundEntered.
 * runPressState steps the overlay until it finishes before moving to ACTIVATION.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;

public class ScreenWidget extends NavigableScene {
   /**
    * Starts at 0.5. onExitState renders with it, and renderScaled applies it to children whose
    * displayMode is 2.
    */
   public Float defaultScale;
   public Hashtable registry;

   public ScreenWidget() {
      defaultScale = new Float(0.5);
      registry = new Hashtable();
   }

   public void initialize(ImageCanvas canvasIn) {
      super.initialize(canvasIn);
      // Must run before navigation. downTarget is null unless this is a TimelineView, which makes
      // runPressState defer to the superclass.
      mainTarget = new TransitionTrackBuilder(canvasIn, this);
      mainTarget.reset();
      needsRefresh = false;
      upTarget = new SelectionView(canvasIn, this);
      upTarget.reset();
      downTarget = (this instanceof TimelineView) ? new OverlayLayer(canvasIn, (TimelineView) this) : null;
      if(downTarget != null) downTarget.reset();
   }

   // re-renders every ancestor screen, starting with the outermost one
   public final void updateAncestors() {
      // Pushing the parent chain and then popping it renders the outermost ancestor first. For
      // parent A whose parent is B, A and B are pushed and B renders before A. Ancestors that are
      // not ScreenWidgets are walked through but not rendered, and each one is cast to BaseTask to
      // reach its parent.
      Object curr, parentPtr = parent;

      Stack s = new Stack();

      while(parentPtr != null) {
         s.push(parentPtr);
         parentPtr = ((BaseTask)parentPtr).parent;
      }

      while(!s.isEmpty()) {
         curr = s.pop();
         if(curr instanceof ScreenWidget) {
            ((ScreenWidget)curr).renderScaled(null, false);
         }
      }
   }

   public final Hashtable getRegistry() {
      return registry;
   }

   public void clearSelection() {
      // Executes the currently selected child; nothing is cleared here.
      getSelectedChild().execute();
   }

   public void pressSelect() {
      if(state == PlayState.SELECTION) {
         if(!dirty) {
            inputEnabled = false;
            setState(PlayState.ACTIVATING);
         }
      }
   }

   public void pressDown() {
      if(state == PlayState.SELECTION) {
         if(!dirty) {
            inputEnabled = false;
            // Down ends the menu by entering EXIT instead of moving the selection.
            setState(PlayState.EXIT);
         }
      }
   }

   public void pressLeft() {
      if(state == PlayState.SELECTION) {
         if(!dirty) {
            inputEnabled = false;
            moveToPreviousChild();
         }
      }
   }

   public void pressRight() {
      if(state == PlayState.SELECTION) {
         if(!dirty) {
            inputEnabled = false;
            moveToNextChild();
         }
      }
   }

   public void pressUp() {
      // Up behaves exactly like left.
      pressLeft();
   }

   public void resetIndex() {
      setSelectedIndex(0);
      previousIndex = -1;
   }

   public void onFocusEntered() {
      render(null, true);
   }

   /**
    * Optionally clears and repaints totalBounds, then measures keys, updates every child at scale
    * s, switches the canvas to source-over and measures labels.
    */
   public void render(Float s, boolean clearFirst) {
      // clear previous frame from canvas
      if(clearFirst) {
         canvas.clearRect(totalBounds);
         repaintArea(totalBounds, true, false);
      }

      measureKeys(false, false, s);

      for(int i=0;i<getChildCount();i++) {
         getChild(i).updateBounds(false, false, s);
      }

      canvas.useSrcOver();

      measureLabels(false, false, s);
   }

   public void renderScaled(Float s, boolean clearFirst) {
      // clear previous frame from canvas
      if(clearFirst) {
         canvas.clearRect(totalBounds);
         repaintArea(totalBounds, true, false);
      }

      measureKeys(false, false, s);

      for(int i=0;i<getChildCount();i++) {
         // Children with displayMode 2 ignore s and use defaultScale.
         if(getChild(i).displayMode == 2) {
            getChild(i).updateBounds(false, false, defaultScale);
         } else {
            getChild(i).updateBounds(false, false, s);
         }
      }

      canvas.useSrcOver();

      measureLabels(false, false, s);
   }

   /**
    * The argument is ignored; this always redraws without flushing and activates.
    */
   public void setActive(boolean active) {
      updateDisplay(false);
   }

   public final void updateDisplay(boolean flush) {
      Rectangle intersect = null;

      // When the grandparent is a PlaybackController, the area is cleared only if it does not
      // overlap that controller's bounds. A RaceTrackView is only cleared, never repainted.
      // super.setActive(true) runs in every case.
      if(parent != null && parent.parent instanceof PlaybackController)
         intersect = ((NavigableScene)parent.parent).totalBounds;

      if(intersect == null || !totalBounds.intersects(intersect)) {
         if(this instanceof RaceTrackView) {
            canvas.clearRect(totalBounds);
         } else {
            canvas.clearRect(totalBounds);
            repaintArea(totalBounds, true, false);
         }
      }

      if(flush)
         canvas.flushDirty();

      super.setActive(true);

      return;
   }

   public void onExitState() {
      // Re-renders at the default scale without clearing first.
      render(defaultScale, false);
   }

   public final void onEnterState() {
      repaintChildren(false);
   }

   public final void onHighlightChange(boolean all) {
      updateChildren(all, all);
   }

   public final void repaintChildren(boolean force) {
      ArrayList layouts;
      Iterator tracksIt = (layouts = getPendingLayouts()).iterator();
      Object curr;

      while(tracksIt.hasNext()) {
         // Only NavigableScene layouts flagged backgroundEntered, or all of them when force is
         // true, are cleared and repainted over their totalBounds.
         if((curr = tracksIt.next()) instanceof NavigableScene) {
            if(((NavigableScene)curr).backgroundEntered || force) {
               canvas.clearRect(((NavigableScene)curr).totalBounds);
               ((NavigableScene)curr).repaintArea(((NavigableScene)curr).totalBounds, true, false);
            }
         }
      }

      return;
   }

   public final void updateChildren(boolean repaintAll, boolean refreshAll) {
      Object curr;
      ArrayList layouts;

      if(repaintAll)
         repaintChildren(repaintAll);

      Iterator tracksIt = (layouts = getPendingLayouts()).iterator();

      while(tracksIt.hasNext()) {
         if((curr = tracksIt.next()) instanceof NavigableScene) {
            // After the optional full repaint, flagged scenes (or all when refreshAll is set) get
            // onExitState. backgroundEntered is cleared on every scene so the next call does not
            // handle them again.
            if(((NavigableScene)curr).backgroundEntered || refreshAll)
               ((NavigableScene)curr).onExitState();

            ((NavigableScene)curr).backgroundEntered = false;
         }
      }
   }

   public final Float getDefaultScale() {
      return defaultScale;
   }

   public final void setDefaultScale(Float s) {
      defaultScale = s;
   }

   public void runPressState() {
      inputEnabled = false;
      BaseTask selected = getSelectedChild();

      // Called per step. While the overlay runs, it advances and renders one frame. Once it is
      // finished, it is reset, a selected child with activeMarkers is redrawn in focus state 2
      // clipped to its bounds, and the state becomes ACTIVATION.
      if(downTarget != null) {
         if(downTarget.isFinished()) {
            downTarget.reset();
            
			if(selected.activeMarkers != null) {
               selected.setFocusState(2);
               canvas.setClip(selected.bounds);
               canvas.clearRect(selected.bounds);
               computeBounds(false, false);
               selected.updateBounds(false, false);
               computeAltBounds(false, false);
               canvas.resetClip();
            }

            setState(PlayState.ACTIVATION);
         } else {
            downTarget.advance();
            downTarget.render(true, false);
         }
      } else
         super.runPressState();
   }
}

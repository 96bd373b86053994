/*
 * Screen widget that moves focus and a nested sub screen forward one tick per call. runFocusState
 * repaints the child losing focus and the one gaining it, first waiting for an idle up target
 * animation to finish. updateSubScreen ticks the sub screen and, once it goes dormant, either
 * exits, jumps to child 1 for a requested skip, or returns to selection.
 */
package unnamed;

public final class PlaybackController extends ScreenWidget {

 public boolean skipRequested = false;

 public PlaybackController() { }

 public final void clearSelection() {
  super.clearSelection();
  // Also forgets the previous child, so the next focus pass skips repainting it; that repaint
  // needs previousIndex >= 0.
  previousIndex = -1;
 }

 public final void setSkipRequested(boolean val) {
  skipRequested = val;
 }

 /**
  * Applies a pending focus change: repaints the previously and currently
  * selected children and drives the up target until it is done.
  */
 public final void runFocusState() {
  // A pending reload refreshes ancestors and marks the screen dirty, so the repaint below runs in
  // the same call.
  if (this.needsReload) {
   this.needsReload = false;
   refreshAncestors();
   onFocusEntered();
   this.dirty = true;
  }
  if (dirty) {
   (getSelectedChild()).setFocusState(1);
   // While an inactive up target exists and a previous child is known, each call advances and
   // renders the target. The children are repainted only once it reports finished.
   if ((upTarget != null) && !upTarget.active && (previousIndex >= 0)) {
    if (upTarget.isFinished()) {
     upTarget.reset();
     if (previousIndex != selectedIndex) {
      BaseTask ch = getChild(previousIndex);
      ch.setFocusState(0);
      // Clipping to the child and clearing its area first confines the redraw to that rectangle.
      // resetClip afterwards stops later drawing from being cut to it.
      canvas.setClip(ch.bounds);
      canvas.clearRect(ch.bounds);
      computeBounds(false, false);
      ch.updateBounds(false, false);
      computeAltBounds(false, false);
      canvas.resetClip();
     }
     if ((getSelectedChild()).selectedMarkers != null) {
      BaseTask curr = getSelectedChild();
      canvas.setClip(curr.bounds);
      canvas.clearRect(curr.bounds);
      computeBounds(false, false);
      curr.updateBounds(false, false);
      computeAltBounds(false, false);
      canvas.resetClip();
      this.dirty = false;
      this.pendingRefresh = true;
      return;
     }
     this.dirty = false;
     this.pendingRefresh = true;
     return;
    }
    // An index of -1 means the target has not started, so it is reset before the first advance.
    if (upTarget.currentIndex == -1) {
     upTarget.reset();
    }
    upTarget.advance();
    upTarget.render(true, false);
    return;
   }
   if ((previousIndex >= 0) && (previousIndex != selectedIndex)) {
    BaseTask ch = getChild(previousIndex);
    ch.setFocusState(0);
    canvas.setClip(ch.bounds);
    canvas.clearRect(ch.bounds);
    computeBounds(false, false);
    ch.updateBounds(false, false);
    computeAltBounds(false, false);
    canvas.resetClip();
   }
   if ((getSelectedChild()).selectedMarkers != null) {
    BaseTask curr = getSelectedChild();
    canvas.setClip(curr.bounds);
    canvas.clearRect(curr.bounds);
    computeBounds(false, false);
    curr.updateBounds(false, false);
    computeAltBounds(false, false);
    canvas.resetClip();
    this.dirty = false;
    this.pendingRefresh = true;
    return;
   }
  } else if ((upTarget != null) && upTarget.active) {
   upTarget.advance();
   upTarget.render(true, false);
   this.pendingRefresh = true;
  }
 }

 /**
  * Updates the sub screen and, once it is dormant, drops it and moves this
  * screen on to its next state.
  */
 public final void updateSubScreen() {
  subScreen.onReset();
  if (subScreen.state == PlayState.DORMANT) {
   if (subScreen.needsRefresh) {
    this.needsRefresh = true;
    subScreen = null;
    setState(PlayState.EXIT);
    return;
   }
   if (subScreen.subScreenDone) {
    subScreen = null;
    setState(PlayState.EXIT);
    return;
   }
   // On a skip, input is turned off and child 1 is selected directly. The screen then goes to
   // ACTIVATING rather than SELECTION.
   if (this.skipRequested) {
    this.inputEnabled = false;
    this.skipRequested = false;
    subScreen = null;
    setSelectedIndex(1);
    this.dirty = false;
    (getChild(previousIndex)).setFocusState(0);
    (getChild(selectedIndex)).setFocusState(1);
    onFocusEntered();
    setState(PlayState.ACTIVATING);
    return;
   }
   subScreen = null;
   (getChild(selectedIndex)).setFocusState(1);
   setState(PlayState.SELECTION);
   onFocusEntered();
  }
 }
}

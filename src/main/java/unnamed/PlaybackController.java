package unnamed;

public final class PlaybackController extends ScreenWidget {

 public boolean skipRequested = false;

 public PlaybackController() { }

 public final void clearSelection() {
  super.clearSelection();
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
  if (this.needsReload) {
   this.needsReload = false;
   refreshAncestors();
   refresh2();
   this.dirty = true;
  }
  if (dirty) {
   (getSelectedChild()).setFocus(1);
   if ((upTarget != null) && !upTarget.finished && (previousIndex >= 0)) {
    if (upTarget.isBusy()) {
     upTarget.advance();
     if (previousIndex != selectedIndex) {
      BaseTask ch = getChild(previousIndex);
      ch.setFocus(0);
      graphics.setClip(ch.layout);
      graphics.clearRect(ch.layout);
      computeBounds(false, false);
      ch.refreshBounds(false, false);
      computeAltBounds(false, false);
      graphics.resetClip();
     }
     if ((getSelectedChild()).pendingAction != null) {
      BaseTask curr = getSelectedChild();
      graphics.setClip(curr.layout);
      graphics.clearRect(curr.layout);
      computeBounds(false, false);
      curr.refreshBounds(false, false);
      computeAltBounds(false, false);
      graphics.resetClip();
      this.dirty = false;
      this.pendingRefresh = true;
      return;
     }
     this.dirty = false;
     this.pendingRefresh = true;
     return;
    }
    if (upTarget.index == -1) {
     upTarget.advance();
    }
    upTarget.ensureRunning();
    upTarget.startRendering(true, false);
    return;
   }
   if ((previousIndex >= 0) && (previousIndex != selectedIndex)) {
    BaseTask ch = getChild(previousIndex);
    ch.setFocus(0);
    graphics.setClip(ch.layout);
    graphics.clearRect(ch.layout);
    computeBounds(false, false);
    ch.refreshBounds(false, false);
    computeAltBounds(false, false);
    graphics.resetClip();
   }
   if ((getSelectedChild()).pendingAction != null) {
    BaseTask curr = getSelectedChild();
    graphics.setClip(curr.layout);
    graphics.clearRect(curr.layout);
    computeBounds(false, false);
    curr.refreshBounds(false, false);
    computeAltBounds(false, false);
    graphics.resetClip();
    this.dirty = false;
    this.pendingRefresh = true;
    return;
   }
  } else if ((upTarget != null) && upTarget.finished) {
   upTarget.ensureRunning();
   upTarget.startRendering(true, false);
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
   if (this.skipRequested) {
    this.inputEnabled = false;
    this.skipRequested = false;
    subScreen = null;
    setSelectedIndex(1);
    this.dirty = false;
    (getChild(previousIndex)).setFocus(0);
    (getChild(selectedIndex)).setFocus(1);
    refresh2();
    setState(PlayState.ACTIVATING);
    return;
   }
   subScreen = null;
   (getChild(selectedIndex)).setFocus(1);
   setState(PlayState.SELECTION);
   refresh2();
  }
 }
}

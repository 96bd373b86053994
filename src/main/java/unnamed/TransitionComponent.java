/*
 * Base screen with plain flags (ready, visible, selected, enabled, locked), a pending transition
 * animator and a 30 second default timeout that subclasses may override. updateSubScreen ticks the
 * sub screen and, once it is dormant, exits or gives focus back to the selected child.
 */
package unnamed;

public abstract class TransitionComponent extends BaseScreen {

 public boolean active4 = false;

 public int count;

 public int startIndex;

 public int endIndex;

 public int focusIndex;

 public boolean dirty2;

 public boolean ready;

 public boolean visible;

 public boolean selected;

 public boolean enabled;

 public boolean locked;

 public final boolean isReady() { return ready; }

 public final boolean isVisible() { return visible; }

 public final boolean isSelected() { return selected; }

 public final boolean isEnabled() { return enabled; }

 public final void setReady(boolean ready) { this.ready = ready; }

 public final void setVisible(boolean visible) { this.visible = visible; }

 public final void setSelected(boolean selected) {
  this.selected = selected;
 }

 public final void setEnabled(boolean enabled) { this.enabled = enabled; }

 public final boolean isLocked() { return locked; }

 public final void setLocked(boolean locked) { this.locked = locked; }

 public SetupPanelAnimator pendingTransition = null;

 public final SetupPanelAnimator getPendingTransition() {
  return pendingTransition;
 }

 /**
  * Returns the timeout in milliseconds, 30 seconds by default.
  */
 public long getTimeoutMillis() { return 30000L; }

 /**
  * Updates the sub screen and, once it is dormant, drops it; exits if the sub
  * screen asked for a refresh or is done, else reselects the current child.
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
   subScreen = null;
   // Reselects only if this screen is not dormant or is still active. Otherwise the sub screen is
   // dropped with no repaint.
   if ((state != PlayState.DORMANT) || active) {
    (getChild(selectedIndex)).setFocusState(1);
    setState(PlayState.SELECTION);
    render(null, true);
   }
  }
 }

 public final void setActive(boolean val) {
  super.setActive(val);
  // After the base update, a dormant screen is also disabled. An active one keeps its enabled
  // flag.
  if (state == PlayState.DORMANT) {
   this.enabled = false;
  }
 }

 public final void execute() {
  clearSelection();
 }
}

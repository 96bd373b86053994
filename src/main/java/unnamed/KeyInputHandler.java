/*
 * Defines what a key-driven component must handle: press and release events, activation, reset,
 * release, and an active flag that can be read and set.
 */
package unnamed;

import java.awt.event.KeyEvent;

public interface KeyInputHandler {
  void onReset();
  
  void onKeyPressed(KeyEvent paramKeyEvent);
  
  void onKeyReleased(KeyEvent paramKeyEvent);
  
  void onActivate();
  
  boolean isActive();
  
  void setActive(boolean paramBoolean);
  
  void onRelease();
}

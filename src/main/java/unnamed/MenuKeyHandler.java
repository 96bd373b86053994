/*
 * Routes remote-control key events to the shared top, popup or current menu. All menu state lives
 * in static fields, so every handler instance and every static caller sees the same menus. The
 * constructor records the xlet context and screen id and builds the renderer. keyPressed toggles
 * the popup on its key and forwards other keys to an active current menu. The show methods swap
 * the current menu and activate it, and dispose releases both menus and resets the player control.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.tv.xlet.XletContext;

/**
 * Key listener that passes remote control keys to the current menu.
 */
public abstract class MenuKeyHandler implements KeyListener {

  public abstract PlayerControl createControl();
    
  /**
   * Creates the handler and its renderer.
   *
   * @param xletContext
   * @param screenId
   */
  public MenuKeyHandler(final XletContext xletContext, final int screenId) {
    // These fields are static, so building a second handler overwrites the context, screen id and
    // renderer for all readers. createRenderer is called from this constructor, so a subclass
    // override runs before the subclass's own field initializers and must not rely on them.
    MenuKeyHandler.xletContext = xletContext;
    MenuKeyHandler.screenId = screenId;

    // the renderer
    MenuKeyHandler.renderer = createRenderer();
  }

  public MenuKeyHandler(final XletContext xletContext,
                          final int screenId, final String screenName) {
    this(xletContext, screenId);

    // The screen name is set only after the two-argument constructor has run, and it stays null
    // when only that constructor is used.
    MenuKeyHandler.screenName = screenName;
  }

  public abstract KeyClassifier createRenderer();

  private static String screenName;

  private static int screenId;

  public static final int getScreenId() {
    return screenId;
  }

  public static final String getScreenName() {
    return screenName;
  }

  private static KeyInputHandler currentMenu;

  public static KeyInputHandler getCurrentScreen() {
    return currentMenu;
  }

  public static KeyInputHandler getActiveMenu() {
    // Returns null both when no menu is set and when the current menu is inactive.
    if ((currentMenu != null) && currentMenu.isActive()) {
      return currentMenu;
    } else {
      return null;
    }
  }
  
  
  private static KeyInputHandler topMenu;

  public static KeyInputHandler getTopMenu() {
    return topMenu;
  }

  public static void setTopMenu(final KeyInputHandler menu) {
    topMenu = menu;
  }

  private static KeyInputHandler popupMenu;

  public static KeyInputHandler getPopupMenu() {
    return popupMenu;
  }

  public static void setPopupMenu(final KeyInputHandler menu) {
    popupMenu = menu;
  }

  /**
   * Show a KeyInputHandler.
   *
   * @param menu
   */
  public static void showMenu(final KeyInputHandler menu) {
    // A null argument is ignored and leaves the current menu as it was.
    if (menu != null) {
      currentMenu = menu;
      currentMenu.onActivate();
    }
  }

  /**
   *
   * @param menu
   */
  public static void setCurrentMenu(final KeyInputHandler menu) {
    // Unlike showMenu, this swaps the menu without calling onActivate.
    currentMenu = menu;
  }

  public synchronized void refreshMenu() {
    if (currentMenu != null) {
      currentMenu.onReset();
    }
  }

  /**
   * Does nothing.
   *
   * @param e
   * @see KeyListener#keyTyped(KeyEvent)
   */
  @Override
  public void keyTyped(final KeyEvent e) {
    if (Log.traceEnabled) {
      Log.trace(getClass(), "keyTyped");
    }
  }

  /**
   *
   * @param e
   * @see KeyListener#keyPressed(KeyEvent)
   */
  @Override
  public void keyPressed(final KeyEvent e) {
    if (Log.traceEnabled) {
      Log.trace(getClass(), "keyPressed");
    }

    if (!isReady()) {
      return;
    }

    switch (e.getKeyCode()) {
      case 461: // popup menu key

        if (Log.debugEnabled) {
          Log.debug(getClass(), "popup pressed");
        }

        // isPopupMenuShown throws NullPointerException when no popup menu is set, so the popup key
        // needs setPopupMenu to have been called first.
        if (isPopupMenuShown()) {
          if (Log.debugEnabled) {
            Log.debug(getClass(), "popup showing");
          }

          // Pressing the key while the popup is shown only deactivates it; it stays the current
          // menu.
          setPopupMenuVisible(false);
        } else {
          // The popup opens only when the renderer reports a stream for the low 16 bits of
          // register 6 and permission has not been turned off through setPermission.
          if (renderer.hasStream(PlayerRegisters.getPsr6Low16()) && permissionGranted) {
            if (Log.debugEnabled) {
              Log.debug(getClass(), "popup available and permission granted");
            }

            showPopupMenu();
          }
        }
        break;
      default:
        // pass the key to the active menu
        if ((currentMenu != null) && currentMenu.isActive()) {
          // Only an active current menu gets presses, while keyReleased below forwards releases
          // even to an inactive one.
          currentMenu.onKeyPressed(e);
        }
        break;
    }
  }

  /**
   *
   * @param e
   * @see KeyListener#keyReleased(KeyEvent)
   */
  @Override
  public void keyReleased(final KeyEvent e) {
    if (Log.traceEnabled) {
      Log.trace(getClass(), "keyReleased");
    }

    if (isReady() && (currentMenu != null)) {
      currentMenu.onKeyReleased(e);
    }
  }

  /**
   * Always returns true, so the readiness checks in the key methods never block a key.
   */
  private static boolean isReady() {
    return true;
  }

  public static void setActiveVisible(final boolean bool) {
    if (currentMenu != null) {
      currentMenu.setActive(bool);
    }
  }

  public static void showTopMenu() {
    // Throws instead of falling back, so setTopMenu must run before any top-menu call.
    if (topMenu == null) {
      throw new NullPointerException("topMenu is null!!!");
    }

    currentMenu = topMenu;
    currentMenu.onActivate();
  }

  public static void setTopMenuVisible(final boolean bool) {
    if (topMenu == null) {
      throw new NullPointerException("topMenu is null!!!");
    }

    topMenu.setActive(bool);
  }

  public static void showPopupMenu() {
    if (popupMenu == null) {
      throw new NullPointerException("popupMenu is null!!!");
    }

    currentMenu = popupMenu;
    currentMenu.onActivate();
  }

  public static void setPopupMenuVisible(final boolean bool) {
    if (popupMenu == null) {
      throw new NullPointerException("popupMenu is null!!!");
    }

    popupMenu.setActive(bool);
  }

  public static boolean isTopMenuShown() {
    if (topMenu == null) {
      throw new NullPointerException("topMenu is null!!!");
    }

    // True only when the top menu is the current menu and is also active; an inactive top menu
    // counts as not shown.
    return (topMenu.equals(currentMenu) && currentMenu.isActive())
            ? true
            : false;
  }

  public static boolean isPopupMenuShown() {
    if (popupMenu == null) {
      throw new NullPointerException("popupMenu is null!!!");
    }

    return (popupMenu.equals(currentMenu) && currentMenu.isActive())
            ? true
            : false;
  }

  /**
   * Releases the menus and the player control.
   */
  public void dispose() {
    // Each menu gets onRelease before its reference is cleared; after this, pressing the popup key
    // throws until a new popup menu is set.
    if (topMenu != null) {
      topMenu.onRelease();
      topMenu = null;
    }
    if (popupMenu != null) {
      popupMenu.onRelease();
      popupMenu = null;
    }

    currentMenu = null;
    // The control is reset and then dropped, so playerControl must be assigned again before it is
    // used.
    if (playerControl != null) {
      playerControl.reset();
      playerControl = null;
    }
  }
  public static PlayerControl playerControl;
  public static KeyClassifier renderer;

  public static void markTime() {
    lastTickTime = System.currentTimeMillis();
  }

  public static void sleepUntil(final long millis) {
    final long delta;
    // Example: markTime at 1000 ms and sleepUntil(300) at 1100 ms give a delta of 100, so the call
    // sleeps 200 ms; at 1400 ms it returns at once. Before any markTime, lastTickTime is 0, the
    // delta is huge, and no sleep happens.
    if ((delta = (System.currentTimeMillis() - lastTickTime)) < millis) {
      sleepFor(millis - delta);
    }
  }

  public static void sleepFor(final long millis) {
    try {
      // An interruption is caught and printed, so the sleep ends early without rethrowing, and the
      // thread's interrupt flag is left cleared.
      Thread.sleep(millis);
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }

  private static boolean permissionGranted = true;

  public static void setPermission(final boolean b) {
    permissionGranted = b;
  }
  
  public static XletContext xletContext;
  private static long lastTickTime = 0l;

  public abstract Layout createView();

  public abstract MediaPlayerBase createMenuModel();
    public static final int POPUP_TIMEOUT_MS = 10000;
}

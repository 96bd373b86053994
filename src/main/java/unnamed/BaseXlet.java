/*
 * Abstract Xlet that runs the shared lifecycle and calls into subclass hooks. The constructor
 * loads the optional properties loader and log config and keeps the chosen resolution. initXlet
 * sizes the screen and stores the context, and startXlet shows the screen, starts title switching,
 * then calls onStart. pauseXlet and destroyXlet both call onPause first, then terminate
 * picture-in-picture, title switching and media players and dispose the root screen; destroy also
 * releases the screen and the properties loader. The root screen, context, properties loader,
 * MVComm handle and initialized flag are static and shared by every caller.
 */
package unnamed;

import com.macrovision.bdplus.MVComm;

import java.awt.Dimension;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

/**
 * Base Xlet: sets up the screen on start and shuts down the players and
 * controllers on pause and destroy.
 */
public abstract class BaseXlet implements Xlet {

 public static final String VERSION = "Ver. 2.7.5 (January/29/2010)";

 private static XletContext xletContext;
 private static MenuKeyHandler rootScreen;
 private static PropertiesLoader infoHandler;
 private Dimension resolution = new Dimension(1920, 1080);
 private static MVComm mvComm = null;

 private static boolean initialized = false;

 /**
  * A load failure is rethrown as AppException, so construction fails. A null loader, config URL or
  * resolution is skipped, and a null resolution keeps the 1920x1080 default.
  */
 public BaseXlet(PropertiesLoader infoHandler, String configURL, Dimension resolution) {
  this.infoHandler = infoHandler;
  if (this.infoHandler != null) {
   try {
    this.infoHandler.load();
   } catch (Exception e) {
    e.printStackTrace();
    throw new AppException("DisInformation initialize failed.");
   }
  }
  if (configURL != null) {
   Log.loadConfig(configURL);
  }
  if (resolution != null) {
   this.resolution = resolution;
  }
 }

 public void initXlet(XletContext context) throws XletStateChangeException {
  Log.logAlways(getClass(), "###Xlet.initXlet() -- Template " + VERSION);
  try {
   // The size must be set before startXlet shows the screen. Any Throwable becomes
   // XletStateChangeException, so initialization reports failure.
   Screen.initScreenSize(resolution);
  } catch (Throwable ex) {
   Log.logException(getClass(), ex);
   throw new XletStateChangeException(ex.getMessage());
  }
  setXletContext(context);
 }

 public void startXlet() throws XletStateChangeException {
  Log.logAlways(getClass(), "###Xlet.startXlet()");
  try {
   Screen.show();
   // Uses the context stored by initXlet, so init must come first; onStart runs only after the
   // screen is shown.
   TitleSwitcher.initialize(getXletContext());
   onStart();
  } catch (Throwable ex) {
   Log.logException(getClass(), ex);
   throw new XletStateChangeException(ex.getMessage());
  }
 }

 public void pauseXlet() {
  Log.logAlways(getClass(), "###Xlet.pauseXlet()");
  try {
   onPause();
   PiPController.getInstance();
   PiPController.terminate();
   FullScreenController.getInstance();
   TitleSwitcher.getInstance();
   TitleSwitcher.terminate();
   MediaPlayerController.terminate();
   if (this.rootScreen != null) {
    this.rootScreen.dispose();
    this.rootScreen = null;
   }
   System.gc();
  } catch (Throwable ex) {
   // Failures are only logged here, since pauseXlet declares no checked exception.
   Log.logException(getClass(), ex);
  }
 }

 public void destroyXlet(boolean unconditional) throws XletStateChangeException {
  Log.logAlways(getClass(), "###Xlet.destroyXlet()");
  try {
   onPause();
   PiPController.getInstance();
   PiPController.terminate();
   FullScreenController.getInstance();
   TitleSwitcher.getInstance();
   TitleSwitcher.terminate();
   MediaPlayerController.terminate();
   if (this.rootScreen != null) {
    this.rootScreen.dispose();
    this.rootScreen = null;
   }
   Screen.release2();
   if (this.infoHandler != null) {
    this.infoHandler.release();
    this.infoHandler = null;
   }
   System.gc();
  } catch (Throwable ex) {
   Log.logException(getClass(), ex);
   // Unlike pause, a failure here is rethrown, so the destroy is reported as failed.
   throw new XletStateChangeException(ex.getMessage());
  }
 }

 public static final MenuKeyHandler getRootScreen() {
  return rootScreen;
 }

 public static final void setRootScreen(MenuKeyHandler scene) {
  // Also hands the scene to Screen, so both roots stay the same.
  rootScreen = scene;
  Screen.setRootScreen(rootScreen);
 }

 public static final XletContext getXletContext() {
  return xletContext;
 }

 public static final void setXletContext(XletContext context) {
  xletContext = context;
 }

 public abstract void onStart() throws Exception;

 public abstract void onPause() throws Exception;

 public static PropertiesLoader getInfoHandler() {
  return infoHandler;
 }

 public static final MVComm getMvComm() {
  return mvComm;
 }

 public static final void setMvComm(MVComm comm) {
  mvComm = comm;
 }

 public static final boolean isInitialized() {
  return initialized;
 }

 public static final void setInitialized(boolean initialized) {
  BaseXlet.initialized = initialized;
 }

}

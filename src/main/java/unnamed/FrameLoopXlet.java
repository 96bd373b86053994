/*
 * Runs a menu-driven playback loop. startLoop takes the first Playlist from ActionQueue and calls
 * switchScene, which plays it, blocks until its clip reports suspended, sets ready and installs
 * the matching menu; it then starts a "tick" thread that calls refreshMenu repeatedly. Each tick
 * that finds the clip stopped either lets an active menu exit first or moves to the next queued
 * session, reusing the previous one when the queue is empty. keyPressed acts only while ready is
 * true. dispose stops the thread through a lock handshake before releasing the canvas, view and
 * control.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.tv.xlet.XletContext;

import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenConfiguration;
import org.havi.ui.HVideoDevice;

public abstract class FrameLoopXlet extends MenuKeyHandler implements Runnable {
   /**
    * Monitor for the stop handshake: run sets threadDone and calls notifyAll on it, and dispose
    * waits on it.
    */
   private final Object lock = new Object();
   private long lastFrameTime;
   public Playlist session;
   private boolean stopRequested = false;
   /**
    * Starts true so that dispose called before startLoop does not wait for a thread that was never
    * started.
    */
   private boolean threadDone = true;
   public ImageCanvas appContext;
   /**
    * Stays -1 until the first stopped clip is handled; switchScene passes it to
    * renderer.hasStream.
    */
   public int lastChannel = -1;
   private Dimension lastResolution;
   private Dimension lastGraphicsResolution;
   /**
    * Gates keyPressed. It is cleared by start2 and on every stopped clip, and set again only after
    * switchScene's waitForLoad returns.
    */
   public boolean ready;
   public boolean suspended = false;
   /**
    * Limits the clear-and-select-title step in refreshMenu to once per suspension.
    */
   public boolean suspendHandled = false;
   public int transitionId;

   public FrameLoopXlet(XletContext context, int deviceType) {
      super(context, deviceType);
   }

   public FrameLoopXlet(XletContext context, int deviceType, String deviceId) {
      super(context, deviceType, deviceId);
   }

   public final void start2() {
      ready = false;
   }

   public abstract void setup();

   /**
    * Takes the first session from the action queue, switches to its scene and starts the tick thread.
    */
   public final void startLoop() {
      // switchScene reads session.clip straight away, so the queue must already hold a session
      // here.
      session = ActionQueue.getInstance().dequeue();
      switchScene();

      // Both flags are reset before the thread starts, so the loop runs and dispose knows it has a
      // thread to wait for.
      stopRequested = false;
      threadDone = false;
      Thread thread = new Thread(this, "tick");
      thread.start();
   }

   /**
    * Tick loop: refreshes the menu, then sleeps until the next 41 ms boundary.
    */
    public void run() 
    {
        while (!stopRequested) 
        {
            long startTime = System.currentTimeMillis();
            refreshMenu();
            long elapsedTime = System.currentTimeMillis() - startTime;

            // Each pass is padded to a multiple of 41 ms. With 10 ms of work, test is 10 and the
            // sleep is 31 ms; with 50 ms, test is 9 and the sleep is 32, for 82 ms in total. Work
            // of exactly 41 ms gives no sleep.
            long test = elapsedTime % 41L;
            if (test != 0) {
                try {
                    long sleepTime = 41L - test;
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                }
            }
        }

        synchronized (lock) {
            threadDone = true;
            lock.notifyAll();
        }
   }

   /**
    * Per-tick update: handles suspension, pending menu exits and switching to the next queued session.
    */
   public final synchronized void refreshMenu() {
      if (session.clip.stopped) {
         // While suspended, the first stopped tick clears and flushes the canvas and selects the
         // transitionId title. Every tick, including that one, returns early, so super.refreshMenu
         // is skipped.
         if (suspended) {
            if (!suspendHandled) {
               appContext.clear();
               appContext.flushDirty();

               TitleSwitcher.getInstance().selectTitle(transitionId);
               suspendHandled = true;
            }
            return;
         }

         ready = false;
         updateResolution();

         // Retrieve the current menu
         NavigableContainer menu = (NavigableContainer) MenuKeyHandler.getCurrentScreen();

         // A locked clip with an active menu keeps the current session. The exit is requested only
         // once (not again while in EXIT), the menu keeps rendering through super, and nothing is
         // dequeued until the menu becomes inactive.
         if (session.clip.locked && menu != null && menu.active)
         {
            if (menu.state != PlayState.EXIT) 
            {
               menu.requestExit();
            }

            super.refreshMenu();

            return;
         } 

         else if (session.clip.locked && menu != null && !menu.active && menu.subScreen != null)
         {
            // Once the parent menu is inactive, its sub-screen is reactivated, forced to DORMANT
            // and detached, so this branch runs only once for it.
            menu.subScreen.setActive(true);
            if (menu.subScreen.state != PlayState.DORMANT) 
            {
               menu.subScreen.setState(PlayState.DORMANT);
            }
            menu.subScreen = null;
         }

         // normal playback workflow
         lastChannel = session.clip.getMediaId();
         Playlist previous = session;

         // The clip is compared by reference with createMenuModel(). Only when that menu clip
         // ended are its saved state and the resume time reset to 0.
         if (session.clip == createMenuModel() && session.clip.ended)
         {
            session.clip.clearSavedState();
            RegisterFlags.setResumeTime( 0 );
         }

         session = ActionQueue.getInstance().dequeue();

         // On an empty queue, a previous menu-model session is kept and the method returns without
         // switchScene or super.refreshMenu. A previous fallback service is replayed as a new
         // Playlist, using variant 2 when register 110 is set. Any other session is replayed as it
         // was.
         if (session == null) // dequeue failed
         {
            if (previous.clip.getMediaId() == createMenuModel().getMediaId())
            {
               session = previous;

               return;
            } else if (previous.clip.getMediaId() == getFallbackService().getMediaId())
            {
               if (!RegisterFlags.isRegister110Set()) 
               {
                  previous = new Playlist(getFallbackService());
               } else 
               {
                  previous = new Playlist(getFallbackService(), 2);
               }
            }

            session = previous;
         }

         // Blocks this tick in waitForLoad until the new clip is suspended.
         switchScene();
      }

      super.refreshMenu();
   }

   public void keyPressed(KeyEvent event) 
   {
       if (ready) 
       {
           Log.trace(getClass(), "keyPressed");

		   int keyCode = event.getKeyCode();

		   NavigableContainer menu = (NavigableContainer) MenuKeyHandler.getCurrentScreen();

		   switch(keyCode) {
			   // For key code 461, a TimeSource menu that is active and not in INTRO is
			   // reactivated; otherwise it is put into INTRO.
			   case 461:
				   if ( menu != null && menu instanceof TimeSource ){
					   if( menu.active && menu.state != PlayState.INTRO )
						   menu.setActive(true);
					   else
						   menu.setState(PlayState.INTRO);
				   }
            	break;
			   default:
				   // Every other key goes to the current menu, but only while that menu is active.
				   if (menu != null && menu.active) {
					   menu.onKeyPressed(event);
				   }
				}

	   } // ready
   }

   abstract public Layout createView();
   abstract public void initScene();
   abstract public MediaPlayerBase createMenuModel();
   abstract public MediaPlayerBase getFallbackService();
   abstract public int getDefaultIndex();


   /**
    * Caches the pixel resolutions of the default video and graphics devices. A null result keeps
    * the previous value; switchScene compares lastGraphicsResolution with the menu size.
    */
   public final void updateResolution() {
      // Get the current resolutions of the video and graphics devices
      HVideoDevice hvd = HScreen.getDefaultHScreen().getDefaultHVideoDevice();
      Dimension newResolution = ((HScreenConfiguration) hvd.getCurrentConfiguration()).getPixelResolution();
      if (newResolution != null && !newResolution.equals(lastResolution)) {
         lastResolution = newResolution;
      }
      HGraphicsDevice hgd = HScreen.getDefaultHScreen().getDefaultHGraphicsDevice();
      newResolution = ((HScreenConfiguration) hgd.getCurrentConfiguration()).getPixelResolution();
      if (newResolution != null && !newResolution.equals(lastGraphicsResolution)) {
         lastGraphicsResolution = newResolution;
      }
   }

   public final void waitForLoad() {
      // Polls every 500 ms with no timeout, so the calling thread (startLoop's caller or the tick
      // thread) blocks until the clip is suspended.
      while (!session.clip.suspended) {
         try {
            Thread.sleep(500);
         } catch (InterruptedException e1) {
            e1.printStackTrace();
         }
      }
   }

   public final void switchScene() {
      if (MenuKeyHandler.renderer.hasStream(lastChannel)) {
         // When lastChannel has a stream and the new clip is the fallback service, track 2 is
         // selected instead of calling play.
         if (session.clip.getMediaId() == getFallbackService().getMediaId()) {
            session.clip.selectTrack(2);
         } else {
            session.play();
         }
      } else {
         session.play();
      }

      // Look up the menu for the current clip
      NavigableContainer menu = (NavigableContainer) MenuKeyHandler.renderer.getStream(session.clip.getMediaId());
      waitForLoad();
      ready = true;

      // The menu is reinstalled when it changed or went DORMANT. For a paused clip, a top or popup
      // menu reached from a channel that has a stream waits, with input disabled and polling each
      // second, until media time is at least 100 and the graphics resolution equals menu.size. It
      // then enters SELECTION if a sub-screen is open, or INTRO otherwise.
      if (menu != MenuKeyHandler.getCurrentScreen() || (menu != null && menu.state == PlayState.DORMANT)) {
         MenuKeyHandler.setCurrentMenu(menu);

         if (menu != null && session.clip.paused) {
            if (MenuKeyHandler.renderer.hasStream(lastChannel) && (menu == MenuKeyHandler.getTopMenu() || menu == MenuKeyHandler.getPopupMenu())) {
               while (MediaPlayerController.getMediaTime() < 100 || !lastGraphicsResolution.equals(menu.size)) {
                  try {
                     menu.inputEnabled = false;
                     Thread.sleep(1000);
                     updateResolution();
                  } catch (InterruptedException e1) {
                     e1.printStackTrace();
                  }
               }

               menu.inputEnabled = true;

               // go to SELECTION when a sub-screen is open
               if (menu.subScreen != null) {
                  menu.setState(PlayState.SELECTION);
               } else {
                  menu.setState(PlayState.INTRO);
               }
            } else {
               menu.setState(PlayState.INTRO);
            }
         }
      }
   }

   public final void dispose() {
      synchronized (lock) {

         // Requests the stop and waits on lock for up to 1500 ms for run's notify. threadDone is
         // then set whether or not the thread finished.
         if (!threadDone) {
            stopRequested = true;

            long startTime = System.currentTimeMillis();

            try {
               lock.wait(1500);
            } catch (InterruptedException e) {
            }

            long elapsedTime = System.currentTimeMillis() - startTime;

            threadDone = true;
         }
      }

      // The superclass is disposed before the canvas, view and control are released.
      super.dispose();

      if (appContext != null) 
      {
         appContext.dispose();
         appContext = null;
      }

      if (createView() != null)
      {
         createView().destroy();
      }

      if (createControl() != null)
      {
		  createControl().release();
      }
   }
}

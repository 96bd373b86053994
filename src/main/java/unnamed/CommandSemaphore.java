/*
 * Lets one numbered command at a time hold the player: acquire polls until the semaphore is free
 * and takes it, and release frees it only for the command that holds it. The codes 1 to 5 map to
 * the names initialize, playStop, changePL, skipToMark and destroyPlayer, which appear only in
 * debug logs. locked and owner are volatile and shared by both methods. acquire guards them with
 * this object's monitor, release with the private lock object. A waiter gives up after about 2000
 * × 10 ms = 20 s and takes ownership anyway.
 */
package unnamed;

public final class CommandSemaphore {
   private volatile boolean locked;
   /**
    * Command code of the current holder, 0 when the semaphore is free.
    */
   private volatile int owner;
   private static final int MAX_WAIT_ROUNDS = 2000;
   private static final String GET_MESSAGE = "###Get Semaphore ";
   private static final String FREE_MESSAGE = "###Free Semaphore ";
   private static final String INITIALIZE = "initialize";
   private static final String PLAY_STOP = "playStop";
   private static final String CHANGE_PL = "changePL";
   private static final String SKIP_TO_MARK = "skipToMark";
   private static final String DESTROY_PLAYER = "destroyPlayer";
   /**
    * Monitor used by release and by the forced takeover in acquire, separate from this object's
    * own monitor.
    */
   private Object lock;

   public CommandSemaphore() {
      this.locked = false;
      this.owner = 0;
      this.lock = new Object();
   }

   // Waits up to 2000 rounds of 10 ms for the semaphore, then takes it by force.
   public final synchronized void acquire( int command ) {
      // The name is used only in log text; a code outside 1 to 5 leaves it null, so the log reads
      // "null".
      String name = null;
      if ( Log.debugEnabled ) {
         switch ( command ) {
            case 1:
               name = "initialize";
               break;
            case 2:
               name = "playStop";
               break;
            case 3:
               name = "changePL";
               break;
            case 4:
               name = "skipToMark";
               break;
            case 5:
               name = "destroyPlayer";
               break;
            default:
               break;
         }
      }

      int rounds;
      // The char bound compares as 2000, the same value checked after the loop, so rounds reaches
      // 2000 only when no round found the semaphore free.
      for ( rounds = 0; rounds < '\u07d0'; ++rounds ) {
         if ( this.locked ) {
            try {
               // wait(10) gives up this object's monitor while it sleeps, so another thread can
               // enter acquire in the meantime.
               this.wait(10L);
            } catch ( InterruptedException e ) {
               // An interrupt is printed and the loop goes on, so it only uses up one round.
               InterruptedException caught = e;
               e.printStackTrace();
            }
         } else {
            this.locked = true;
            this.owner = command;
            if ( Log.debugEnabled ) {
               Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, ( new StringBuffer() ).append("###Get Semaphore ").append(name).toString());
            }
            break;
         }
      }

      // Takes over from whatever command still holds the semaphore. For example, if command 2
      // holds it and command 3 times out, owner becomes 3, and a later release(2) no longer
      // matches and does nothing.
      if ( rounds >= 2000 ) {
         synchronized ( this.lock ) {
            this.owner = command;
            this.locked = true;
         }

         Log.info(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, "######Semaphore Time Out!!!!!");
         if ( Log.debugEnabled ) {
            Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, ( new StringBuffer() ).append("###Get Semaphore ").append(name).toString());
         }
      }

   }

   public final void release( int command ) {
      synchronized ( this.lock ) {
         // A release by a command that does not hold the semaphore is ignored, which also covers a
         // holder that was taken over after a timeout.
         if ( this.owner == command ) {
            this.locked = false;
            this.owner = 0;
            if ( Log.debugEnabled ) {
               String name = null;
               switch ( command ) {
                  case 1:
                     name = "initialize";
                     break;
                  case 2:
                     name = "playStop";
                     break;
                  case 3:
                     name = "changePL";
                     break;
                  case 4:
                     name = "skipToMark";
                     break;
                  case 5:
                     name = "destroyPlayer";
                     break;
                  default:
                     break;
               }

               Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, ( new StringBuffer() ).append("###Free Semaphore ").append(name).toString());
            }
         }

      }
   }
}

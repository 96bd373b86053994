/*
 * Listens for gain changes on one of three targets chosen at construction. When debug logging is
 * on, it logs the target number with the event's mute flag and level.
 */
package unnamed;

import javax.media.GainChangeEvent;
import javax.media.GainChangeListener;

public final class GainChangeHandler implements GainChangeListener {
   private static final int TARGET_FIRST = 0;
   private static final int TARGET_SECOND = 1;
   private static final int TARGET_THIRD = 2;
   /**
    * Expected to be 0, 1 or 2, as in the TARGET_ constants; the constructor does not check the
    * range, and the log shows whatever value was passed.
    */
   private int target;

   public GainChangeHandler( int target ) {
      this.target = target;
   }

   public final void gainChange( GainChangeEvent event ) {
      if ( Log.debugEnabled ) {
         Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, ( new StringBuffer() ).append("GainChangeEvent received target[").append(this.target).append("] Mute=").append(event.getMute()).append("Level=").append(event.getLevel()).toString());
      }

      // Nothing past the log runs unless MediaPlayerController has a player listener set.
      if ( MediaPlayerController.getPlayerListener() != null ) {
         // A target outside 0 to 2 matches no case.
         switch ( this.target ) {
            case 0:
               event.getMute();
               event.getLevel();
               break;
            case 1:
               event.getMute();
               event.getLevel();
               break;
            case 2:
               event.getMute();
               event.getLevel();
         }
      }

   }
}

/*
 * Receives Blu-ray angle change events and logs the new angle number when debug logging is on.
 */
package unnamed;

import org.bluray.media.AngleChangeEvent;
import org.bluray.media.AngleChangeListener;

public final class AngleChangeHandler implements AngleChangeListener {

   public AngleChangeHandler() {
   }

   public final void angleChange( AngleChangeEvent event ) {
      // The StringBuffer message is built only inside this check, so no string work is done when
      // debug logging is off.
      if ( Log.debugEnabled ) {
         Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, ( new StringBuffer() ).append("AngleChangeEvent received Angle=").append(event.getAngle()).toString());
      }

      if ( MediaPlayerController.getPlayerListener() != null ) {
         int angle = event.getAngle();
      }

   }
}

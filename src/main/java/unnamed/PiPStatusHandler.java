/*
 * Receives Blu-ray picture-in-picture status events and, when debug logging is on, logs whether
 * PiP is available.
 */
package unnamed;

import org.bluray.media.PiPStatusEvent;
import org.bluray.media.PiPStatusListener;

public final class PiPStatusHandler implements PiPStatusListener {

   public PiPStatusHandler() {
   }

   public final void piPStatusChange( PiPStatusEvent event ) {
      if ( Log.debugEnabled ) {
         Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, ( new StringBuffer() ).append("PiPStatusEvent received available=").append(event.isPiPAvailable()).toString());
      }

      // Reads the availability only when MediaPlayerController has a player listener set.
      if ( MediaPlayerController.getPlayerListener() != null ) {
         boolean available = event.isPiPAvailable();
      }

   }
}

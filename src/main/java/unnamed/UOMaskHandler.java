/*
 * Receives Blu-ray user-operation mask events and only logs them when debug logging is on.
 */
package unnamed;

import org.bluray.media.UOMaskTableChangedEvent;
import org.bluray.media.UOMaskTableListener;
import org.bluray.media.UOMaskedEvent;

public final class UOMaskHandler implements UOMaskTableListener {

   public UOMaskHandler() {
   }

   /**
    * Logs the mask position carried by the event; nothing else is done with it.
    */
   public final void receiveUOMaskedEvent( UOMaskedEvent event ) {
      if ( Log.debugEnabled ) {
         Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, ( new StringBuffer() ).append("UOMaskedEvent received index=").append(event.getUOMaskPosition()).toString());
      }

   }

   /**
    * The table change is logged without reading anything from the event.
    */
   public final void receiveUOMaskTableChangedEvent( UOMaskTableChangedEvent event ) {
      if ( Log.debugEnabled ) {
         Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, "UOMaskTableChangedEvent received");
      }

   }
}

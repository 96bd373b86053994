/*
 * Receives Blu-ray panning change events. When debug logging is on, it logs the left-right
 * position as x and the front-rear position as y.
 */
package unnamed;

import org.bluray.media.PanningChangeEvent;
import org.bluray.media.PanningChangeListener;

public final class PanningChangeHandler implements PanningChangeListener {

   public PanningChangeHandler() {
   }

   public final void panningChange( PanningChangeEvent event ) {
      if ( Log.debugEnabled ) {
         Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, ( new StringBuffer() ).append("PanningChangeEvent received x=").append(event.getLeftRight()).append(",y=").append(event.getFrontRear()).toString());
      }

      // The event's positions are read only when MediaPlayerController has a player listener set.
      if ( MediaPlayerController.getPlayerListener() != null ) {
         event.getLeftRight();
         event.getFrontRear();
      }

   }
}

/*
 * Handles the outcome of a JavaTV media selection. On success it logs each selected locator and
 * then calls handleEvent on every registered TrackController. Refused and failed selections are
 * only logged.
 */
package unnamed;

import java.util.Iterator;

import javax.tv.media.MediaSelectCARefusedEvent;
import javax.tv.media.MediaSelectEvent;
import javax.tv.media.MediaSelectFailedEvent;
import javax.tv.media.MediaSelectListener;
import javax.tv.media.MediaSelectSucceededEvent;

public final class MediaSelectHandler implements MediaSelectListener {

   public MediaSelectHandler() {
   }

   public final void selectionComplete( MediaSelectEvent event ) {
      if ( event instanceof MediaSelectSucceededEvent ) {
         if ( Log.debugEnabled ) {
            // One log line per locator in the event's selection array.
            for ( int i = 0; i < event.getSelection().length; ++i ) {
               Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, ( new StringBuffer() ).append("MediaSelectSucceededEvent received Locator=").append(event.getSelection()[i]).toString());
            }
         }

         // Holds the monitor of the shared listener collection for the whole walk, so code that
         // locks the same collection cannot change it midway.
         synchronized ( MediaPlayerController.getListeners() ) {
            Iterator iterator = MediaPlayerController.getListeners().iterator();

            while ( true ) {
               if ( !iterator.hasNext() ) {
                  break;
               }

               // Each element is cast to TrackController, so any other kind of element in the
               // collection would throw ClassCastException here.
               TrackController controller = (TrackController) iterator.next();
               // The selection event itself is not passed on; each controller gets a bare
               // handleEvent call.
               controller.handleEvent();
            }
         }
      } else if ( event instanceof MediaSelectCARefusedEvent ) {
         if ( Log.debugEnabled ) {
            Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, "MediaSelectCARefusedEvent received");
         }
      } else if ( event instanceof MediaSelectFailedEvent && Log.debugEnabled ) {
         Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, "MediaSelectFailedEvent received");
      }

   }
}

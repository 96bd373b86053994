/*
 * Receives DVB video format events and, when debug logging is on, logs which kind arrived. It
 * checks for aspect ratio, active format description and decoder format conversion changes before
 * falling back to a generic message.
 */
package unnamed;

import org.dvb.media.ActiveFormatDescriptionChangedEvent;
import org.dvb.media.AspectRatioChangedEvent;
import org.dvb.media.DFCChangedEvent;
import org.dvb.media.VideoFormatEvent;
import org.dvb.media.VideoFormatListener;

public final class VideoFormatHandler implements VideoFormatListener {

   public VideoFormatHandler() {
   }

   public final void receiveVideoFormatEvent( VideoFormatEvent event ) {
      // The specific subtypes are tested first so that each gets its own message; the generic
      // check comes last because every such event is also a VideoFormatEvent.
      if ( event instanceof AspectRatioChangedEvent ) {
         if ( Log.debugEnabled ) {
            Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, "AspectRatioChangedEvent received");
         }
      } else if ( event instanceof ActiveFormatDescriptionChangedEvent ) {
         if ( Log.debugEnabled ) {
            Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, "ActiveFormatDescriptionChangedEvent received");
         }
      } else if ( event instanceof DFCChangedEvent ) {
         if ( Log.debugEnabled ) {
            Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, "DFCChangedEvent received");
         }
      } else if ( event instanceof VideoFormatEvent && Log.debugEnabled ) {
         Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, "VideoFormatEvent received");
      }

   }
}

/*
 * Reacts to DVB subtitle status events. Available and not-available events are only logged. A
 * not-selected event calls runFocusState on the player listener, and a selected event calls
 * resumeFocus on it. Each call happens only when MediaPlayerController has a player listener set.
 */
package unnamed;

import java.util.EventObject;

import org.dvb.media.SubtitleAvailableEvent;
import org.dvb.media.SubtitleListener;
import org.dvb.media.SubtitleNotAvailableEvent;
import org.dvb.media.SubtitleNotSelectedEvent;
import org.dvb.media.SubtitleSelectedEvent;

public final class SubtitleHandler implements SubtitleListener {

   public SubtitleHandler() {
   }

   public final void subtitleStatusChanged( EventObject event ) {
      // The instanceof chain stops at the first matching type, and an event of any other type
      // falls through and is ignored.
      if ( event instanceof SubtitleAvailableEvent ) {
         if ( Log.debugEnabled ) {
            Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, "SubtitleAvailableEvent received");
         }
      } else if ( event instanceof SubtitleNotAvailableEvent ) {
         if ( Log.debugEnabled ) {
            Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, "SubtitleNotAvailableEvent received");
         }
      } else if ( event instanceof SubtitleNotSelectedEvent ) {
         if ( Log.debugEnabled ) {
            Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, "SubtitleNotSelectedEvent received");
         }

         // With no player listener set, the not-selected event is only logged.
         if ( MediaPlayerController.getPlayerListener() != null ) {
            MediaPlayerController.getPlayerListener().runFocusState();
         }
      } else if ( event instanceof SubtitleSelectedEvent ) {
         if ( Log.debugEnabled ) {
            Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, "SubtitleSelectedEvent received");
         }

         // Only the selected event calls resumeFocus; the others never do.
         if ( MediaPlayerController.getPlayerListener() != null ) {
            MediaPlayerController.getPlayerListener().resumeFocus();
         }
      }

   }
}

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
      if ( event instanceof SubtitleAvailableEvent ) {
         if ( Log.debugEnabled ) {
            Log.debug(mk.logClass == null ? ( mk.logClass = mk.loadClass("mk") ) : mk.logClass, "SubtitleAvailableEvent received");
         }
      } else if ( event instanceof SubtitleNotAvailableEvent ) {
         if ( Log.debugEnabled ) {
            Log.debug(mk.logClass == null ? ( mk.logClass = mk.loadClass("mk") ) : mk.logClass, "SubtitleNotAvailableEvent received");
         }
      } else if ( event instanceof SubtitleNotSelectedEvent ) {
         if ( Log.debugEnabled ) {
            Log.debug(mk.logClass == null ? ( mk.logClass = mk.loadClass("mk") ) : mk.logClass, "SubtitleNotSelectedEvent received");
         }

         if ( mk.getPlayerListener() != null ) {
            mk.getPlayerListener().runFocusState();
         }
      } else if ( event instanceof SubtitleSelectedEvent ) {
         if ( Log.debugEnabled ) {
            Log.debug(mk.logClass == null ? ( mk.logClass = mk.loadClass("mk") ) : mk.logClass, "SubtitleSelectedEvent received");
         }

         if ( mk.getPlayerListener() != null ) {
            mk.getPlayerListener().resumeFocus();
         }
      }

   }
}

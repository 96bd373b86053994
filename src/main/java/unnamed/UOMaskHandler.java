package unnamed;

import org.bluray.media.UOMaskTableChangedEvent;
import org.bluray.media.UOMaskTableListener;
import org.bluray.media.UOMaskedEvent;

public final class UOMaskHandler implements UOMaskTableListener {

   public UOMaskHandler() {
   }

   public final void receiveUOMaskedEvent( UOMaskedEvent event ) {
      if ( Log.debugEnabled ) {
         Log.debug(mk.logClass == null ? ( mk.logClass = mk.loadClass("mk") ) : mk.logClass, ( new StringBuffer() ).append("UOMaskedEvent received index=").append(event.getUOMaskPosition()).toString());
      }

   }

   public final void receiveUOMaskTableChangedEvent( UOMaskTableChangedEvent event ) {
      if ( Log.debugEnabled ) {
         Log.debug(mk.logClass == null ? ( mk.logClass = mk.loadClass("mk") ) : mk.logClass, "UOMaskTableChangedEvent received");
      }

   }
}

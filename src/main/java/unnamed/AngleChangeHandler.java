package unnamed;

import org.bluray.media.AngleChangeEvent;
import org.bluray.media.AngleChangeListener;

public final class AngleChangeHandler implements AngleChangeListener {

   public AngleChangeHandler() {
   }

   public final void angleChange( AngleChangeEvent event ) {
      if ( Log.debugEnabled ) {
         Log.debug(mk.logClass == null ? ( mk.logClass = mk.loadClass("mk") ) : mk.logClass, ( new StringBuffer() ).append("AngleChangeEvent received Angle=").append(event.getAngle()).toString());
      }

      if ( mk.getPlayerListener() != null ) {
         int angle = event.getAngle();
      }

   }
}

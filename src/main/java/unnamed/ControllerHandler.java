/*
 * Passes every JMF ControllerEvent straight to MediaPlayerController.onControllerEvent.
 */
package unnamed;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;

public final class ControllerHandler implements ControllerListener {

   public ControllerHandler() {
   }

   public final void controllerUpdate( ControllerEvent event ) {
      MediaPlayerController.onControllerEvent(event);
   }
}

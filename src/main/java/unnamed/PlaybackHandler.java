package unnamed;

import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PlaybackPlayItemEvent;

public final class PlaybackHandler implements PlaybackListener {

   public PlaybackHandler() {
   }

   public final void markReached( PlaybackMarkEvent event ) {
      if ( Log.debugEnabled ) {
         Log.debug(mk.logClass == null ? ( mk.logClass = mk.loadClass("mk") ) : mk.logClass, ( new StringBuffer() ).append("PlaybackMarkEvent received [Mark:").append(event.getMark()).append("]").toString());
      }

      if ( mk.getState() != mk.getPlayingState() ) {
         return;
      }

      if ( mk.getPlayerListener() != null ) {
         mk.getPlayerListener().onMark(event.getMark());
      }

   }

   public final void playItemReached( PlaybackPlayItemEvent event ) {
      if ( Log.debugEnabled ) {
         Log.debug(mk.logClass == null ? ( mk.logClass = mk.loadClass("mk") ) : mk.logClass, ( new StringBuffer() ).append("PlaybackPlayItemEvent received [PlayItem:").append(event.getPlayItem()).append("]").toString());
      }

      if ( mk.getState() != mk.getPlayingState() ) {
         return;
      }

      if ( mk.getPlayerListener() != null ) {
         event.getPlayItem();
      }

   }
}

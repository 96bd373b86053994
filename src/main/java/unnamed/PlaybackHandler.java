/*
 * Receives Blu-ray playback events for reached marks and play items. Each one is logged when
 * debugging is on. Only while the current playlist is playing does it reach the player listener: a
 * mark sets the listener's mode.
 */
package unnamed;

import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PlaybackPlayItemEvent;

public final class PlaybackHandler implements PlaybackListener {

   public PlaybackHandler() {
   }

   public final void markReached( PlaybackMarkEvent event ) {
      if ( Log.debugEnabled ) {
         Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, ( new StringBuffer() ).append("PlaybackMarkEvent received [Mark:").append(event.getMark()).append("]").toString());
      }

      // Mark events for a playlist that isPlaylistPlaying reports as not playing are dropped
      // before the player listener sees them.
      if ( !MediaPlayerController.isPlaylistPlaying(MediaPlayerController.getCurrentPlaylist()) ) {
         return;
      }

      if ( MediaPlayerController.getPlayerListener() != null ) {
         // The mark number is passed as is to the listener's setMode.
         MediaPlayerController.getPlayerListener().setMode(event.getMark());
      }

   }

   public final void playItemReached( PlaybackPlayItemEvent event ) {
      if ( Log.debugEnabled ) {
         Log.debug(MediaPlayerController.logClass == null ? ( MediaPlayerController.logClass = MediaPlayerController.loadClass("MediaPlayerController") ) : MediaPlayerController.logClass, ( new StringBuffer() ).append("PlaybackPlayItemEvent received [PlayItem:").append(event.getPlayItem()).append("]").toString());
      }

      // Uses the same guard as markReached, so play-item events are dropped while the current
      // playlist is not playing.
      if ( !MediaPlayerController.isPlaylistPlaying(MediaPlayerController.getCurrentPlaylist()) ) {
         return;
      }

      if ( MediaPlayerController.getPlayerListener() != null ) {
         event.getPlayItem();
      }

   }
}

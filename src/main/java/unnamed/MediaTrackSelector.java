/*
 * Checks whether a set of stream choices may be used together in a playback session, asking
 * ClipManager for every fact. The choices are a primary audio, a primary subtitle, a secondary
 * audio and a secondary video. validateTracks tests a whole set in stages. First, an id without
 * clip state is replaced by NO_STREAM and drops out. Next, the ids that are left must be enabled,
 * checked at a position when one is given. Last, each id is resolved to a stream number, and every
 * pair of known numbers must be equal. The canSelect* methods test one candidate id against the
 * other current choices, and all of them end in matchesSelection. The class is a lazily created
 * singleton, but validateTracks is static and uses no instance state.
 */
package unnamed;

public final class MediaTrackSelector {

   /**
    * Created on first use inside the synchronized getInstance(), so concurrent first calls share
    * one object.
    */
   private static MediaTrackSelector instance;
   /**
    * Marks a choice that takes no part in a check. It also fills the second ClipManager argument
    * where a lookup is not scoped by the secondary video id.
    */
   private static final int NO_STREAM = -100;
   /**
    * Picks the ClipManager overloads without a position argument.
    */
   private static final long NO_TIME = -1L;

   private MediaTrackSelector() {
   }

   public synchronized static MediaTrackSelector getInstance() {
      if (instance == null) {
         instance = new MediaTrackSelector();
      }

      return instance;
   }

   /**
    * Runs the enabled checks without a position. The five-argument public validateTracks skips the
    * enabled checks altogether, so the two are not interchangeable.
    */
   private boolean validateTracksDefault(int playbackSessionId,
                                         int primaryAudioId,
                                         int primarySubtitleId,
                                         int secondaryAudioId,
                                         int secondaryVideoId) {
      return validateTracks(playbackSessionId, primaryAudioId, primarySubtitleId,
              secondaryAudioId, secondaryVideoId, NO_TIME);
   }

   public static boolean validateTracks(int playbackSessionId,
                                        int primaryAudioId,
                                        int primarySubtitleId,
                                        int secondaryAudioId,
                                        int secondaryVideoId,
                                        long playable) {
      // Type 2 is always paired with the primary audio id in this class.
      if (!ClipManager.getInstance()
              .hasClipState(playbackSessionId, NO_STREAM, 2, primaryAudioId)) {
         primaryAudioId = NO_STREAM;
      }

      // The subtitle is kept if it has clip state under type 3 for the session, or under type 7
      // scoped by the secondary video id. That id is still the caller's value here, because its
      // own clip-state check comes later.
      if (!ClipManager.getInstance()
              .hasClipState(playbackSessionId, NO_STREAM, 3, primarySubtitleId)
              && !ClipManager.getInstance()
              .hasClipState(playbackSessionId, secondaryVideoId, 7, primarySubtitleId)) {
         primarySubtitleId = NO_STREAM;
      }

      // Secondary audio is kept under type 4, or under type 6 scoped by the caller's secondary
      // video id.
      if (!ClipManager.getInstance()
              .hasClipState(playbackSessionId, NO_STREAM, 4, secondaryAudioId)
              && !ClipManager.getInstance()
              .hasClipState(playbackSessionId, secondaryVideoId, 6, secondaryAudioId)) {
         secondaryAudioId = NO_STREAM;
      }

      if (!ClipManager.getInstance()
              .hasClipState(playbackSessionId, NO_STREAM, 5, secondaryVideoId)) {
         secondaryVideoId = NO_STREAM;
      }

      // Since && binds tighter than ||, each id that is not NO_STREAM forms its own clause, and
      // the set fails if any one clause holds. Subtitle and secondary audio pass if they are
      // enabled under either of their two type codes.
      if (playable == NO_TIME) {
         if (primaryAudioId != NO_STREAM && !ClipManager.getInstance()
                 .isClipEnabled(playbackSessionId, NO_STREAM, 2, primaryAudioId)
                 || primarySubtitleId != NO_STREAM
                 && !ClipManager.getInstance()
                 .isClipEnabled(playbackSessionId, NO_STREAM, 3, primarySubtitleId)
                 && !ClipManager.getInstance()
                 .isClipEnabled(playbackSessionId, secondaryVideoId, 7, primarySubtitleId)
                 || secondaryAudioId != NO_STREAM
                 && !ClipManager.getInstance()
                 .isClipEnabled(playbackSessionId, NO_STREAM, 4, secondaryAudioId)
                 && !ClipManager.getInstance()
                 .isClipEnabled(playbackSessionId, secondaryVideoId, 6, secondaryAudioId)
                 || secondaryVideoId != NO_STREAM
                 && !ClipManager.getInstance()
                 .isClipEnabled(playbackSessionId, NO_STREAM, 5, secondaryVideoId)) {
            return false;
         }
      } else if (primaryAudioId != NO_STREAM && !ClipManager.getInstance()
              .isClipEnabled(playbackSessionId, NO_STREAM, 2, primaryAudioId,
                      playable) || primarySubtitleId != NO_STREAM
              && !ClipManager.getInstance()
              .isClipEnabled(playbackSessionId, NO_STREAM, 3, primarySubtitleId,
                      playable)
              && !ClipManager.getInstance()
              .isClipEnabled(playbackSessionId, secondaryVideoId, 7,
                      primarySubtitleId, playable) || secondaryAudioId != NO_STREAM
              && !ClipManager.getInstance()
              .isClipEnabled(playbackSessionId, NO_STREAM, 4, secondaryAudioId,
                      playable)
              && !ClipManager.getInstance()
              .isClipEnabled(playbackSessionId, secondaryVideoId, 6,
                      secondaryAudioId, playable) || secondaryVideoId != NO_STREAM
              && !ClipManager.getInstance()
              .isClipEnabled(playbackSessionId, NO_STREAM, 5, secondaryVideoId,
                      playable)) {
         return false;
      }

      // A subtitle that isPlaylistReady reports for the session still passed the checks above, but
      // it is left out of the stream-number comparison below.
      boolean validSelection = false;
      if (ClipManager.getInstance()
              .isPlaylistReady(playbackSessionId, primarySubtitleId)) {
         primarySubtitleId = NO_STREAM;
      }

      // -1 means unresolved, and the comparison treats any number at or below -1 as no constraint,
      // including a lookup that returns NO_STREAM.
      int primaryAudioStream = -1;
      int primarySubtitleStream = -1;
      int secondaryAudioStream = -1;
      int secondaryVideoStream = -1;
      if (primaryAudioId != NO_STREAM) {
         primaryAudioStream = ClipManager.getInstance()
                 .getStreamNo(playbackSessionId, NO_STREAM, 2, primaryAudioId);
      }

      if (primarySubtitleId != NO_STREAM) {
         primarySubtitleStream = ClipManager.getInstance()
                 .getStreamNo(playbackSessionId, NO_STREAM, 3, primarySubtitleId);
         // If the session-level lookup gives no number, the type 7 lookup scoped by the secondary
         // video id is tried, as in the clip-state check.
         if (primarySubtitleStream < 0) {
            primarySubtitleStream = ClipManager.getInstance()
                    .getStreamNo(playbackSessionId, secondaryVideoId, 7,
                            primarySubtitleId);
         }
      }

      if (secondaryAudioId != NO_STREAM) {
         secondaryAudioStream = ClipManager.getInstance()
                 .getStreamNo(playbackSessionId, NO_STREAM, 4, secondaryAudioId);
         if (secondaryAudioStream < 0) {
            secondaryAudioStream = ClipManager.getInstance()
                    .getStreamNo(playbackSessionId, secondaryVideoId, 6,
                            secondaryAudioId);
         }
      }

      if (secondaryVideoId != NO_STREAM) {
         secondaryVideoStream = ClipManager.getInstance()
                 .getStreamNo(playbackSessionId, NO_STREAM, 5, secondaryVideoId);
      }

      // When this is false, the secondary video's number is left out of every pair it appears in.
      boolean secondaryVideoOn = ClipManager.getInstance()
              .hasClipState(playbackSessionId, NO_STREAM, 5, secondaryVideoId);
      // every pair of resolved stream numbers has to agree
      if ((primarySubtitleStream <= -1 || primaryAudioStream <= -1
              || primarySubtitleStream == primaryAudioStream) && (
              secondaryAudioStream <= -1 || primaryAudioStream <= -1
                      || secondaryAudioStream == primaryAudioStream) && (
              secondaryVideoStream <= -1 || primaryAudioStream <= -1
                      || !secondaryVideoOn
                      || secondaryVideoStream == primaryAudioStream) && (
              secondaryAudioStream <= -1 || primarySubtitleStream <= -1
                      || secondaryAudioStream == primarySubtitleStream) && (
              secondaryVideoStream <= -1 || primarySubtitleStream <= -1
                      || !secondaryVideoOn
                      || secondaryVideoStream == primarySubtitleStream) && (
              secondaryVideoStream <= -1 || secondaryAudioStream <= -1
                      || !secondaryVideoOn
                      || secondaryVideoStream == secondaryAudioStream)) {
         // Example: audio 1, subtitle 1, secondary audio -1 and secondary video 2 with
         // secondaryVideoOn false pass every clause. With secondaryVideoOn true, 2 differs from 1
         // and the set is rejected.
         validSelection = true;
      }

      return validSelection;
   }

   /**
    * Same stages as the six-argument version except the enabled checks, so this checks only clip
    * state and stream-number agreement.
    */
   public static boolean validateTracks(int playbackSessionId,
                                        int primaryAudioId,
                                        int primarySubtitleId,
                                        int secondaryAudioId,
                                        int secondaryVideoId) {
      if (!ClipManager.getInstance()
              .hasClipState(playbackSessionId, NO_STREAM, 2, primaryAudioId)) {
         primaryAudioId = NO_STREAM;
      }

      if (!ClipManager.getInstance()
              .hasClipState(playbackSessionId, NO_STREAM, 3, primarySubtitleId)
              && !ClipManager.getInstance()
              .hasClipState(playbackSessionId, secondaryVideoId, 7, primarySubtitleId)) {
         primarySubtitleId = NO_STREAM;
      }

      if (!ClipManager.getInstance()
              .hasClipState(playbackSessionId, NO_STREAM, 4, secondaryAudioId)
              && !ClipManager.getInstance()
              .hasClipState(playbackSessionId, secondaryVideoId, 6, secondaryAudioId)) {
         secondaryAudioId = NO_STREAM;
      }

      if (!ClipManager.getInstance()
              .hasClipState(playbackSessionId, NO_STREAM, 5, secondaryVideoId)) {
         secondaryVideoId = NO_STREAM;
      }

      boolean validSelection = false;
      if (ClipManager.getInstance()
              .isPlaylistReady(playbackSessionId, primarySubtitleId)) {
         primarySubtitleId = NO_STREAM;
      }

      int primaryAudioStream = -1;
      int primarySubtitleStream = -1;
      int secondaryAudioStream = -1;
      int secondaryVideoStream = -1;
      if (primaryAudioId != NO_STREAM) {
         primaryAudioStream = ClipManager.getInstance()
                 .getStreamNo(playbackSessionId, NO_STREAM, 2, primaryAudioId);
      }

      if (primarySubtitleId != NO_STREAM) {
         primarySubtitleStream = ClipManager.getInstance()
                 .getStreamNo(playbackSessionId, NO_STREAM, 3, primarySubtitleId);
         if (primarySubtitleStream < 0) {
            primarySubtitleStream = ClipManager.getInstance()
                    .getStreamNo(playbackSessionId, secondaryVideoId, 7,
                            primarySubtitleId);
         }
      }

      if (secondaryAudioId != NO_STREAM) {
         secondaryAudioStream = ClipManager.getInstance()
                 .getStreamNo(playbackSessionId, NO_STREAM, 4, secondaryAudioId);
         if (secondaryAudioStream < 0) {
            secondaryAudioStream = ClipManager.getInstance()
                    .getStreamNo(playbackSessionId, secondaryVideoId, 6,
                            secondaryAudioId);
         }
      }

      if (secondaryVideoId != NO_STREAM) {
         secondaryVideoStream = ClipManager.getInstance()
                 .getStreamNo(playbackSessionId, NO_STREAM, 5, secondaryVideoId);
      }

      boolean secondaryVideoOn = ClipManager.getInstance()
              .hasClipState(playbackSessionId, NO_STREAM, 5, secondaryVideoId);
      // every pair of resolved stream numbers has to agree
      if ((primarySubtitleStream <= -1 || primaryAudioStream <= -1
              || primarySubtitleStream == primaryAudioStream) && (
              secondaryAudioStream <= -1 || primaryAudioStream <= -1
                      || secondaryAudioStream == primaryAudioStream) && (
              secondaryVideoStream <= -1 || primaryAudioStream <= -1
                      || !secondaryVideoOn
                      || secondaryVideoStream == primaryAudioStream) && (
              secondaryAudioStream <= -1 || primarySubtitleStream <= -1
                      || secondaryAudioStream == primarySubtitleStream) && (
              secondaryVideoStream <= -1 || primarySubtitleStream <= -1
                      || !secondaryVideoOn
                      || secondaryVideoStream == primarySubtitleStream) && (
              secondaryVideoStream <= -1 || secondaryAudioStream <= -1
                      || !secondaryVideoOn
                      || secondaryVideoStream == secondaryAudioStream)) {
         validSelection = true;
      }

      return validSelection;
   }

   /**
    * Each private *Default helper forwards with NO_TIME, which still runs the enabled check
    * without a position. The matching five-argument public overload skips that check entirely.
    */
   private boolean canSelectAudioTrackDefault(int playbackSessionId,
                                              int primaryAudioId,
                                              int primarySubtitleId,
                                              int secondaryAudioId,
                                              int secondaryVideoId) {
      return canSelectAudioTrack(playbackSessionId, primaryAudioId,
              primarySubtitleId, secondaryAudioId, secondaryVideoId, NO_TIME);
   }

   /**
    * The candidate must be enabled as type 2, scoped by the secondary video id, and must then
    * agree with the other choices. Its own slot is passed to matchesSelection as NO_STREAM, so it
    * is not compared with itself.
    */
   public final boolean canSelectAudioTrack(int playbackSessionId,
                                            int primaryAudioId,
                                            int primarySubtitleId,
                                            int secondaryAudioId,
                                            int secondaryVideoId,
                                            long playable) {
      boolean validSelection = false;
      if (playable == NO_TIME) {
         validSelection = ClipManager.getInstance()
                 .isClipEnabled(playbackSessionId, secondaryVideoId, 2,
                         primaryAudioId);
      } else {
         validSelection = ClipManager.getInstance()
                 .isClipEnabled(playbackSessionId, secondaryVideoId, 2,
                         primaryAudioId, playable);
      }

      if (validSelection && this
              .matchesSelection(playbackSessionId, 2, primaryAudioId, NO_STREAM,
                      primarySubtitleId, secondaryAudioId, secondaryVideoId)) {
         validSelection = true;
      } else {
         validSelection = false;
      }

      return validSelection;
   }

   /**
    * Runs only the compatibility check, with no enabled check.
    */
   public final boolean canSelectAudioTrack(int playbackSessionId,
                                            int primaryAudioId,
                                            int primarySubtitleId,
                                            int secondaryAudioId,
                                            int secondaryVideoId) {
      return this
              .matchesSelection(playbackSessionId, 2, primaryAudioId, NO_STREAM,
                      primarySubtitleId, secondaryAudioId, secondaryVideoId);
   }

   private boolean canSelectSubtitleTrackDefault(int playbackSessionId,
                                                 int primarySubtitleId,
                                                 int primaryAudioId,
                                                 int secondaryAudioId,
                                                 int secondaryVideoId) {
      return canSelectSubtitleTrack(playbackSessionId, primarySubtitleId,
              primaryAudioId, secondaryAudioId, secondaryVideoId, NO_TIME);
   }

   /**
    * Same two steps as the audio check, using type 3 and leaving the subtitle slot empty in
    * matchesSelection.
    */
   public final boolean canSelectSubtitleTrack(int playbackSessionId,
                                               int primarySubtitleId,
                                               int primaryAudioId,
                                               int secondaryAudioId,
                                               int secondaryVideoId,
                                               long playable) {
      boolean validSelection = false;
      if (playable == NO_TIME) {
         validSelection = ClipManager.getInstance()
                 .isClipEnabled(playbackSessionId, secondaryVideoId, 3,
                         primarySubtitleId);
      } else {
         validSelection = ClipManager.getInstance()
                 .isClipEnabled(playbackSessionId, secondaryVideoId, 3,
                         primarySubtitleId, playable);
      }

      if (validSelection && this
              .matchesSelection(playbackSessionId, 3, primarySubtitleId,
                      primaryAudioId, NO_STREAM, secondaryAudioId,
                      secondaryVideoId)) {
         validSelection = true;
      } else {
         validSelection = false;
      }

      return validSelection;
   }

   /**
    * Runs only the compatibility check, with no enabled check.
    */
   public final boolean canSelectSubtitleTrack(int playbackSessionId,
                                               int primarySubtitleId,
                                               int primaryAudioId,
                                               int secondaryAudioId,
                                               int secondaryVideoId) {
      return this
              .matchesSelection(playbackSessionId, 3, primarySubtitleId,
                      primaryAudioId, NO_STREAM, secondaryAudioId,
                      secondaryVideoId);
   }

   private boolean canSelectSecondaryAudioDefault(int playbackSessionId,
                                                  int secondaryAudioId,
                                                  int primaryAudioId,
                                                  int primarySubtitleId,
                                                  int secondaryVideoId) {
      return canSelectSecondaryAudio(playbackSessionId, secondaryAudioId,
              primaryAudioId, primarySubtitleId, secondaryVideoId, NO_TIME);
   }

   /**
    * Uses type 4, and the secondary audio slot is left empty in matchesSelection.
    */
   public final boolean canSelectSecondaryAudio(int playbackSessionId,
                                                int secondaryAudioId,
                                                int primaryAudioId,
                                                int primarySubtitleId,
                                                int secondaryVideoId,
                                                long playable) {
      boolean validSelection = false;
      if (playable == NO_TIME) {
         validSelection = ClipManager.getInstance()
                 .isClipEnabled(playbackSessionId, secondaryVideoId, 4,
                         secondaryAudioId);
      } else {
         validSelection = ClipManager.getInstance()
                 .isClipEnabled(playbackSessionId, secondaryVideoId, 4,
                         secondaryAudioId, playable);
      }

      if (validSelection && this
              .matchesSelection(playbackSessionId, 4, secondaryAudioId,
                      primaryAudioId, primarySubtitleId, NO_STREAM,
                      secondaryVideoId)) {
         validSelection = true;
      } else {
         validSelection = false;
      }

      return validSelection;
   }

   public final boolean canSelectSecondaryAudio(int playbackSessionId,
                                                int secondaryAudioId,
                                                int primaryAudioId,
                                                int primarySubtitleId,
                                                int secondaryVideoId) {
      return this
              .matchesSelection(playbackSessionId, 4, secondaryAudioId,
                      primaryAudioId, primarySubtitleId, NO_STREAM,
                      secondaryVideoId);
   }

   private boolean canSelectSecondaryVideoDefault(int playbackSessionId,
                                                  int secondaryVideoId,
                                                  int primaryAudioId,
                                                  int primarySubtitleId,
                                                  int secondaryAudioId) {
      return canSelectSecondaryVideo(playbackSessionId, secondaryVideoId,
              primaryAudioId, primarySubtitleId, secondaryAudioId, NO_TIME);
   }

   /**
    * The enabled check uses NO_STREAM as its scope, because the secondary video id is the
    * candidate itself. The secondary video slot goes to matchesSelection as NO_STREAM.
    */
   public final boolean canSelectSecondaryVideo(int playbackSessionId,
                                                int secondaryVideoId,
                                                int primaryAudioId,
                                                int primarySubtitleId,
                                                int secondaryAudioId,
                                                long playable) {
      boolean validSelection = false;
      if (playable == NO_TIME) {
         validSelection = ClipManager.getInstance()
                 .isClipEnabled(playbackSessionId, NO_STREAM, 5, secondaryVideoId);
      } else {
         validSelection = ClipManager.getInstance()
                 .isClipEnabled(playbackSessionId, NO_STREAM, 5, secondaryVideoId,
                         playable);
      }

      if (validSelection && this
              .matchesSelection(playbackSessionId, 5, secondaryVideoId,
                      primaryAudioId, primarySubtitleId, secondaryAudioId,
                      NO_STREAM)) {
         validSelection = true;
      } else {
         validSelection = false;
      }

      return validSelection;
   }

   public final boolean canSelectSecondaryVideo(int playbackSessionId,
                                                int secondaryVideoId,
                                                int primaryAudioId,
                                                int primarySubtitleId,
                                                int secondaryAudioId) {
      return this
              .matchesSelection(playbackSessionId, 5, secondaryVideoId,
                      primaryAudioId, primarySubtitleId, secondaryAudioId,
                      NO_STREAM);
   }

   private boolean canSelectSecondaryAudioAltDefault(int playbackSessionId,
                                                     int secondaryAudioId,
                                                     int primaryAudioId,
                                                     int primarySubtitleId,
                                                     int secondaryVideoId) {
      return canSelectSecondaryAudioAlt(playbackSessionId, secondaryAudioId,
              primaryAudioId, primarySubtitleId, secondaryVideoId, NO_TIME);
   }

   /**
    * Type 6 variant of the secondary audio check, leaving the same slot empty as the type 4
    * version.
    */
   public final boolean canSelectSecondaryAudioAlt(int playbackSessionId,
                                                   int secondaryAudioId,
                                                   int primaryAudioId,
                                                   int primarySubtitleId,
                                                   int secondaryVideoId,
                                                   long playable) {
      boolean validSelection = false;
      if (playable == NO_TIME) {
         validSelection = ClipManager.getInstance()
                 .isClipEnabled(playbackSessionId, secondaryVideoId, 6,
                         secondaryAudioId);
      } else {
         validSelection = ClipManager.getInstance()
                 .isClipEnabled(playbackSessionId, secondaryVideoId, 6,
                         secondaryAudioId, playable);
      }

      if (validSelection && this
              .matchesSelection(playbackSessionId, 6, secondaryAudioId,
                      primaryAudioId, primarySubtitleId, NO_STREAM,
                      secondaryVideoId)) {
         validSelection = true;
      } else {
         validSelection = false;
      }

      return validSelection;
   }

   public final boolean canSelectSecondaryAudioAlt(int playbackSessionId,
                                                   int secondaryAudioId,
                                                   int primaryAudioId,
                                                   int primarySubtitleId,
                                                   int secondaryVideoId) {
      return this
              .matchesSelection(playbackSessionId, 6, secondaryAudioId,
                      primaryAudioId, primarySubtitleId, NO_STREAM,
                      secondaryVideoId);
   }

   private boolean canSelectSubtitleAltDefault(int playbackSessionId,
                                               int primarySubtitleId,
                                               int primaryAudioId,
                                               int secondaryAudioId,
                                               int secondaryVideoId) {
      return canSelectSubtitleAlt(playbackSessionId, primarySubtitleId,
              primaryAudioId, secondaryAudioId, secondaryVideoId, NO_TIME);
   }

   /**
    * Type 7 variant of the subtitle check, which matchesSelection handles in the same case as type
    * 3.
    */
   public final boolean canSelectSubtitleAlt(int playbackSessionId,
                                             int primarySubtitleId,
                                             int primaryAudioId,
                                             int secondaryAudioId,
                                             int secondaryVideoId,
                                             long playable) {
      boolean validSelection = false;
      if (playable == NO_TIME) {
         validSelection = ClipManager.getInstance()
                 .isClipEnabled(playbackSessionId, secondaryVideoId, 7,
                         primarySubtitleId);
      } else {
         validSelection = ClipManager.getInstance()
                 .isClipEnabled(playbackSessionId, secondaryVideoId, 7,
                         primarySubtitleId, playable);
      }

      if (validSelection && this
              .matchesSelection(playbackSessionId, 7, primarySubtitleId,
                      primaryAudioId, NO_STREAM, secondaryAudioId,
                      secondaryVideoId)) {
         validSelection = true;
      } else {
         validSelection = false;
      }

      return validSelection;
   }

   public final boolean canSelectSubtitleAlt(int playbackSessionId,
                                             int primarySubtitleId,
                                             int primaryAudioId,
                                             int secondaryAudioId,
                                             int secondaryVideoId) {
      return this
              .matchesSelection(playbackSessionId, 7, primarySubtitleId,
                      primaryAudioId, NO_STREAM, secondaryAudioId,
                      secondaryVideoId);
   }

   /**
    * A candidate without clip state is allowed at once. A type 3 candidate that isPlaylistReady
    * reports is allowed without comparison. A candidate whose own stream number is negative
    * returns true before the other numbers are looked up. Otherwise each other choice is resolved
    * the same way validateTracks resolves it, and the switch for the candidate's type requires
    * each known number to equal the candidate's. A type outside 1 to 7 that has clip state is
    * rejected.
    */
   private boolean matchesSelection(int playbackSessionId,
                                    int streamType,
                                    int option,
                                    int primaryAudioId,
                                    int primarySubtitleId,
                                    int secondaryAudioId,
                                    int secondaryVideoId) {
      boolean validSelection = false;
      boolean available = false;
      if (ClipManager.getInstance()
              .hasClipState(playbackSessionId, secondaryVideoId, streamType,
                      option)) {
         if (streamType == 3
                 && ClipManager.getInstance()
                 .isPlaylistReady(playbackSessionId, option)) {
            available = true;
         } else {
            // The candidate's stream number, which every other known number is compared against.
            int context = ClipManager.getInstance()
                    .getStreamNo(playbackSessionId, secondaryVideoId, streamType,
                            option);
            if (context < 0) {
               return true;
            }

            int currentPrimaryAudioId = -1;
            int currentPrimarySubtitleId = -1;
            int currentSecondaryAudioId = -1;
            int currentSecondaryVideoId = -1;
            if (primaryAudioId != NO_STREAM) {
               currentPrimaryAudioId = ClipManager.getInstance()
                       .getStreamNo(playbackSessionId, NO_STREAM, 2, primaryAudioId);
            }

            // This only logs. A number of -100 is still at or below -1, so the switch treats it as
            // unresolved.
            if (primaryAudioId != NO_STREAM
                    && currentPrimaryAudioId == NO_STREAM && Log.debugEnabled) {
               Log.debug(this.getClass(),
                       "@@@ currentAudio streamNo is invalid!!!");
            }

            if (primarySubtitleId != NO_STREAM) {
               currentPrimarySubtitleId = ClipManager.getInstance()
                       .getStreamNo(playbackSessionId, NO_STREAM, 3,
                               primarySubtitleId);
               if (currentPrimarySubtitleId < 0) {
                  currentPrimarySubtitleId = ClipManager.getInstance()
                          .getStreamNo(playbackSessionId, secondaryVideoId, 7,
                                  primarySubtitleId);
               }
            }

            if (primarySubtitleId != NO_STREAM
                    && currentPrimarySubtitleId == NO_STREAM && Log.debugEnabled) {
               Log.debug(this.getClass(),
                       "@@@ currentSubtitle streamNo is invalid!!!");
            }

            if (secondaryAudioId != NO_STREAM) {
               currentSecondaryAudioId = ClipManager.getInstance()
                       .getStreamNo(playbackSessionId, NO_STREAM, 4, secondaryAudioId);
               if (currentSecondaryAudioId < 0) {
                  currentSecondaryAudioId = ClipManager.getInstance()
                          .getStreamNo(playbackSessionId, secondaryVideoId, 6,
                                  secondaryAudioId);
               }
            }

            if (secondaryAudioId != NO_STREAM
                    && currentSecondaryAudioId == NO_STREAM && Log.debugEnabled) {
               Log.debug(this.getClass(),
                       "@@@ currentSecondaryAudio streamNo is invalid!!!");
            }

            if (secondaryVideoId != NO_STREAM) {
               currentSecondaryVideoId = ClipManager.getInstance()
                       .getStreamNo(playbackSessionId, NO_STREAM, 5, secondaryVideoId);
            }

            if (secondaryVideoId != NO_STREAM
                    && currentSecondaryVideoId == NO_STREAM && Log.debugEnabled) {
               Log.debug(this.getClass(),
                       "@@@ currentSecondaryVideo streamNo is invalid!!!");
            }

            // Computed with the caller's secondary video id. When false, the secondary video's
            // number is ignored in every case below.
            boolean secondaryVideoOn = ClipManager.getInstance()
                    .hasClipState(playbackSessionId, NO_STREAM, 5, secondaryVideoId);
            // The candidate's own slot was passed as NO_STREAM, so its current number stays -1,
            // and each case simply omits it. Example for type 2: the candidate's number is 3, the
            // subtitle's is 3, secondary audio is -1, and secondary video is 4 with
            // secondaryVideoOn false, so the candidate is allowed.
            switch (streamType) {
            // Type 1 skips every comparison.
            case 1:
               available = true;
               break;
            case 2:
               if ((currentPrimarySubtitleId <= -1
                       || ClipManager.getInstance().isPlaylistReady(playbackSessionId,
                       primarySubtitleId)
                       || currentPrimarySubtitleId == context) && (
                       currentSecondaryAudioId <= -1
                               || currentSecondaryAudioId == context) && (
                       currentSecondaryVideoId <= -1 || !secondaryVideoOn
                               || currentSecondaryVideoId == context)) {
                  available = true;
               }
               break;
            case 3:
            case 7:
               if ((currentPrimaryAudioId <= -1 || currentPrimaryAudioId == context)
                       && (currentSecondaryAudioId <= -1
                       || currentSecondaryAudioId == context) && (
                       currentSecondaryVideoId <= -1 || !secondaryVideoOn
                               || currentSecondaryVideoId == context)) {
                  available = true;
               }
               break;
            case 4:
            case 6:
               if ((currentPrimaryAudioId <= -1 || currentPrimaryAudioId == context)
                       && (currentPrimarySubtitleId <= -1
                       || ClipManager.getInstance()
                       .isPlaylistReady(playbackSessionId, primarySubtitleId)
                       || currentPrimarySubtitleId == context) && (
                       currentSecondaryVideoId <= -1 || !secondaryVideoOn
                               || currentSecondaryVideoId == context)) {
                  available = true;
               }
               break;
            case 5:
               if ((currentPrimaryAudioId <= -1 || currentPrimaryAudioId == context)
                       && (currentPrimarySubtitleId <= -1
                       || ClipManager.getInstance()
                       .isPlaylistReady(playbackSessionId, primarySubtitleId)
                       || currentPrimarySubtitleId == context) && (
                       currentSecondaryAudioId <= -1
                               || currentSecondaryAudioId == context)) {
                  available = true;
               }
            }
         }
      } else {
         // a stream without clip state is not restricted
         available = true;
      }

      // Stays false only when a comparison in the switch failed or the type matched no case.
      validSelection = available;
      return validSelection;
   }
}

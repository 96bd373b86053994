package unnamed;

import org.bluray.vfs.VFSManager;

/**
* Watches playback and checks if clips are authorized or not.
* Calls <code>ResumablePlayback.handlePairs()</code> or <code>ResumablePlayback.handlePairsAt()</code>
* to swap clips if unauthorized clips exist.
*/
public final class ClipMonitor extends Thread
 {
    private   static final int  NO_CLIP         = -100;
    private   static final int  SLEEP_SLICES    = 10;
    private   static final long TOLERANCE_NS    = 100000000;
    private   static final int  SLEEP_BUDGET_MS = 1000;

    /**
    * Stop flag
    */
    private boolean stopRequested = false;
    
    /**
    * Channel ID of playback during which the clips are run
    */
    private int channelId;

    /**
    * Whether or not the primary slot has been loaded once
    */
    private boolean started = false;
    
    /**
    * Primary slot of time records to check
    */
    private TimeRecord primarySlot = new TimeRecord();
    
    /** 
    * Secondary slot of time records to check  
    */
    private TimeRecord secondarySlot = new TimeRecord();
    
    
    /**
    * Whether or not we are in playback mode.
    * In playback mode the monitor checks the clips once at the seek time,
    * reports them to the listener and stops.
    */
    public boolean playbackMode = false;
    
    /**
    * The seek time to check while in playback mode
    */
    public long seekTime;  
    
    /**
    * Listener to which clip pairs to replace are reported
    */
    private ResumablePlayback listener;
    
    /**
    * Listener to which clip state changes are reported
    */
    private ClipScheduler statusListener   = null;   
    
    /**
    * Length of the region before a clip boundary in which the next clip is checked
    */
    private long     window;  
    
    /**
    * The path prefix of the primary clip files.
    * This can be null.
    */
    private String primaryPath;
    
    /**
    * The path prefix of the secondary clip files.
    * This can be null.
    */
    private String secondaryPath;

    /**
    * Constructs a ClipMonitor to detect unauthorized clips.
    * @param channelId      The channel ID during which to monitor clips.
    * @param window         The length of the region before a clip boundary in which the next clip is checked.
    * @param listener       The listener to dispatch replace clip pair requests to.
    * @param statusListener The listener to report state changes to.
    */
    public ClipMonitor(int channelId, long window, ResumablePlayback listener, ClipScheduler statusListener)
     {
        this.channelId      = channelId;
        this.listener       = listener;
        this.statusListener = statusListener;
        this.window         = window;
    }

    /**
    * Sets playback mode for the ClipMonitor
    * @param pModeY Toggles playback mode
    * True makes the monitor run a single check at the seek time.
    * False (the default) keeps monitoring the running playlist.
    */
    public final void setPlaybackMode(boolean pModeY)
     {
         this.playbackMode = pModeY;
     }
     
    /**
    * Sets the seek time for playback mode
    * @param seekTime The seekTime from which to reference the ClipMonitor time for playback
    */
     public final void setSeekTime(long seekTime)
      {
        this.seekTime = seekTime;
      }

    /**
    * Stops the clip monitor
    */
    public final void requestStop()
     {
         this.stopRequested = true;
     }

    /**
    * Dispatch clips at the playback position during playback
    */
    private void dispatchClips()
     {        
         if(!playbackMode)
           return;

         long tSeekTime = this.seekTime; //playback specific seek time
         int  playlistSource   = MediaPlayerController.getPrimaryAudioStream();
         int  psrC1            = MediaPlayerController.getSubtitleStream();            
         int  secAudioSource   = MediaPlayerController.getSecondaryAudioStream();
         int  secVidSource     = PlayerRegisters.getPsr14Byte1();      
         
         //load primary slot...         
         loadPrimarySlot(tSeekTime);
         //load secondary slot...
         loadSecondarySlot(playlistSource, psrC1, secAudioSource, secVidSource, tSeekTime);

         //check that the current clips are authorized
         if(!primarySlot.empty && !VFSManager.getInstance().isEnabledClip(primarySlot.clipId+""))
          {
             //replace clip
             primarySlot.unauthorized = true;
             primarySlot.targetClipId = primarySlot.clipId;
          }//end if auth check          
         else
          {
            primarySlot.unauthorized = false;  
          }
         if(secondarySlot.clipId > -1 && !VFSManager.getInstance().isEnabledClip(secondarySlot.clipId+""))
          {
            //replace clip
            secondarySlot.unauthorized = true;
            secondarySlot.targetClipId = secondarySlot.clipId;
          }//end if auth check  
         else
          {
             secondarySlot.unauthorized = false;
          }

         if(!primarySlot.unauthorized && !secondarySlot.unauthorized)
          {         
            //distances from the seek time to the clip boundaries
            long tstamps[] = new long[4]; 

            long b1, b2, b3, b4; //boundaries
            
            //primary
            if(primarySlot.clipId > -1)
             {
                b1 = (tSeekTime - primarySlot.startTime);
                b2 = (primarySlot.endTime - tSeekTime);
             }
            else
             {
                 b1 = -1;
                 b2 = -1;
             }
            //secondary
            if(!secondarySlot.empty)
             {
              if(secondarySlot.prevClipId > -1)
                b3 = (tSeekTime - secondarySlot.prevEndTime);
              else
                b3 = -1;
              if(secondarySlot.nextClipId > -1)  
                b4 = (secondarySlot.nextStartTime - tSeekTime );
              else
                b4 = -1;
             }
            else
             {
                 b3 = -1;
                 b4 = -1;
             }

            tstamps[0] = b1;
            tstamps[1] = b2;
            tstamps[2] = b3;
            tstamps[3] = b4;

            //simple bubble sort ;)
            for(int j = 0; j < (tstamps.length-1); j++)
             {
                for(int g = (tstamps.length-1); g > j; g--)
                 {
                     if(tstamps[g] < tstamps[g-1])
                      {
                        long tKey3 = tstamps[g];
                        tstamps[g] = tstamps[g-1];
                        tstamps[g-1] = tKey3;
                      }
                 }
             }

            //compare clip boundaries for shortest distance...
            boolean s1 = false;
            boolean s2 = false;
            boolean s3 = false;
            boolean s4 = false;
            
            for(int i = 0; i < tstamps.length; i++)
             {
                 if(tstamps[i] == b2 && s1 == false) //edge case if equal
                  {  //next primary boundary stamp is closest
                     s1 = true;
                     if(b2 > -1)
                      {
                        if(primarySlot.nextClipId > -1 && !VFSManager.getInstance().isEnabledClip(primarySlot.nextClipId+""))
                         {
                            primarySlot.unauthorized = true;
                            primarySlot.targetClipId = primarySlot.nextClipId;
                            //replace primary and possibly secondary!
                            if(!s4 && b4 > -1 && secondarySlot.nextClipId > -1 && b4 < b2+window && !VFSManager.getInstance().isEnabledClip(secondarySlot.nextClipId+""))
                             {
                                 secondarySlot.unauthorized = true;
                                 secondarySlot.targetClipId = secondarySlot.nextClipId;
                             }
                            break;
                         }
                      }
                 }
                 else if(tstamps[i] == b4 && s4 == false) //edge case if equal
                  {  //next secondary boundary stamp is closest
                     s4 = true;
                     if(b4 > -1)
                      { 
                        if(secondarySlot.nextClipId > -1 && !VFSManager.getInstance().isEnabledClip(secondarySlot.nextClipId+""))
                         {
                            secondarySlot.unauthorized = true;
                            secondarySlot.targetClipId = secondarySlot.nextClipId;
                            if(!s1 && b2 > -1 && primarySlot.nextClipId > -1 && b2 < b4+window && !VFSManager.getInstance().isEnabledClip(primarySlot.nextClipId+""))
                             {
                                 primarySlot.unauthorized = true;
                                 primarySlot.targetClipId = primarySlot.nextClipId;
                             }
                            break;
                         }
                      }
                 }
                 else if(tstamps[i] == b1 && s2 == false) //edge case if equal
                  { //previous primary boundary stamp is closest
                    s2 = true;
                    if(b1 > -1)
                     {
                       if(primarySlot.prevClipId > -1 && !VFSManager.getInstance().isEnabledClip(primarySlot.prevClipId+""))
                        {
                          primarySlot.unauthorized = true;
                          primarySlot.targetClipId = primarySlot.prevClipId;
                          //replace primary and possibly secondary!
                          if(!s3 && b3 > -1 && secondarySlot.prevClipId > -1 && b3 < b1+window && !VFSManager.getInstance().isEnabledClip(secondarySlot.prevClipId+""))
                           {
                              secondarySlot.unauthorized = true;
                              secondarySlot.targetClipId = secondarySlot.prevClipId;
                           }
                          break;
                        } 
                      }
                 }
                 else if(tstamps[i] == b3 && s3 == false) //edge case if equal
                  { //previous secondary boundary stamp is closest
                    s3 = true;
                    if(b3 > -1)
                     {
                       if(secondarySlot.prevClipId > -1 && !VFSManager.getInstance().isEnabledClip(secondarySlot.prevClipId+""))
                        {
                          secondarySlot.unauthorized = true;
                          secondarySlot.targetClipId = secondarySlot.prevClipId;
                          //replace secondary and possibly primary!
                          if(!s2 && b1 > -1 && primarySlot.prevClipId > -1 && b1 < b3+window && !VFSManager.getInstance().isEnabledClip(primarySlot.prevClipId+""))
                           {
                              primarySlot.unauthorized = true;
                              primarySlot.targetClipId = primarySlot.prevClipId;
                           }
                          break;
                        } 
                      }
                 }
             }                                                                    
          }
         //test if we need to replace a clip (primary or secondary or both)
         String pairs[] = null;
         String sNames[] = null;
         
         if(primarySlot.unauthorized && secondarySlot.unauthorized) //always pair-wise Primary path applied
          {
            pairs = new String[2];
            pairs[0] = buildPrimaryPath(primarySlot.targetClipId);
            pairs[1] = buildPrimaryPath(secondarySlot.targetClipId);              
            
            sNames = new String[2];
            sNames[0] = buildSecondaryPath(primarySlot.targetClipId);   
            sNames[1] = buildSecondaryPath(secondarySlot.targetClipId);   
          }//end if
         else if(primarySlot.unauthorized) //applies primary path
          {
             pairs = new String[1];
             sNames = new String[1];
             pairs[0] = buildPrimaryPath(primarySlot.targetClipId);
             sNames[0] = buildSecondaryPath(primarySlot.targetClipId);   
          }
         else if(secondarySlot.unauthorized) //applies secondary path
          {
             pairs = new String[1];
             sNames = new String[1];
             pairs[0] = buildPrimaryPath(secondarySlot.targetClipId);
             sNames[0] = buildSecondaryPath(secondarySlot.targetClipId);              
          }
         else
          {
            //no unauthorized clips...no substitution                              
          }
         
         if(listener != null)
          {            
              listener.handlePairsAt(pairs, sNames, this.seekTime);
          }
         else
          {
            Log.error(ClipMonitor.class, "@@@listener is null!!!");
          }    
         requestStop();         
     }

    /**
    * Monitoring loop that checks for unauthorised substitute pairs.
    */
    public final void run()
     {
         int loadedPrimaryValue = -1;
         int loadedSecondaryValue = -1;
         int audioStream = -1;
         int textStream = -1;
         int lastPrimaryD = NO_CLIP;
         int lastSecondaryD = NO_CLIP; 
         int ok = 0;
         boolean fwdPlayback = true;

         while(!stopRequested)
          {
              long t0 = System.currentTimeMillis();
              if(this.playbackMode)
               {
                   dispatchClips();
               }//end playback auth/replace...
              else if(MediaPlayerController.isPlaylistPlaying(channelId))
               {
                 int updated = 0;

                 long pts = MediaPlayerController.getMediaTime();
                 int playlistSource = MediaPlayerController.getPrimaryAudioStream();
                 int psrC1 = MediaPlayerController.getSubtitleStream();
                 int secAudioSource = MediaPlayerController.getSecondaryAudioStream();
                 int secVidSource = PlayerRegisters.getPsr14Byte1();

                 if(!started)
                  {
                    loadPrimarySlot(pts);
                    started = true;
                  }

                 //we have different clip config if any stream changes so have to reload secondary
                 if(loadedPrimaryValue != playlistSource || 
                    loadedSecondaryValue != psrC1 ||
                    audioStream != secAudioSource ||
                    textStream != secVidSource)
                  {
                    loadSecondarySlot(playlistSource, psrC1, secAudioSource, secVidSource, pts);
                    loadedPrimaryValue = playlistSource;
                    loadedSecondaryValue = psrC1;
                    audioStream = secAudioSource;
                    textStream = secVidSource;
                    updated = 1;
                  } else {
                    if(pts > secondarySlot.endTime && secondarySlot.endTime > 0) { // is in future
                        if(!secondarySlot.empty){
                            loadSecondarySlot(playlistSource, psrC1, secAudioSource, secVidSource, pts);
                            updated = 1;
                        }
                    } else if(pts < secondarySlot.startTime) {
                        if(!secondarySlot.empty){
                            loadSecondarySlot(playlistSource, psrC1, secAudioSource, secVidSource, pts);
                            updated = 1;
                    
                        }
                    }
                  }

                 //position left the current primary clip
                 if(pts > primarySlot.endTime || pts < primarySlot.startTime)
                  {
                    if(!primarySlot.empty)
                     {                             
                       loadPrimarySlot(pts);
                       updated = 1;
                     }                    
                  }                                                             

                 //check clips
                 float playbackRate = MediaPlayerController.getPlaybackRate();
                 if(playbackRate > 0 && !fwdPlayback)
                 {
                     fwdPlayback = true;
                     updated = 1;
                 }
                 else if(playbackRate < 0 && fwdPlayback)
                 {
                     fwdPlayback = false;
                     updated = 1;
                 }
                 if(updated == 1 && statusListener != null)  {
                    statusListener.onFrame(pts, playlistSource, psrC1, secVidSource, secAudioSource, fwdPlayback);
                 }

                 if(!selectClips(pts, playbackRate))
                  {//select pair(s)
                     ok = 1; //had unauthorized loaded...
                     
                     String pairs[] = null;
                     String sNames[] = null;

                     if (primarySlot.unauthorized && secondarySlot.unauthorized)
                      {
                          //replace only if we have not replaced already
                          if(lastPrimaryD != primarySlot.targetClipId || lastSecondaryD != secondarySlot.targetClipId)
                           {
                             lastPrimaryD = primarySlot.targetClipId;
                             lastSecondaryD = secondarySlot.targetClipId;
                             
                             pairs = new String[2];
                             pairs[0] = buildPrimaryPath(lastPrimaryD);
                             pairs[1] = buildPrimaryPath(lastSecondaryD);
                             
                             sNames = new String[2];
                             sNames[0] = buildSecondaryPath(lastPrimaryD);
                             sNames[1] = buildSecondaryPath(lastSecondaryD);                             
                           }
                          else
                           {
                               //don't replace pairs...
                           }

                      }//end if: replace both
                     else
                      {
                        pairs = new String[1];  
                        sNames = new String[1];
                        
                        if (primarySlot.unauthorized)
                         {
                           //primary
                           if(lastPrimaryD != primarySlot.targetClipId)
                            {
                                 lastPrimaryD = primarySlot.targetClipId;
                                 pairs[0] = buildPrimaryPath(lastPrimaryD);
                                 sNames[0] = buildSecondaryPath(lastPrimaryD);
                            }
                           else
                            {
                               //don't replace primary...
                            }
                         }//end replace primary
                        else
                         {
                           //secondary                              
                           if(lastSecondaryD != secondarySlot.targetClipId)
                            {
                               lastSecondaryD = secondarySlot.targetClipId;
                               pairs[0] = buildPrimaryPath(lastSecondaryD);
                               sNames[0] = buildSecondaryPath(lastSecondaryD);
                            }
                           else
                            {
                               //don't replace secondary...
                            }
                         }//end replace secondary
                      }//end else: replace one

                     if(listener != null)
                      {
                        listener.handlePairs(pairs, sNames);
                      }
                     else
                      {
                        Log.error(ClipMonitor.class, "@@@listener is null!!!");
                        requestStop();
                      }
                  }//end if(!selectClips
                 else //true means the clips around the position are authorised
                  { 
                    if(ok == 1)
                     {
                       //had a failed clip earlier, reset so the next failure is reported again
                       ok = 0;
                       lastPrimaryD = NO_CLIP;
                       lastSecondaryD = NO_CLIP;
                     }                                                          
                  }
              }//end else: unpaused

              //adjust for drift: correct for time amount that we have taken to run the tests
              long timeTaken = System.currentTimeMillis()-t0;
              if(timeTaken < SLEEP_BUDGET_MS)
               {
                  int sleepSum = (int)(SLEEP_BUDGET_MS-timeTaken);
                  int sleepSlice = sleepSum / SLEEP_SLICES;
                  for(int i = 0; i < SLEEP_SLICES && !stopRequested; i++)
                   {
                      if(playbackMode) break;
                      try{ Thread.sleep(sleepSlice); }
                      catch(InterruptedException xx) { /*don't need to know*/ };

                   }
               }
          }//end while: !stopRequested

          //clean up
          clear();
     }

     /**
     * Clears stored tables
     */
    private void clear()
     {
        primarySlot   = null;
        secondarySlot = null;
        primaryPath   = null;
        secondaryPath = null;
        listener      = null;
        statusListener= null;
     }

    /**
     * Gets the primary path for a clip number.
     * @param clipNo The clip number of an entry.
     * @return The primary path prefix followed by the padded clip number and ".mts".
    */
    private String buildPrimaryPath(int clipNo)
     {
         return primaryPath+ClipManager.getInstance().padClipId(clipNo+"")+".mts";
     }

    /**
     * Gets the secondary path for a clip number.
     * @param clipNo The clip number of an entry.
     * @return The secondary path prefix followed by the padded clip number and ".mts".
    */
    private String buildSecondaryPath(int clipNo)
     {       
         return secondaryPath+ClipManager.getInstance().padClipId(clipNo+"")+".mts";
     }

    /**
    * Selects and returns an indication that two clips are enabled or disabled.
    * @param loadedMediaPosition The current media time.
    * @param playbackSpeed The speed of playback; for forwards direction the
    * value is positive.
    * @return true If the clips are reported as enabled for this playlist.
    */
    private boolean selectClips(long loadedMediaPosition, float playbackSpeed)
     {
        boolean b = true;

        if(primarySlot.empty && secondarySlot.empty)
         {
            primarySlot.unauthorized = false;
            secondarySlot.unauthorized = false;
            return true;//no clip in stream!?
         }

        //we only need to check the region before the next boundary
        if(playbackSpeed > 0)//fwd boundary checks
         {
            //get boundaries..
            long region = window;
            long b1 = -1;
            long b2 = -1;

            if(playbackSpeed > 1)
             {
               region = (long)(playbackSpeed*region); //boundary region multiplied by number of times playback speed
             }
            
            if(primarySlot.nextClipId == NO_CLIP && secondarySlot.nextClipId == NO_CLIP)
             {
               primarySlot.unauthorized   = false; //same as raw playback, OK!
               secondarySlot.unauthorized = false; //same as raw playback, OK!               
               return true;
             }
            else if(primarySlot.nextClipId != noClipIndex() && secondarySlot.nextClipId == NO_CLIP)
             {
                 //only primary has a next clip
                 b1 = (primarySlot.endTime - region); //from last pts straddling next clip change
                 primarySlot.targetClipId = primarySlot.nextClipId;
                 secondarySlot.targetClipId = NO_CLIP;
                 if(b1 < primarySlot.startTime)
                   b1 = primarySlot.startTime;
             }
            else if(primarySlot.nextClipId == NO_CLIP && secondarySlot.nextClipId != noClipIndex())
             {
                 //only secondary has a next clip
                 b2 = (secondarySlot.nextStartTime - region); //from last pts straddling next clip change
                 primarySlot.targetClipId = NO_CLIP;
                 secondarySlot.targetClipId = secondarySlot.nextClipId;
                 if(b2 < secondarySlot.startTime)
                   b2 = secondarySlot.startTime;
             }      
            else
             {
                 //both normal
                 b1 = (primarySlot.endTime - region); //from last pts straddling next clip change
                 b2 = (secondarySlot.nextStartTime - region); //from last pts straddling next clip change
                 primarySlot.targetClipId = primarySlot.nextClipId;
                 secondarySlot.targetClipId = secondarySlot.nextClipId;
                 if(b1 < primarySlot.startTime)
                   b1 = primarySlot.startTime;
                 if(b2 < secondarySlot.startTime)
                   b2 = secondarySlot.startTime;
             }

            //set as unauth if boundary conditions are breached
            if(loadedMediaPosition >= b1 && b1 >= 0)
             {
                //within boundary region
                if(loadedMediaPosition < (b1+region-TOLERANCE_NS)) //boundary region present
                 {
                    //primary clip not in list yet?
                    if(primarySlot.targetClipId != NO_CLIP)
                     {
                         boolean allowed = VFSManager.getInstance().isEnabledClip(primarySlot.targetClipId+"");
                         if(!allowed)
                          {
                            primarySlot.unauthorized = true;
                          }
                         else
                          {
                             primarySlot.unauthorized = false;
                          }
                     }
                    else
                     {
                       primarySlot.unauthorized = false; //same as raw playback
                     }
                 }
                else
                 {
                   primarySlot.unauthorized = false; //same as raw playback, OK!
                 }
             }
            else
             {
                 //loadedMediaPosition is before boundary...can't cause boundary failure!
                 primarySlot.unauthorized = false; //same as raw playback, OK!
             }

            if(loadedMediaPosition >= b2 && b2 >= 0)
             {
                 //within boundary region
                 if(loadedMediaPosition < (b2+region-TOLERANCE_NS)) //boundary region present
                  {
                     //secondary clip not in list yet?
                     if(secondarySlot.targetClipId != NO_CLIP)
                      {
                         boolean secture = true;
                         secture = VFSManager.getInstance().isEnabledClip(secondarySlot.targetClipId+"");
                         if(!secture)
                          {
                             //replace secondary
                             secondarySlot.unauthorized = true;
                          }
                         else
                          {
                             secondarySlot.unauthorized = false;  
                          }
                      }
                     else
                      {
                        secondarySlot.unauthorized = false; //same as raw playback
                      }
                  }
                 else
                  {
                     secondarySlot.unauthorized = false; //same as raw playback, OK!
                  }
             }
            else
             {
                 //loadedMediaPosition is before boundary...can't cause boundary failure!
                 secondarySlot.unauthorized = false; //same as raw playback, OK!
             }
            b = (!primarySlot.unauthorized && !secondarySlot.unauthorized);//OK only if both are authorized
         }
        else if (playbackSpeed < 0)
         {
            //reverse playback: check the region after the previous boundary

            long region = window;
            long b1 = -1;
            long b2 = -1;

            if(playbackSpeed < -1)
             {
               region = (long)((-1*playbackSpeed)*region); //boundary region multiplied by number of times playback speed
             }

            if(primarySlot.prevClipId == NO_CLIP && secondarySlot.prevClipId == NO_CLIP)
             {
               primarySlot.unauthorized   = false; //same as raw playback, OK!
               secondarySlot.unauthorized = false; //same as raw playback, OK!
               return true;
             }
            else if(primarySlot.prevClipId != noClipIndex() && secondarySlot.prevClipId == NO_CLIP)
             {
                 //only primary has a previous clip
                 b1 = (primarySlot.startTime + region);
                 primarySlot.targetClipId = primarySlot.prevClipId;
                 secondarySlot.targetClipId = NO_CLIP;
                 if(b1 > primarySlot.endTime)
                     b1 = primarySlot.endTime;
             }
            else if(primarySlot.prevClipId == NO_CLIP && secondarySlot.prevClipId != noClipIndex())
             {
                 //only secondary has a previous clip
                 b2 = (secondarySlot.prevEndTime + region);
                 primarySlot.targetClipId = NO_CLIP;
                 secondarySlot.targetClipId = secondarySlot.prevClipId;
                 if(b2 > secondarySlot.endTime)
                     b2 = secondarySlot.endTime;
             }
            else
             {
                 b1 = (primarySlot.startTime + region);
                 b2 = (secondarySlot.prevEndTime + region);
                 primarySlot.targetClipId = primarySlot.prevClipId;
                 secondarySlot.targetClipId = secondarySlot.prevClipId;
                 if(b1 > primarySlot.endTime)
                     b1 = primarySlot.endTime;
                 if(b2 > secondarySlot.endTime)
                     b2 = secondarySlot.endTime;
             }

            //set as unauth if boundary conditions are breached
            if(loadedMediaPosition < b1 && (b1-region+TOLERANCE_NS) < loadedMediaPosition)
             {
                //within boundary region
                if(primarySlot.targetClipId != NO_CLIP)
                 {
                     boolean allowed = VFSManager.getInstance().isEnabledClip(primarySlot.targetClipId+"");
                     if(!allowed)
                      {
                        //replace primary
                        primarySlot.unauthorized = true;
                      }
                     else
                      {
                         primarySlot.unauthorized = false;  
                      }
                 }
                else
                 {
                    primarySlot.unauthorized = false; //same as raw playback
                 }
             }
            else
             {
                 primarySlot.unauthorized = false; //same as raw playback, OK!
             }

            if(loadedMediaPosition < b2 && (b2-region+TOLERANCE_NS) < loadedMediaPosition)
             {
                 if(secondarySlot.targetClipId != NO_CLIP)
                  {
                     boolean secture = true;
                     secture = VFSManager.getInstance().isEnabledClip(secondarySlot.targetClipId+"");
                     if(!secture)
                      {
                         //replace secondary
                         secondarySlot.unauthorized = true;
                      }
                     else
                      {
                         secondarySlot.unauthorized = false;
                      }
                  }
                 else
                  {
                    secondarySlot.unauthorized = false; //same as raw playback
                  }
             }
            else
             {
                 secondarySlot.unauthorized = false; //same as raw playback, OK!
             }     
            b = (!primarySlot.unauthorized && !secondarySlot.unauthorized);//OK only if both are authorized
         }

        return b; //playback paused so no clip change...OK!
     }

    /**
    * Loads table boundary values for the primary slot from a table using a given timestamp.
    * @param mediaTime The time in media stream space
    */
    private void loadPrimarySlot(long mediaTime)
     {
        ClipTable list;

        if((list = ClipManager.getInstance().getClip(channelId)) != null)
         {
             initPrimaryPath(list);
             initSecondaryPath(list);

             int idx = list.indexAtTime(mediaTime);            
             int[] pList = list.clipNos;

             //check valid play range
             if(idx < 0 || pList.length < 2)
              {
                  primarySlot.empty = true;
                  primarySlot.prevClipId = NO_CLIP;
                  primarySlot.nextClipId = NO_CLIP;
                  primarySlot.unauthorized = false;
              }
             else
              {
                  try{
                   primarySlot.clipId = list.getClipNo(idx);
                     }
                  catch(ConfigurationException cse)
                   {
                     Log.logException(ClipMonitor.class, cse);
                     primarySlot.clipId = NO_CLIP; //invalid IDX
                   }
                  try{
                   primarySlot.startTime = list.getStartTime(idx);
                     }
                  catch(ConfigurationException cse)
                   {
                     primarySlot.startTime = TimeRecord.getUnsetTime(); //invalid TIME
                   }
                  try{
                   primarySlot.endTime = list.getEndTime(idx);
                   }                     
                  catch(ConfigurationException cse)
                   {
                     primarySlot.endTime = Long.MAX_VALUE; //invalid TIME
                   }

                  //get ahead and behind clip ids...
                  if(idx > 0)
                      primarySlot.prevClipId = pList[idx-1];
                  else 
                      primarySlot.prevClipId = NO_CLIP;
                  if(idx < (pList.length-1))
                  {                                  
                      primarySlot.nextClipId = pList[idx+1];                                                                                
                  }
                  else
                  {
                      primarySlot.nextClipId = NO_CLIP;
                  }
              }
         }
        else
         {
             primarySlot.empty = true;
             primarySlot.prevClipId = NO_CLIP;
             primarySlot.nextClipId = NO_CLIP;
             primarySlot.unauthorized = false;
         }
     }//end loadPrimarySlot method

    /**
    * Loads table boundary values for the secondary slot from a table using a given timestamp.
    * The table is the sub clip table selected by the current stream numbers.
    * If no sub clip table matches, the secondary slot is marked empty.
    * @param playlistSource the primary audio stream number
    * @param psrC1 the subtitle stream number
    * @param secSource the secondary audio stream number
    * @param secVidSource the secondary video stream number
    * @param mediaTime the current media time
    */
     private void loadSecondarySlot(int playlistSource, int psrC1, int secSource, int secVidSource, long mediaTime)
      {          
          int subPlaylistIndex = -1;
          if((subPlaylistIndex = ClipManager.getInstance().getStreamNo(channelId, NO_CLIP, 2, playlistSource)) < 0)
            subPlaylistIndex = ClipManager.getInstance().getStreamNo(channelId, NO_CLIP, 3, psrC1);
          if((subPlaylistIndex < 0))
            subPlaylistIndex = ClipManager.getInstance().getStreamNo(channelId, NO_CLIP, 4, secSource);
          if(subPlaylistIndex < 0)
           {
              if(ClipManager.getInstance().hasClipState(channelId, 0, 5, secVidSource))
                subPlaylistIndex = ClipManager.getInstance().getStreamNo(channelId, NO_CLIP, 5, secVidSource);
           }
          if(subPlaylistIndex < 0)
           {
              if(ClipManager.getInstance().hasClipState(channelId, secVidSource, 6, secSource))
                subPlaylistIndex = ClipManager.getInstance().getStreamNo(channelId, secVidSource, 6, secSource);
           }
           if(subPlaylistIndex < 0)
           {
              if(ClipManager.getInstance().hasClipState(channelId, secVidSource, 7, psrC1))
                subPlaylistIndex = ClipManager.getInstance().getStreamNo(channelId, secVidSource, 7, psrC1);
           }

            ClipTable list = null;
            if (subPlaylistIndex > -1)
             {
                 list = ClipManager.getInstance().getSubClip(channelId, subPlaylistIndex);
                 secondarySlot.empty = false;
             }//end if: got sub-playlist!
            else
             {
                 //no sub clip table
                 secondarySlot.empty = true;
                 secondarySlot.prevClipId = NO_CLIP;
                 secondarySlot.nextClipId = NO_CLIP;
                 secondarySlot.clipId = NO_CLIP;
                 secondarySlot.unauthorized = false;
                 return;
             }

            if(list != null)
             {
                 initPrimaryPath(list);
                 initSecondaryPath(list);

                 int[] range = list.getClipRangeAtTime(mediaTime);
                 int idx = range[0];
                 int idx2 = range[1];

                 int[] pList = list.clipNos;
                 //boundary conditions for secondary slot...

                 if(idx > -1)
                  {
                      try{
                       secondarySlot.clipId = list.getClipNo(idx);
                         }
                      catch(ConfigurationException cse)
                       {
                           Log.logException(ClipMonitor.class, cse);
                           secondarySlot.clipId = NO_CLIP; //invalid IDX
                       }
                      try{
                       secondarySlot.startTime = list.getStartTime(idx);
                         }
                      catch(ConfigurationException cse)
                       {
                         Log.logException(ClipMonitor.class, cse);
                         secondarySlot.startTime = TimeRecord.getUnsetTime(); //invalid TIME
                       }
                      try{
                       secondarySlot.endTime = list.getEndTime(idx);
                       }                     
                      catch(ConfigurationException cse)
                       {
                         Log.logException(ClipMonitor.class, cse);
                         secondarySlot.endTime = Long.MAX_VALUE; //invalid TIME
                       }

                      //get ahead and behind clip ids...
                      if(idx > 0)
                       {
                          secondarySlot.prevClipId = pList[idx-1];
                          try{
                           secondarySlot.prevEndTime = list.getEndTime(idx-1);
                          }
                          catch(ConfigurationException cse)
                          {
                            Log.logException(ClipMonitor.class, cse);
                            secondarySlot.prevEndTime = TimeRecord.getUnsetTime(); //invalid TIME
                          }
                       }
                      else
                       {
                          secondarySlot.prevClipId = NO_CLIP;     
                       }
                      if(idx < (pList.length-1))
                      {
                          secondarySlot.nextClipId = pList[idx+1];
                          try{
                           secondarySlot.nextStartTime = list.getStartTime(idx+1);
                          }
                          catch(ConfigurationException cse)
                          {
                            Log.logException(ClipMonitor.class, cse);
                            secondarySlot.nextStartTime = TimeRecord.getUnsetTime(); //invalid TIME
                          }
                      }
                      else
                      {
                          secondarySlot.nextClipId = NO_CLIP;
                      }        
                  }
                 else
                  {
                      secondarySlot.clipId = NO_CLIP;
                      if(idx2 == 0)//before the first clip
                       {                                              
                           secondarySlot.startTime = 0;
                           try{
                           secondarySlot.endTime = list.getStartTime(0);
                             }
                          catch(ConfigurationException cse)
                            {
                                Log.logException(ClipMonitor.class, cse);
                                secondarySlot.endTime = Long.MAX_VALUE;
                            }
                          secondarySlot.nextClipId = pList[0]; //first
                          try{
                           secondarySlot.nextStartTime = list.getStartTime(0);
                             }
                          catch(ConfigurationException cse)
                            {
                                Log.logException(ClipMonitor.class, cse);
                                secondarySlot.nextStartTime = TimeRecord.getUnsetTime(); //invalid TIME
                            }
                          secondarySlot.prevClipId = NO_CLIP;//invalid clip
                       }
                      else if(idx2 < 0)//after the last clip
                       {
                           try{    
                               secondarySlot.startTime = list.getEndTime(pList.length-1);                              
                             }
                          catch(ConfigurationException cse)
                            {
                               Log.logException(ClipMonitor.class, cse);
                               secondarySlot.startTime = TimeRecord.getUnsetTime(); //invalid TIME
                            }
                           secondarySlot.endTime = Long.MAX_VALUE;//end time
                           secondarySlot.nextClipId = NO_CLIP;//invalid clip
                           secondarySlot.prevClipId = pList[pList.length-1];//last clip
                           try{
                               secondarySlot.prevEndTime = list.getEndTime(pList.length-1);
                             }
                          catch(ConfigurationException cse)
                            {
                               Log.logException(ClipMonitor.class, cse);
                               secondarySlot.prevEndTime = TimeRecord.getUnsetTime(); //invalid TIME
                            }
                       }//end else if: last test
                      else//in a gap between clips
                       {
                           //previous to before
                           try{
                               secondarySlot.startTime = list.getEndTime(idx2-1);    
                             }
                          catch(ConfigurationException cse)
                            {
                                Log.logException(ClipMonitor.class, cse);
                                secondarySlot.startTime = TimeRecord.getUnsetTime(); //invalid TIME
                            }
                            
                           //next to after                           
                           try{
                               secondarySlot.endTime = list.getStartTime(idx2);  
                             }
                          catch(ConfigurationException cse)
                            {
                                Log.logException(ClipMonitor.class, cse);
                                secondarySlot.endTime = Long.MAX_VALUE;
                            }
                           secondarySlot.nextClipId = pList[idx2];//ok
                           try{
                            secondarySlot.nextStartTime = list.getStartTime(idx2);
                              }
                          catch(ConfigurationException cse)
                            {
                              Log.logException(ClipMonitor.class, cse);
                              secondarySlot.nextStartTime = TimeRecord.getUnsetTime(); //invalid TIME
                            }
                           secondarySlot.prevClipId = pList[idx2-1];//ok
                           try{
                               secondarySlot.prevEndTime = list.getEndTime(idx2-1);   
                             }
                          catch(ConfigurationException cse)
                            {
                              Log.logException(ClipMonitor.class, cse);
                              secondarySlot.prevEndTime = TimeRecord.getUnsetTime(); //invalid TIME
                            }
                       }
                 }

             }//end if(list !=null)
     }

    /**
     * Initialises the primary path
     * @param list The table to source the first clip path of
     */
    private void initPrimaryPath(ClipTable list)
     {
         if (list != null)
          {                         
            if(primaryPath == null) //only needs to be set once...
             {
               try{ primaryPath = list.getFirstBudaPath(); }
                 catch(ConfigurationException ce) { ce.printStackTrace(); }
               if(primaryPath != null)
                 primaryPath = primaryPath.substring(0, primaryPath.length()-9);
             }
          }
     }

    /**
     * Initialises the secondary path
     * @param list The table to source the first clip secondary path of
     */
    private void initSecondaryPath(ClipTable list)
     {
         if(list != null)
          {
            if(secondaryPath == null) //only needs to be set once...
             {
               try{ secondaryPath = ClipManager.getInstance().resolveUrl(list.getFirstUrl()); }
                 catch(ConfigurationException ce) { ce.printStackTrace(); }
               if(secondaryPath != null)
                 secondaryPath = secondaryPath.substring(0, secondaryPath.length()-9);
             }
          }
     }
     
    /**
    * A clip not loaded status
    * @return The clip not loaded state
    */
    private static int noClipIndex() { return NO_CLIP; }

}//end class

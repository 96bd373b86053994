/*
 * Drives a playback menu that follows the player's audio and subtitle selection and shows
 * transient track-change transitions and animations. Player notifications compare the refreshed
 * TrackSelector against cached startIndex, endIndex, dirty2 and focusIndex, update that cache and
 * queue a pendingTransition request flagged by ready or visible. onReset is the periodic tick.
 * When inPopupTopic is set and getPsr4Low16() returns 2, it first steps through the time-ranged
 * items of the selected topic, then runs animations, applies queued transitions and flushes the
 * canvas. Topic paths are integers in which each pair of decimal digits is a one-based child
 * index, lowest pair first.
 */
package unnamed;

import java.awt.Rectangle;

// Audio/subtitle track controller screen
public final class TrackController extends TransitionComponent
    implements EventHandler, TimeSource
{
    /**
     * Animation stepped by updateMenu while suspended is set. It is reset in initialize and
     * reset3.
     */
    private BookmarkAddedAnimation overlay;
    /**
     * Animation stepped by updateControls while active6 is set.
     */
    public DualRectOverlay controls;

    /**
     * Set by onChannelUp and onChannelDown, and cleared by the next topic-mode onReset that
     * consumes them.
     */
    private boolean nextPending;
    private boolean prevPending;
    /**
     * Set after seeking to an item's start. While it is set, onReset waits to see the media time
     * inside that item's range before it trusts the range.
     */
    public boolean autoAdvancePending;
    /**
     * Only while this is true does reaching an item's endTime advance to the next item or end the
     * topic.
     */
    private boolean inTimeRange;
    public boolean active6;
    /**
     * While true, onReset runs one overlay frame per tick; updateMenu clears it when the animation
     * finishes.
     */
    private boolean suspended;
    public boolean selectionPending;
    /**
     * Inactivity timeout in seconds, 30 by default, which getTimeoutMillis scales for the base
     * timer.
     */
    public long timeoutSeconds;
    
    public TrackController()
    {
        nextPending = false;
        prevPending = false;
        autoAdvancePending = false;
        inTimeRange = false;
        active6 = false;
        suspended = false;
        timeoutSeconds = 30L;
    }
    
    /**
     * The animations are created here, so initialize must run before reset3, setSuspended,
     * setActive7 or onReset use them.
     */
    public final void initialize(ImageCanvas canvas)
    {
        super.initialize(canvas);
        overlay = new BookmarkAddedAnimation(canvas, this);
        overlay.reset();
        pendingTransition = new SetupPanelAnimator(canvas, this);
        controls = new DualRectOverlay(canvas, this);
        controls.reset();
    }
    
    /**
     * Each call plays one overlay frame, re-syncing its children first if a rewind was requested.
     * Once the animation is finished, it re-enables input and clears suspended, which stops
     * onReset from calling here.
     */
    private void updateMenu(boolean flag, boolean flag1)
    {
        if(overlay != null && !overlay.isFinished())
        {
            if(overlay.rewindPending)
            {
                overlay.rewindPending = false;
                overlay.syncChildren();
            }
            overlay.advance();
            overlay.render(flag, flag1);
            return;
        } else
        {
            inputEnabled = true;
            setSuspended(false);
            return;
        }
    }

    // accessor for getControls
    public final DualRectOverlay getControls()
    {
        return controls;
    }
    
    /**
     * Same frame stepping for the controls animation. When it finishes, this draws the final
     * overlay, re-enables input and clears active6.
     */
    public final void updateControls(boolean flag, boolean flag1)
    {
        if(controls != null && !controls.isFinished())
        {
            if(controls.rewindPending)
            {
                controls.rewindPending = false;
                controls.syncChildren();
            }
            controls.advance();
            controls.render(flag, flag1);
            return;
        } else
        {
            inputEnabled = true;
            controls.drawOverlay(flag, flag1);
            setActive7(false);
            return;
        }
    }    
    
    /**
     * Index 0 leaves the menu. Unless inPopupTopic is set, it saves the player state, then
     * replaces the action queue with a Playlist built from ComponentFactory item 1, ends topic
     * mode and enters EXIT with needsRefresh set. Any other index executes the selected child.
     * previousIndex becomes -1 in both cases, so runFocusState has no old focus to clear.
     */
    public final void clearSelection()
    {
        if(selectedIndex == 0)
        {
            if(!((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic)
                ((TmeMainApp)BaseXlet.getRootScreen()).createMenuModel().saveState();
            ActionQueue.getInstance().clearQueue();
            ActionQueue.getInstance().enqueue(new Playlist(ComponentFactory.getInstance().create(1), 2));
            if(((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic)
            {
                ((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic = false;
                ((TmeMainApp)BaseXlet.getRootScreen()).vamSelectionPending = true;
                ((TmeMainApp)BaseXlet.getRootScreen()).vamFlag = false;
            }
            needsRefresh = true;
            setState(PlayState.EXIT);
        } else
        {
            getSelectedChild().execute();
        }
        previousIndex = -1;
    }
    
    public final void onChannelUp()
    {
        Log.info(getClass(), "##### VK_TRACK_NEXT.....");
        nextPending = true;
    }

    public final void onChannelDown()
    {
        Log.info(getClass(), "##### VK_TRACK_PREV.....");
        prevPending = true;
    }
    
    /**
     * Decodes the integer stored in the registry under the root app's vamId. Example: 302 gives
     * getChild(1), because 302 % 100 is 2, and then that child's subScreen.getChild(2), because
     * the remaining 3 is the next level.
     */
    public final BaseTask getCurrentTopic()
    {
        int value = ((Integer)registry.get((new StringBuffer()).append("").append(((TmeMainApp)BaseXlet.getRootScreen()).vamId).toString()))
            .intValue();
        int index = value % 100;
        int rest = value / 100;
        BaseTask task = getChild(index - 1);
        // Each further pair of decimal digits selects a child one level deeper
        while(rest > 0)
        {
            int childIndex = rest % 100;
            rest /= 100;
            task = task.subScreen.getChild(childIndex - 1);
        }
        return task;
    }
    
    /**
     * Same decoding as getCurrentTopic, but keyed by Preferences.getDelay() in PlayerMenuManager's
     * labelTable. onReset casts the result to ResumeFeatureTask.
     */
    public final BaseTask getSelectionTopic()
    {
        int value = ((Integer)PlayerMenuManager.getInstance().labelTable.get((new StringBuffer()).append("").append(Preferences.getDelay()).toString()))
            .intValue();
        int index = value % 100;
        int rest = value / 100;
        BaseTask task = getChild(index - 1);
        while(rest > 0)
        {
            int childIndex = rest % 100;
            rest /= 100;
            task = task.subScreen.getChild(childIndex - 1);
        }
        return task;
    }


    /**
     * Decodes the same path, remembering the container of the deepest level, and returns the
     * sibling after the selected one. From the last sibling it wraps to index 1. Example: with 4
     * children, one-based index 4 gives getChild(1), and index 2 gives getChild(2), the next
     * sibling.
     */
    private BaseTask findNextTopic()
    {
        int value = ((Integer)PlayerMenuManager.getInstance().labelTable.get((new StringBuffer()).append("").append(Preferences.getDelay()).toString()))
            .intValue();
        int index = value % 100;
        int rest = value / 100;
        NavigableContainer l = this;
        BaseTask task = getChild(index - 1);
        while(rest > 0)
        {
            index = rest % 100;
            rest /= 100;
            l = task.subScreen;
            task = task.subScreen.getChild(index - 1);
        }

        int i = 0;
        if(index - 1 == l.getChildCount() - 1)
        {
            i = 1;
        } else
        {
            i = index;
        }

        return l.getChild(i);
    }

    /**
     * Mirror of findNextTopic that returns the previous sibling. One-based index 1 or 2 wraps to
     * the last child, and any higher index gives getChild(index - 2). Example: index 5 returns
     * getChild(3).
     */
    private BaseTask findPrevTopic()
    {
        int value = ((Integer)PlayerMenuManager.getInstance().labelTable.get((new StringBuffer()).append("").append(Preferences.getDelay()).toString()))
            .intValue();
        int index = value % 100;
        int rest = value / 100;
        NavigableContainer l = this;
        BaseTask task = getChild(index - 1);
        while(rest > 0)
        {
            index = rest % 100;
            rest /= 100;
            l = task.subScreen;
            task = task.subScreen.getChild(index - 1);
        }

        int i = 0;
        if(index - 1 <= 1)
        {
            i = l.getChildCount() - 1;
        } else
        {
            i = index - 2;
        }

        return l.getChild(i);
    }
    
    /**
     * Returns the controller to idle. It clears the skip and range flags, erases the controls,
     * transition and overlay icon areas that were showing, resets every animation, ends topic mode
     * if it is running and clears ready, visible, selected and enabled. The controls and
     * transition flushes happen only when the screen is inactive, DORMANT and has no subScreen.
     */
    public final void reset3()
    {
        nextPending = false;
        prevPending = false;
        autoAdvancePending = false;
        inTimeRange = false;
        if(active6)
        {
            controls.drawOverlay(true, false);
            if(!active && state == PlayState.DORMANT && subScreen == null)
                canvas.flushDirty();
        }
        controls.reset();
        active6 = false;
        if(pendingTransition.visible && !active && state == PlayState.DORMANT && subScreen == null)
        {
            canvas.clearRect(pendingTransition.getBounds());
            canvas.flushDirty();
        }
        pendingTransition.stop();
        Rectangle rectangle = overlay.iconBounds;
        if(suspended && rectangle != null)
        {
            canvas.clearRect(rectangle);
            canvas.flushDirty();
        }
        suspended = false;
        overlay.reset();
        if(((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic && PlayerRegisters.getPsr4Low16() == 2)
        {
            ((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic = false;
            ((TmeMainApp)BaseXlet.getRootScreen()).vamSelectionPending = true;
            ((TmeMainApp)BaseXlet.getRootScreen()).vamFlag = false;
        }
        ready = false;
        visible = false;
        selected = false;
        enabled = false;
    }    
    
    private boolean isSuspendedFlag()
    {
        return suspended;
    }

    // mutator for suspended
    public final void setSuspended(boolean flag)
    {
        if(flag)
        {
            overlay.syncChildren();
            if(active6)
            {
                controls.drawOverlay(true, false);
                setActive7(false);
            }
        }
        suspended = flag;
    }

    // accessor for active6
    public final boolean isActive6()
    {
        return active6;
    }

    // mutator for setActive7
    public final void setActive7(boolean flag)
    {
        if(flag)
            controls.syncChildren();
        active6 = flag;
    }

    // accessor for isSeeking
    public final boolean isSeeking()
    {
        return active4;
    }

    // clearSeeking
    public final void clearSeeking()
    {
        active4 = false;
    }

    // mutator for the seeking flag
    public final void setSeeking(boolean flag)
    {
        active4 = flag;
    }
    
    public final int getSelectedIndex2()
    {
        return count;
    }

    public final void setSelectedIndex2(int i)
    {
        count = i;
    }

    // mutator for selectionPending
    public final void setSelectionPending(boolean flag)
    {
        this.selectionPending = flag;
    }
    
    public final void setAutoAdvance(boolean flag)
    {
        autoAdvancePending = flag;
    }    
        
    /**
     * This acts only while selectionPending is set and the player is native. It registers this
     * controller for media events and caches the refreshed audio index, primary subtitle,
     * subtitle-showing flag and getPipSubtitleState stream that later notifications compare
     * against. A non-native player leaves the request pending, and a later inactive onReset tries
     * again.
     */
    private void updateMediaListener()
    {
        MediaPlayerBase mediaplayerbase;
        if(selectionPending && (mediaplayerbase = ((TmeMainApp)BaseXlet.getRootScreen()).createMenuModel()).usesNativePlayer())
        {
            Log.info(getClass(), "---> add media select Listener");
            MediaPlayerController.addListener(this);
            TrackSelector trackselector;
            (trackselector = mediaplayerbase.getPlayer()).tryRefresh();
            startIndex = trackselector.getPrimaryAudio().streamIndex;
            endIndex = trackselector.getPrimarySubtitle().streamNumber;
            dirty2 = trackselector.isSubtitleShowing();
            focusIndex = trackselector.getPipSubtitleState().streamNumber;
            selectionPending = false;
        }
    }

    /**
     * Unregisters this controller from MediaPlayerController; updateMediaListener registers it
     * again the next time selectionPending is handled.
     */
    public final void addMediaListener()
    {
        MediaPlayerController.removeListener(this);
    }

    // Media Selection
    public final void handleEvent()
    {
        Log.info(getClass(), "#####Selection Complete.....");
        MediaPlayerBase mp = ((TmeMainApp)BaseXlet.getRootScreen()).createMenuModel();
        if(mp.getMediaId() == MediaPlayerController.getCurrentPlaylist()){            
            TrackSelector ts = mp.getPlayer();
            ts.tryRefresh();
            int i = ts.getPrimaryAudio().streamIndex;
            int j = ts.getPrimarySubtitle().streamNumber;
            boolean flag3 = ts.isSubtitleShowing();
            int l1 = ts.getPipSubtitleState().streamNumber;
            if(startIndex != i){
                DebugLog.log(new StringBuilder().append("--->Audio Changed : ").append(i).toString());
                Log.info(getClass(), new StringBuilder().append("--->Audio Changed : ").append(i).toString());                
                startIndex = i;
                endIndex = j;
                dirty2 = flag3;
                focusIndex = l1;
                if(active){
                    resetTimer();
                }else if(!active && TmeMainApp.getPlayRate() == 0.0F){
                    ((TmeMainApp)BaseXlet.getRootScreen()).skipRequested = true;
                    ((TmeMainApp)BaseXlet.getRootScreen()).setPauseRequested(true);
                }
                NavigableContainer flag;
                // Follows subScreen links to the innermost open screen, which is the one told
                // about the change.
                for(flag = this; flag.subScreen != null; flag = flag.subScreen);
                boolean flag2 = true; 
                if((flag instanceof AudioSetupScreen))
                {
                    ((AudioSetupScreen)flag).resetState();
                }else if((flag instanceof AudioTrackTransition))
                {
                    ((AudioTrackTransition)flag).onAudioChanged();
                }
                if(enabled)
                    flag2 = false;
                if(flag2)
                {
                    pendingTransition.requestUpdate(i - 1, true, false, false);
                    ready = true;
                }
                return;
            }
            // With no audio change, only a changed primary subtitle stream while subtitles were
            // and still are hidden is passed on.
            if(!flag3 && dirty2 == flag3 && endIndex != j)
                onSubtitleStateChanged();
        }
    }

    /**
     * Acts when the subtitle-showing flag or the primary subtitle stream differs from the cache.
     * It refreshes the cache, lets an innermost SubtitleSetupMenu reset and queues the subtitle
     * transition unless enabled or selected is set. For the current playlist, selected is cleared
     * whether or not anything changed.
     */
    public final void onSubtitleStateChanged()
    {
        MediaPlayerBase mp = ((TmeMainApp)BaseXlet.getRootScreen()).createMenuModel();
        if(mp.getMediaId() == MediaPlayerController.getCurrentPlaylist())
        {            
            TrackSelector ts = mp.getPlayer();
            ts.tryRefresh();
            int i = ts.getPrimaryAudio().streamIndex;
            int j = ts.getPrimarySubtitle().streamNumber;
            boolean flag = ts.isSubtitleShowing();
            int l1 = ts.getPipSubtitleState().streamNumber;
            if(dirty2 != flag || endIndex != j){
                Log.info(getClass(), "---> Subtitle State becomes OFF"); 
                startIndex = i;
                endIndex = j;
                dirty2 = flag;
                focusIndex = l1;
                if(active){
                    resetTimer();
                }else if(!active && TmeMainApp.getPlayRate() == 0.0F){
                    ((TmeMainApp)BaseXlet.getRootScreen()).skipRequested = true;
                    ((TmeMainApp)BaseXlet.getRootScreen()).setPauseRequested(true);
                }

                NavigableContainer flag2;
                for(flag2 = this; flag2.subScreen != null; flag2 = flag2.subScreen);
                boolean flag3 = true;
                if((flag2 instanceof SubtitleSetupMenu))
                    ((SubtitleSetupMenu)flag2).resetState();
                if(enabled)
                {
                    flag3 = false;
                } else if(selected)
                {
                    flag3 = false;
                }
                seekToSubtitle(flag3);
            }                
        selected = false;          

        }
    }    
    
    /**
     * Handles one combined change notification by classifying it. useExternalSubtitle requires
     * secondaryMode, level 2 and register 509. The subtitle branch runs when the showing flag
     * differs, or when subtitles are showing and the primary stream differs (or, with
     * useExternalSubtitle, the getPipSubtitleState stream differs). Otherwise an audio index
     * change is handled as in handleEvent.
     */
    public final void onMediaChanged()
    {
        MediaPlayerBase mp = ((TmeMainApp)BaseXlet.getRootScreen()).createMenuModel();
        if(mp.getMediaId() == MediaPlayerController.getCurrentPlaylist())
        {
            boolean useExternalSubtitle = false;
            if(((TmeMainApp)BaseXlet.getRootScreen()).secondaryMode && Preferences.getLevel() == 2 && RegisterFlags.isRegister509Set())
                useExternalSubtitle = true;                    
            TrackSelector ts = mp.getPlayer();
            ts.tryRefresh();
            int i = ts.getPrimaryAudio().streamIndex;
            int j = ts.getPrimarySubtitle().streamNumber;
            boolean flag3 = ts.isSubtitleShowing();
            int l1 = ts.getPipSubtitleState().streamNumber;
            if((endIndex == j && (!useExternalSubtitle || focusIndex == l1) || !flag3) && dirty2 == flag3)
            {
                if(startIndex != i)
                {
                    Log.info(getClass(), (new StringBuilder()).append("--->Audio Changed : ").append(i).toString());
                    startIndex = i;
                    endIndex = j;
                    dirty2 = flag3;
                    focusIndex = l1;
                    if(active){
                        resetTimer();
                    }else if(!active && TmeMainApp.getPlayRate() == 0.0F){
                        ((TmeMainApp)BaseXlet.getRootScreen()).skipRequested = true;
                        ((TmeMainApp)BaseXlet.getRootScreen()).setPauseRequested(true);
                    }
                    NavigableContainer flag2;
                    for(flag2 = this; flag2.subScreen != null; flag2 = flag2.subScreen);
                    boolean flag4 = true;
                    if((flag2 instanceof AudioSetupScreen))
                    {
                        ((AudioSetupScreen)flag2).resetState();
                    }else if((flag2 instanceof AudioTrackTransition))
                    {
                        ((AudioTrackTransition)flag2).onAudioChanged();
                    }
                    if(enabled)
                        flag4 = false;
                    if(flag4)
                    {
                        pendingTransition.requestUpdate(i - 1, true, false, false);
                        ready = true;
                    }
                }
            } else
            {
                Log.info(getClass(), "---> Subtitle Changed"); 
                startIndex = i;
                endIndex = j;
                dirty2 = flag3;
                focusIndex = l1;
                if(active){
                    resetTimer();
                }else if(!active && TmeMainApp.getPlayRate() == 0.0F){
                    ((TmeMainApp)BaseXlet.getRootScreen()).skipRequested = true;
                    ((TmeMainApp)BaseXlet.getRootScreen()).setPauseRequested(true);
                }

                NavigableContainer flag2;
                for(flag2 = this; flag2.subScreen != null; flag2 = flag2.subScreen);
                boolean flag5 = true;
                if((flag2 instanceof SubtitleSetupMenu))
                    ((SubtitleSetupMenu)flag2).resetState();
                if(enabled)
                {
                    flag5 = false;
                } else if(selected)
                {
                    flag5 = false;
                }
                // With useExternalSubtitle, the transition index comes from the
                // getPipSubtitleState stream through seekToAudio; otherwise it comes from the
                // primary subtitle.
                if(useExternalSubtitle)
                {
                    seekToAudio(flag5);
                } else
                {
                    seekToSubtitle(flag5);
                }
            }
        selected = false;       
        }
    }    
	
	
    
    // Audio and subtitle management
    private synchronized void seekToSubtitle(boolean flag)
    {
        int i = 0;
        MediaPlayerBase mediaplayerbase;
        TrackSelector trackselector;
        (trackselector = (mediaplayerbase = ((TmeMainApp)BaseXlet.getRootScreen()).createMenuModel()).getPlayer()).tryRefresh();
        boolean flag1 = trackselector.isSubtitleShowing();
        i = trackselector.getPrimarySubtitle().streamNumber;
        if(!flag1)
        {
            if(i - 1 < PlayerMenuManager.getInstance().osiSubtitleIdsAlt.length && PlayerMenuManager.getInstance().osiSubtitleIdsAlt[i - 1] != -1)
            {
                if(flag)
                {
                    pendingTransition.requestUpdate(i - 1, false, true, false);
                    visible = true;
                }
            } else
            if(flag)
            {
                pendingTransition.requestUpdate(PlayerMenuManager.getInstance().osiSubtitleIds.length - 1, false, false, false);
                visible = true;
            }
        } else
        if(flag)
        {
            pendingTransition.requestUpdate(i - 1, false, false, false);
            visible = true;
        }
    }

    /**
     * Hidden subtitles map to the last osiNoneIds index. When subtitles are showing, the
     * getPipSubtitleState stream is offset past the subtitleIds entries, e.g. stream 7 with 5
     * subtitleIds gives 2. It is the only requestUpdate call here with the fourth argument true.
     */
    private synchronized void seekToAudio(boolean flag)
    {
        int i = 0;
        MediaPlayerBase mediaplayerbase;
        TrackSelector trackselector;
        (trackselector = (mediaplayerbase = ((TmeMainApp)BaseXlet.getRootScreen()).createMenuModel()).getPlayer()).tryRefresh();
        boolean flag1 = trackselector.isSubtitleShowing();
        int j = trackselector.getPipSubtitleState().streamNumber;
        if(!flag1)
        {
            i = PlayerMenuManager.getInstance().osiNoneIds.length - 1;
        } else
        {
            i = j - PlayerMenuManager.getInstance().subtitleIds.length;
        }
        if(flag)
        {
            pendingTransition.requestUpdate(i, false, false, true);
            visible = true;
        }
    }
    
    /**
     * Periodic tick. In topic mode it reads the media time and the selected topic's item at
     * vamSubIndex. In a paused topic, channel keys move one item and seek to its start, and
     * reaching endTime advances to the next item. In other topics, next ends the topic, prev
     * restarts the current item and reaching endTime ends the topic. Ending releases the item's
     * clip, stores -1 under the delay key in labelTableAlt, clears topic mode, zeroes the delay
     * and sub-index and finishes the current queued clip.
     */
    public final void onReset()
    {
        if(((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic && PlayerRegisters.getPsr4Low16() == 2)
        {
            long l2 = MediaPlayerController.getMediaTime();
            ResumeFeatureTask k5 = (ResumeFeatureTask)getSelectionTopic();
            int j5 = ((TmeMainApp)BaseXlet.getRootScreen()).vamSubIndex;
            // After a skip, end detection stays off until the media time is first seen between
            // startTime and endTime. With no skip pending, the range counts as entered.
            if(autoAdvancePending)
                if(l2 >= k5.items[j5].startTime && l2 <= k5.items[j5].endTime)
                {
                    inTimeRange = true;
                    autoAdvancePending = false;
                } else
                {
                    inTimeRange = false;
                }
            else
                inTimeRange = true;
            StateSnapshot playlist = (StateSnapshot)k5.items[j5].clip;
            if(k5.paused)
            {
                if(nextPending || prevPending)
                {
                    if(nextPending)
                    {
                        j5++;
                    } else
                    {
                        j5--;
                    }
                    Log.info(getClass(), (new StringBuilder()).append("#####Play ALL Skip to Topic Index : ").append(j5).toString());
                    nextPending = false;
                    prevPending = false;
                    // Example with 3 items: next from index 2 gives 3, which ends the topic; prev
                    // from 0 gives -1, which is clamped to 0 and restarts the first item.
                    if(j5 >= k5.items.length)
                    {
                        playlist.release();
                        PlayerMenuManager.getInstance().labelTableAlt.put((new StringBuilder()).append("").append(Preferences.getDelay()).toString(), new Long(-1L));
                        ((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic = false;
                        ((TmeMainApp)BaseXlet.getRootScreen()).vamSelectionPending = true;
                        ((TmeMainApp)BaseXlet.getRootScreen()).vamFlag = false;
                        Preferences.setDelay(0);
                        ((TmeMainApp)BaseXlet.getRootScreen()).vamSubIndex = 0;
                        ActionQueue.getInstance().current.clip.finish();
                        return;
                    }
                    if(j5 < 0)
                        j5 = 0;
                    autoAdvancePending = true;
                    ((TmeMainApp)BaseXlet.getRootScreen()).vamSubIndex = j5;
                    inTimeRange = false;
                    MediaPlayerController.setMediaTime2(k5.items[j5].startTime);
                } else
                if(inTimeRange && l2 >= k5.items[j5].endTime)
                {
                    j5++;
                    Log.info(getClass(), (new StringBuilder()).append("#####Play ALL Change to Topic Index : ").append(j5).toString());
                    if(j5 >= k5.items.length)
                    {
                        playlist.release();
                        PlayerMenuManager.getInstance().labelTableAlt.put((new StringBuilder()).append("").append(Preferences.getDelay()).toString(), new Long(-1L));
                        ((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic = false;
                        ((TmeMainApp)BaseXlet.getRootScreen()).vamSelectionPending = true;
                        ((TmeMainApp)BaseXlet.getRootScreen()).vamFlag = false;
                        Preferences.setDelay(0);
                        ((TmeMainApp)BaseXlet.getRootScreen()).vamSubIndex = 0;
                        ActionQueue.getInstance().current.clip.finish();
                        return;
                    }
                    ((TmeMainApp)BaseXlet.getRootScreen()).vamSubIndex = j5;
                    MediaPlayerController.setMediaTime2(k5.items[j5].startTime);
                }
            } else
            if(nextPending || prevPending)
            {
                // Endings in this non-paused branch set vamFlag true, while those in the paused
                // branch set it false.
                if(nextPending)
                {
                    nextPending = false;
                    prevPending = false;
                    playlist.release();
                    PlayerMenuManager.getInstance().labelTableAlt.put((new StringBuilder()).append("").append(Preferences.getDelay()).toString(), new Long(-1L));
                    ((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic = false;
                    ((TmeMainApp)BaseXlet.getRootScreen()).vamSelectionPending = true;
                    ((TmeMainApp)BaseXlet.getRootScreen()).vamFlag = true;
                    Preferences.setDelay(0);
                    ((TmeMainApp)BaseXlet.getRootScreen()).vamSubIndex = 0;
                    ActionQueue.getInstance().current.clip.finish();
                    return;
                } else
                {
                    nextPending = false;
                    prevPending = false;
                    autoAdvancePending = true;
                    inTimeRange = false;
                    MediaPlayerController.setMediaTime2(k5.items[j5].startTime);
                }
            } else
            if(inTimeRange && l2 >= k5.items[j5].endTime)
            {
                playlist.release();
                PlayerMenuManager.getInstance().labelTableAlt.put((new StringBuilder()).append("").append(Preferences.getDelay()).toString(), new Long(-1L));
                ((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic = false;
                ((TmeMainApp)BaseXlet.getRootScreen()).vamSelectionPending = true;
                ((TmeMainApp)BaseXlet.getRootScreen()).vamFlag = true;
                Preferences.setDelay(0);
                ((TmeMainApp)BaseXlet.getRootScreen()).vamSubIndex = 0;
                ActionQueue.getInstance().current.clip.finish();
                return;
            }
        }
        if(suspended)
            updateMenu(true, false);
        // Inactive screen: if the open subScreen is a ResumeSegmentState, the base tick runs
        // instead of the local animation and transition work.
        if(!active)
        {
            boolean flag = false;
            if(subScreen != null && ((subScreen instanceof ResumeSegmentState)))
                flag = true;
            if(flag)
            {
                super.onReset();
                updateMediaListener();
                return;
            }
            if(active6)
                updateControls(true, false);
            // One update call serves a queued audio request (ready), a queued subtitle request
            // (visible) or a transition that is not showing. Both request flags are cleared after
            // it.
            if(ready || visible || !pendingTransition.isVisible())
            {
                pendingTransition.update();
                ready = false;
                visible = false;
            }
            canvas.flushDirty();
            if(pendingTransition.visible)
                pendingTransition.restoreScreen();
            // pendingRefresh is set by runFocusState after it redraws focus, and input returns
            // here on the next inactive tick.
            if(pendingRefresh)
            {
                pendingRefresh = false;
                inputEnabled = true;
            }
            updateMediaListener();
            return;
        } else
        {
            super.onReset();
            return;
        }
    }

    /**
     * Clears seeking. In topic mode it passes the labelTable path integer for the delay key to
     * jumpToChild instead of using the base entry.
     */
    public final void enterState()
    {
        active4 = false;
        if(((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic && PlayerRegisters.getPsr4Low16() == 2)
            jumpToChild(((Integer)PlayerMenuManager.getInstance().labelTable.get((new StringBuilder()).append("").append(Preferences.getDelay()).toString())).intValue(), false);
        else
            super.enterState();
    }

    // runFocusState() — Handles focus transitions.
    public final void runFocusState()
    {
        if(needsReload)
        {
            needsReload = false;
            refreshAncestors();
            onFocusEntered();
            dirty = true;
        }
        enabled = false;
        if(dirty)
        {
            getSelectedChild().setFocusState(1);
            if(upTarget != null && !upTarget.active && previousIndex >= 0)
            {
                if(upTarget.isFinished())
                {
                    upTarget.reset();
                    if(previousIndex != selectedIndex)
                    {
                        BaseTask basetask;
                        (basetask = getChild(previousIndex)).setFocusState(0); 
                        // The clip confines the clear to this child's bounds while this
                        // container's bounds, the child's bounds and the alternate bounds are
                        // recomputed.
                        canvas.setClip(basetask.bounds);
                        canvas.clearRect(basetask.bounds);
                        computeBounds(false, false);
                        basetask.updateBounds(false, false);
                        computeAltBounds(false, false);
                        canvas.resetClip();
                    }
                    if(getSelectedChild().selectedMarkers != null)
                    {
                        BaseTask basetask1 = getSelectedChild();
                        canvas.setClip(basetask1.bounds);
                        canvas.clearRect(basetask1.bounds);
                        computeBounds(false, false);
                        basetask1.updateBounds(false, false);
                        computeAltBounds(false, false);
                        canvas.resetClip();
                    }
                    dirty = false;
                    pendingRefresh = true;
                    return;
                }
                // An upTarget at currentIndex -1 is reset before its frame is drawn.
                if(upTarget.currentIndex == -1)
                {
                    upTarget.reset();
                }
                upTarget.advance();
                upTarget.render(true, false);
                return;
            }
            if(previousIndex >= 0 && previousIndex != selectedIndex)
            {
                BaseTask basetask2;
                (basetask2 = getChild(previousIndex)).setFocusState(0);
                canvas.setClip(basetask2.bounds);
                canvas.clearRect(basetask2.bounds);
                computeBounds(false, false);
                basetask2.updateBounds(false, false);
                computeAltBounds(false, false);
                canvas.resetClip();
            }
            // On this direct path dirty stays set unless the selected child has selectedMarkers,
            // so the redraw repeats on later calls.
            if(getSelectedChild().selectedMarkers != null)
            {
                BaseTask basetask3 = getSelectedChild();
                canvas.setClip(basetask3.bounds);
                canvas.clearRect(basetask3.bounds);
                computeBounds(false, false);
                basetask3.updateBounds(false, false);
                computeAltBounds(false, false);
                canvas.resetClip();
                dirty = false;
                pendingRefresh = true;
                return;
            }
        } else
        if(upTarget != null && upTarget.active)
        {
            upTarget.advance();
            upTarget.render(true, false);
            pendingRefresh = true;
            return;
        }
    }
    
    private long getTimeoutSeconds()
    {
        return timeoutSeconds;
    }

    // mutator for setTimeout
    public final void setTimeoutSeconds(long l)
    {
        timeoutSeconds = l;
    }

    /**
     * Example: the default 30 seconds gives 30000 ms.
     */
    public final long getTimeoutMillis()
    {
        return getTimeoutSeconds() * 1000L;
    }    
}

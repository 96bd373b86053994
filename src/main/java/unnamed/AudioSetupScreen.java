/*
 * Audio track selection screen built on TimelineView that keeps its highlighted entry in step with
 * the audio the player is actually using. resetIndex and resetState mark the matching entry as
 * selected. resetState only records the index in savedIndex and raises pendingSwitch, and the next
 * runFocusState applies it. While the screen has focus the root TrackController is disabled, and
 * clearSelection turns it back on when a track entry is chosen, before moving the screen to EXIT.
 */
package unnamed;

import java.awt.Rectangle;

public final class AudioSetupScreen extends TimelineView
{

    /**
     * Child index of the entry matching the playing audio. It is -1 until a match is found and
     * stays unchanged when a later scan finds none.
     */
    private int savedIndex;
    /**
     * Set by resetState and consumed by runFocusState, so a selection found outside focus handling
     * is applied on the next focus pass.
     */
    private boolean pendingSwitch;

    public AudioSetupScreen(BaseTask exitManager, BaseTask barLabelManager)
    {
        super(exitManager, barLabelManager);
        savedIndex = -1;
    }

    public final void render(Float zoom, boolean redraw)
    {
        // The repaint area is the child area, widened to cover both side clips when both exist, so
        // a redraw also clears the clips.
        Rectangle clip = childBounds;
        if(leftClip != null && rightClip != null)
            clip = clip.union(leftClip.bounds).union(rightClip.bounds);
        canvas.setClip(clip);
        if(redraw)
            canvas.clearRect(clip);
        measureKeys(false, false, zoom);
        BaseTask item = getSelectedChild();
        item.updateBounds(false, false, zoom);
        measureLabels(false, false, zoom);
        // The clip is reset first, so the two side clips are updated with focus state 0 outside
        // the clipped area.
        canvas.resetClip();
        if(leftClip != null && rightClip != null)
        {
            leftClip.setFocusState(0);
            rightClip.setFocusState(0);
            leftClip.updateBounds(false, false);
            rightClip.updateBounds(false, false);
        }
    }

    public final void resetIndex()
    {
        // The track in use is read through the first entry's track, so at least one
        // TrackSelection2 child must exist. Entries are then matched on their index field.
        int currentlySelectedIndex = ((TrackSelection2)getChild(0)).track.getAudioTrack();
        int selectionIndex = -1;
        // If several entries share the index, each is flagged and the last one wins. For example,
        // entry indices 1, 2, 2 with current track 2 flag children 1 and 2, and selectionIndex
        // ends as 2.
        for(int index = 0; index < getChildCount(); index++)
            if(((TrackSelection2)getChild(index)).index == currentlySelectedIndex)
            {
                selectionIndex = index;
                ((TrackSelection2)getChild(index)).selected = true;
            } else
            {
                ((TrackSelection2)getChild(index)).selected = false;
            }

        if(selectionIndex > -1)
        {
            setSelectedIndex(selectionIndex);
            savedIndex = selectionIndex;
        } else
        {
            // With no match, the first entry gets focus but savedIndex keeps its old value.
            setSelectedIndex(0);
        }
        previousIndex = -1;
    }

    public final void clearSelection()
    {
        // parent.parent must be a PlaybackController, or the cast fails before any branch runs.
        PlaybackController st = (PlaybackController) parent.parent;
        if(getSelectedChild() instanceof TrackSelection2)
        {
            NavigableContainer root = getRootScreen();
            if(root instanceof TrackController)
                ((TrackController)root).enabled = true;
            // With secondary mode on, preference level 2 and register 509 set, the chosen stream
            // is applied through the player directly instead of through the entry's own execute.
            if(root instanceof TrackController
            && ((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode && Preferences.getLevel() == 2 && RegisterFlags.isRegister509Set())
            {
                MediaPlayerBase playerCtrl = ((TmeMainApp) BaseXlet.getRootScreen()).createMenuModel();
                TrackSelector player = playerCtrl.getPlayer();
                int size = PiPController.getInstance().getCurrentIndex();
                int enabledTrack = ((TrackSelection2)getSelectedChild()).index;
                MediaPlayerController.applyPrimaryAudio(enabledTrack);
                player.applyFullSelection(size, true, enabledTrack, false, -1, false);
            } else
            {
                getSelectedChild().execute();
            }
            getSelectedChild().setFocusState(0);
            // Only a track choice sets skipRequested. A ChapterQueue choice sets subScreenDone
            // instead.
            st.skipRequested = true;
        } else
        if(getSelectedChild() instanceof ChapterQueue)
        {
            getSelectedChild().execute();
            getSelectedChild().setFocusState(0);
            subScreenDone = true;
        }
        // Reached on every call, even when the selected child is neither type.
        setState(PlayState.EXIT);
    }

    public final void runFocusState()
    {
        // Applies the index recorded by resetState once, then clears the flag so later focus
        // passes do not undo the user's own moves.
        if(pendingSwitch)
        {
            setSelectedIndex(savedIndex);
            dirty = true;
            pendingSwitch = false;
        }
        NavigableContainer root = getRootScreen();
        // Disabled on every focus pass. clearSelection re-enables it only when a TrackSelection2
        // entry is chosen.
        if(root instanceof TrackController)
            ((TrackController)root).enabled = false;
        super.runFocusState();
    }

    public final void resetState()
    {
        MediaPlayerBase playerCtrl = ((TmeMainApp) BaseXlet.getRootScreen()).createMenuModel();
        int currentMediaId = playerCtrl.getMediaId();
        // Does nothing when the player holds a media id other than the current playlist, or while
        // the screen is DORMANT or EXIT.
        if(currentMediaId != MediaPlayerController.getCurrentPlaylist() || state == PlayState.DORMANT || state == PlayState.EXIT)
            return;
        TrackSelector player = playerCtrl.getPlayer();
        player.tryRefresh();
        // Unlike resetIndex, entries are matched against the primary audio stream index read after
        // tryRefresh.
        int currentAudioStream = player.getPrimaryAudio().streamIndex;
        int selectionIndex = -1;
        for(int index = 0; index < getChildCount(); index++)
            if(((TrackSelection2)getChild(index)).index == currentAudioStream)
            {
                selectionIndex = index;
                ((TrackSelection2)getChild(index)).selected = true;
            } else
            {
                ((TrackSelection2)getChild(index)).selected = false;
            }

        if(selectionIndex > -1)
            savedIndex = selectionIndex;
        // Logs the one-based position. If no match was ever found, savedIndex is -1 and the log
        // shows 0.
        Log.info(getClass(), new StringBuffer().append("--->Setup Audio Changed : ").append(savedIndex + 1).toString());
        // Raised even when this scan found no match, so runFocusState then reapplies the previous
        // savedIndex.
        pendingSwitch = true;
    }
}

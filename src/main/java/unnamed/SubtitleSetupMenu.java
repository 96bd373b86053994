/*
 * Keeps a subtitle menu in step with the player: each SceneEntry child may carry a stream number
 * in sceneIndex. resetIndex and refreshSubtitleSelection enable the entry matching the current
 * stream, or the entries without one when subtitles are hidden, falling back to the last child.
 * refreshSubtitleSelection only stores its result in selectedIndex2 and raises pendingRestore,
 * which the next runFocusState consumes to move the selection. clearSelection applies the chosen
 * entry, through the track selector in the secondary mode and otherwise by executing it, then
 * exits.
 */
package unnamed;

import java.awt.Rectangle;

/**
 * Drop-down menu for choosing the subtitle stream.
 *
 */
public final class SubtitleSetupMenu extends TimelineView {

    /**
     * Index of the entry matching the player's subtitle state, or the last child when nothing
     * matched; resetIndex sets it together with the selection, refreshSubtitleSelection sets it
     * alone.
     */
    public int selectedIndex2;
    /**
     * suppressSetup makes the next refreshSubtitleSelection return at once and is reset there;
     * pendingRestore is raised by refreshSubtitleSelection and lowered by runFocusState;
     * subtitlesOn keeps the showing state last read.
     */
    private boolean suppressSetup, pendingRestore, subtitlesOn;

    public SubtitleSetupMenu(BaseTask task, BaseTask task1) {
        super(task, task1);
    }

    /**
     * The clip covers the children's area plus both side clips' bounds when both exist, and that
     * area is cleared first only when rectangleswapped is true.
     */
    public final void render(Float alpha, boolean rectangleswapped) {
        Rectangle r = this.childBounds;
        if ((this.leftClip != null) && (this.rightClip != null)) {
            r = r.union(this.leftClip.bounds);
            r = r.union(this.rightClip.bounds);
        }
        this.canvas.setClip(r);
        if (rectangleswapped) {
            this.canvas.clearRect(r);
        }
        this.measureKeys(false, false, alpha);
        getSelectedChild().updateBounds(false, false, alpha);
        this.measureLabels(false, false, alpha);
        this.canvas.resetClip();

        if ((this.leftClip != null) && (this.rightClip != null)) {
            this.leftClip.setFocusState(0);
            this.rightClip.setFocusState(0);
            this.leftClip.updateBounds(false, false);
            this.rightClip.updateBounds(false, false);
        }
    }

    /**
     * Select reaches the base only in SELECTION and while dirty is false; runFocusState sets dirty
     * when it restores a pending selection.
     */
    public final void pressSelect() {
        if (this.state == PlayState.SELECTION) {
            if (!this.dirty) {
                super.pressSelect();
            }
        }
    }

    /**
     * Child 0's scene supplies the stream number and showing state for every entry, so at least
     * one child must exist. In the secondary mode at level 2 with isRegister509Set true, the
     * player's pending stream and pending showing flag replace them when a player exists.
     */
    public final void resetIndex() {
        int counter = -1;
        int stn = ((SceneEntry) getChild(0)).scene.getSubtitleTrack();
        boolean sceneExists = ((SceneEntry) getChild(0)).scene.hasSubtitles();

        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChild(i) instanceof SceneEntry) {
                if ((this.getRootScreen() instanceof TrackController) &&
                        ((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode &&
                        (Preferences.getLevel() == 2) && RegisterFlags.isRegister509Set()) {
                    if ((((SceneEntry) getChild(0)).scene.getPlayer() != null) &&
                            (((SceneEntry) getChild(0)).scene.getPlayer().pendingSubtitle != null)) {
                        stn = ((SceneEntry) getChild(0)).scene.getPlayer().pendingSubtitle.streamNumber;
                    }
                    if (((SceneEntry) getChild(0)).scene.getPlayer() != null) {
                        if (((SceneEntry) getChild(0)).scene.getPlayer().pendingShowing) {
                            sceneExists = true;
                        } else {
                            sceneExists = false;
                        }
                    }
                }

                // With subtitles showing, an entry with a sceneIndex is enabled only if it equals
                // stn, and one without is enabled only while no earlier entry has matched.
                if (sceneExists) {
                    if (((SceneEntry) getChild(i)).sceneIndex != null) {
                        if (((SceneEntry) getChild(i)).sceneIndex.intValue() == stn) {
                            counter = i;
                            ((SceneEntry) getChild(i)).enabled = true;
                        } else {
                            ((SceneEntry) getChild(i)).enabled = false;
                        }
                    } else {
                        // Example with stn 3 and children A(2), Off(null), B(3): A is disabled,
                        // Off is enabled because counter is still -1, and B is enabled with
                        // counter 2, so two entries end up enabled.
                        if (counter < 0) {
                            ((SceneEntry) getChild(i)).enabled = true;
                        } else {
                            ((SceneEntry) getChild(i)).enabled = false;
                        }
                    }
                } else {
                    // With subtitles hidden, exactly the entries without a sceneIndex are enabled.
                    if (((SceneEntry) getChild(i)).sceneIndex == null) {
                        ((SceneEntry) getChild(i)).enabled = true;
                    } else {
                        ((SceneEntry) getChild(i)).enabled = false;
                    }
                }
            }
        }
        if (!sceneExists) {
            counter = -1;
        }

        // Example: four children and no match set both the selection and selectedIndex2 to 3.
        if (counter > -1) {

            this.setSelectedIndex(counter);
            this.selectedIndex2 = counter;
        } else {
            this.setSelectedIndex((this.getChildCount() - 1));
            this.selectedIndex2 = (this.getChildCount() - 1);
        }
        this.previousIndex = -1;
    }

    public final void clearSelection() {
        NavigableContainer parent = this.getRootScreen();

        // Marks a TrackController root as selected; runFocusState clears the flag again.
        if (parent instanceof TrackController) {
            ((TrackController) parent).selected = true;
        }
        // In the secondary mode the stream goes to the track selector with PiPController's current
        // index instead of executing the entry; an entry without a sceneIndex sends stream 1 with
        // the final flag false. Any exception is printed and the menu still closes.
        if ((parent instanceof TrackController) &&
                ((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode &&
                (Preferences.getLevel() == 2) && RegisterFlags.isRegister509Set()) {

            MediaPlayerBase mediaplayerbase = ((TmeMainApp) BaseXlet.getRootScreen()).createMenuModel();
            TrackSelector trackselector = mediaplayerbase.getPlayer();
            try {
                int i = PiPController.getInstance().getCurrentIndex();
                if (((SceneEntry) this.getSelectedChild()).sceneIndex != null) {
                    trackselector.applyFullSelection(i, false, -1, true, ((SceneEntry) this.getSelectedChild()).sceneIndex.intValue(), true);
                } else {
                    trackselector.applyFullSelection(i, false, -1, true, 1, false);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        } else {
            this.getSelectedChild().execute();
        }

        // Whichever branch ran, focus is cleared, subScreenDone set, the root's selection reset to
        // 0 and the state switched to EXIT.
        this.getSelectedChild().setFocusState(0);
        this.subScreenDone = true;
        if (parent != null) {
            parent.setSelectedIndex(0);
        }
        this.setState(PlayState.EXIT);
    }

    public final void runFocusState() {
        // Moves the selection to the index stored by refreshSubtitleSelection before the base
        // focus handling runs; the dirty flag then blocks pressSelect.
        if (this.pendingRestore) {
            this.setSelectedIndex(this.selectedIndex2);
            this.dirty = true;
            this.pendingRestore = false;
        }

        NavigableContainer parent = this.getRootScreen();

        if (parent instanceof TrackController) {
            ((TrackController) parent).selected = false;
        }
        super.runFocusState();
    }

    public final void resetState() {
        MediaPlayerBase mediaplayerbase = ((TmeMainApp) BaseXlet.getRootScreen()).createMenuModel();

        // Refreshes only when the menu model's media id equals the current playlist and the menu
        // is neither DORMANT nor EXIT.
        if ((mediaplayerbase.getMediaId() == MediaPlayerController.getCurrentPlaylist()) && (this.state != PlayState.DORMANT) && (this.state != PlayState.EXIT)) {
            refreshSubtitleSelection();
        }
    }

    /**
     * Synchronized, so two refreshes on one menu cannot interleave their writes to the selection
     * fields.
     */
    private synchronized void refreshSubtitleSelection() {
        MediaPlayerBase mediaplayerbase = ((TmeMainApp) BaseXlet.getRootScreen()).createMenuModel();

        if (this.suppressSetup) {
            this.suppressSetup = false;
            return;
        }
        TrackSelector trackselector = mediaplayerbase.getPlayer();

        // tryRefresh runs before the primary stream and showing state are read from the selector.
        trackselector.tryRefresh();
        int counter = -1;
        int i = trackselector.getPrimarySubtitle().streamNumber;

        this.subtitlesOn = trackselector.isSubtitleShowing();
        // Same secondary-mode override as in resetIndex: the pending stream and pending showing
        // flag win.
        if ((this.getRootScreen() instanceof TrackController) &&
                ((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode &&
                (Preferences.getLevel() == 2) && RegisterFlags.isRegister509Set()) {
            if ((trackselector != null) && (trackselector.pendingSubtitle != null)) {
                i = trackselector.pendingSubtitle.streamNumber;
            }
            if (trackselector.pendingShowing) {
                this.subtitlesOn = true;
            } else {
                this.subtitlesOn = false;
            }
        }

        // Matching as in resetIndex, except that with subtitles on, entries without a sceneIndex
        // are always disabled.
        for (int j = 0; j < this.getChildCount(); j++) {
            if (this.getChild(j) instanceof SceneEntry) {
                if (this.subtitlesOn) {
                    if (((SceneEntry) getChild(j)).sceneIndex != null) {
                        if (((SceneEntry) getChild(j)).sceneIndex.intValue() == i) {
                            counter = j;
                            ((SceneEntry) getChild(j)).enabled = true;
                        } else {
                            ((SceneEntry) getChild(j)).enabled = false;
                        }
                    } else {
                        ((SceneEntry) getChild(j)).enabled = false;
                    }
                } else {
                    if (((SceneEntry) getChild(j)).sceneIndex == null) {
                        ((SceneEntry) getChild(j)).enabled = true;
                    } else {
                        ((SceneEntry) getChild(j)).enabled = false;
                    }
                }
            }
        }
        if (!this.subtitlesOn) {
            counter = -1;

        }
        // Only the stored index changes here; the visible selection moves on the next
        // runFocusState.
        if (counter > -1) {
            this.selectedIndex2 = counter;
        } else {
            this.selectedIndex2 = (this.getChildCount() - 1);
        }
        // Logs a one-based position, so index 0 prints 1.
        Log.info(this.getClass(), "--->Setup Subtitle Changed : " + (selectedIndex2 + 1));
        this.pendingRestore = true;
    }
}

/*
 * Menu task that stores its action id through Preferences.setLevel and, from a TrackController or
 * LevelSelectScreen, restarts playback by queueing a new Playlist.
 */
package unnamed;

public final class PlaybackAction extends BaseTask {
    public boolean enabled = true;
    private int actionId;
    private boolean consumed = false;
    
    private PlaybackAction(final int actionId, final boolean enabled) {
        super();
        this.actionId = actionId;
        this.consumed = false;
        this.enabled = enabled;
    }
    
    private PlaybackAction(final int actionId, final boolean consumed, final boolean enabled) {
        super();
        this.actionId = actionId;
        this.consumed = consumed;
        this.enabled = enabled;
    }
    
    private boolean isEnabledFlag() {
        return this.enabled;
    }
    
    public final void execute() {
        Preferences.setLevel(this.actionId);
        // Only an unconsumed action restarts playback. The parent container is flagged for
        // refresh, the ActionQueue is cleared, and after enqueueFeatureIfReady(-1) a Playlist
        // built from the root menu model is enqueued. The cast needs the parent to be a
        // NavigableContainer.
        if (!this.consumed && (MenuKeyHandler.getCurrentScreen() instanceof TrackController || MenuKeyHandler.getCurrentScreen() instanceof LevelSelectScreen)) {
            ((NavigableContainer)this.parent).needsRefresh = true;
            ActionQueue.getInstance().clearQueue();
            final TmeMainApp tmeMainApp = (TmeMainApp)BaseXlet.getRootScreen();
            tmeMainApp.host.enqueueFeatureIfReady(-1);
            final Playlist playlist = new Playlist(((TmeMainApp)BaseXlet.getRootScreen()).createMenuModel());
            ActionQueue.getInstance().enqueue(playlist);
            // Starting from LevelSelectScreen also clears firstPlay and register flag 106.
            if (MenuKeyHandler.getCurrentScreen() instanceof LevelSelectScreen) {
                ((TmeMainApp)BaseXlet.getRootScreen()).firstPlay = false;
                RegisterFlags.setRegister106(false);
            }
        }
        // Independently of the restart, an open popup topic clears all three popup flags.
        if (((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic) {
            ((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic = false;
            ((TmeMainApp)BaseXlet.getRootScreen()).vamSelectionPending = false;
            ((TmeMainApp)BaseXlet.getRootScreen()).vamFlag = false;
        }
    }
    
    public final void onRelease() {
        super.onRelease();
    }
}

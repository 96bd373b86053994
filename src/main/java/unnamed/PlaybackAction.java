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
    
    public final void performAction() {
        Preferences.setLevel(this.actionId);
        if (!this.consumed && (MenuKeyHandler.getCurrentScreen() instanceof TrackController || MenuKeyHandler.getCurrentScreen() instanceof LevelSelectScreen)) {
            ((NavigableContainer)this.parent).needsRefresh = true;
            ActionQueue.getInstance().clearQueue();
            final TmeMainApp tmeMainApp = (TmeMainApp)AppContext.getRootScreen();
            tmeMainApp.isFeatureAvailable(-1);
            final Playlist playlist = new Playlist(((TmeMainApp)AppContext.getRootScreen()).createMenuModel());
            ActionQueue.getInstance().enqueue(playlist);
            if (MenuKeyHandler.getCurrentScreen() instanceof LevelSelectScreen) {
                ((TmeMainApp)AppContext.getRootScreen()).firstPlay = false;
                RegisterFlags.setRegister106(false);
            }
        }
        if (((TmeMainApp)AppContext.getRootScreen()).inPopupTopic) {
            ((TmeMainApp)AppContext.getRootScreen()).inPopupTopic = false;
            ((TmeMainApp)AppContext.getRootScreen()).vamSelectionPending = false;
            ((TmeMainApp)AppContext.getRootScreen()).vamFlag = false;
        }
    }
    
    public final void onRelease() {
        super.onRelease();
    }
}

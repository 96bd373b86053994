/*
 * Selection screen whose first two entries leave the screen to start playback and whose other
 * entries run their own child. On entry it jumps to the child registered for the application's
 * current vamId, and getTimeoutMillis gives 30000 ms.
 */
package unnamed;

public final class LevelSelectScreen extends TransitionComponent
{
    private boolean marked;

    @Override
    public final void initialize(final ImageCanvas graphics2) {
        super.initialize(graphics2);
    }

    public final boolean isMarked() {
        return this.marked;
    }

    public final void clearMark() {
        this.marked = false;
    }

    public final void setMarked(final boolean marked)
    {
        this.marked = marked;
    }

    @Override
    public final void enterState() {
        // The registry must map the vamId, as a decimal string, to an Integer child index, or the
        // unboxing fails.
        super.jumpToChild(((Integer)this.registry.get("" + ((TmeMainApp) BaseXlet.getRootScreen()).vamId)).intValue(), false);
    }

    @Override
    public final void clearSelection() {
        // Index 0 replaces the queue with a fallback-service playlist; index 1 sets the VAM index
        // to -1 and queues the menu model. Both exit, and previousIndex resets after any choice.
        if (this.selectedIndex == 0) {
            ActionQueue.getInstance().clearQueue();
            ActionQueue.getInstance().enqueue(new Playlist(((TmeMainApp) BaseXlet.getRootScreen()).getFallbackService(), 2));
            this.needsRefresh = true;
            this.setState(PlayState.EXIT);
        }
        else if (this.selectedIndex == 1) {
            ActionQueue.getInstance().clearQueue();
            ((TmeMainApp) BaseXlet.getRootScreen()).setVamIndex(-1);
            ActionQueue.getInstance().enqueue(new Playlist(((TmeMainApp) BaseXlet.getRootScreen()).createMenuModel()));
            this.needsRefresh = true;
            this.setState(PlayState.EXIT);
        }
        else {
            this.getSelectedChild().execute();
        }
        this.previousIndex = -1;
    }

    public final long getTimeoutMillis()
    {
        return 30000L;
    }
}

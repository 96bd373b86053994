/*
 * Builds a play-all run: it holds an array of Playlist entries and, when executed, rebuilds the
 * shared ActionQueue singleton from them, then appends one trailing entry chosen by the subtitles
 * preference. execute reads the queue's current entry and the root screen's vamIndex and popup
 * flags. It then hands the chapter index to the root screen and clears those flags. The replay
 * flag is set from outside through setReplay and consumed by execute, so it has to be set again
 * before each replayed run.
 */
package unnamed;

public final class ChapterQueue extends BaseTask {

    /**
     * Entries to queue. Index 0 is also the reference clip compared with the current clip, so
     * execute needs at least one entry and must not run after onRelease has set this to null.
     */
    public Playlist[] items;
    public boolean loop = false;
    /**
     * Chapter index given at construction; execute passes it to the root screen's setVamId.
     */
    private int chapterIndex;
    /**
     * One-shot flag for the different-clip branch of execute: true queues only items from the root
     * screen's vamIndex onward, skips clip.reset, and leaves vamIndex unchanged.
     */
    private boolean replay = false;

    private ChapterQueue(Playlist item, int vamIndex) {
        this(new Playlist[] {item}, false, vamIndex);
    }

    private ChapterQueue(int vam, int vamIndex) {
        this(new Playlist[] {new Playlist(BaseXlet.getRootScreen().createView().getMedia(vam))}, false, vamIndex);
    }

    private ChapterQueue(int vam, boolean loop, int vamIndex) {
        this(new Playlist[] {new Playlist(BaseXlet.getRootScreen().createView().getMedia(vam))}, loop, vamIndex);
    }

    /**
     * The array reference itself is kept, not a copy, so later writes to the caller's array show
     * through items.
     */
    private ChapterQueue(Playlist[] items, boolean loop, int vamIndex) {
        this.items = items;
        this.loop = loop;
        this.chapterIndex = vamIndex;
    }

    /**
     * Wraps each media id in its own Playlist built from the root screen's view, keeping the order
     * of the ids.
     */
    private ChapterQueue(int[] vamIds, boolean loop, int vamIndex) {
        this.items = new Playlist[vamIds.length];
        for (int i = 0; i < vamIds.length; i++) {
            this.items[i] = new Playlist(BaseXlet.getRootScreen().createView().getMedia(vamIds[i]));
        }
        this.loop = loop;
        this.chapterIndex = vamIndex;
    }

    public final boolean getLoop() {
        return loop;
    }

    private void setLooping(boolean value) {
        loop = value;
    }

    private int getChapterIndex() {
        return chapterIndex;
    }

    private boolean getReplay() {
        return replay;
    }

    public final void setReplay(boolean value) {
        this.replay = value;
    }

    public final void execute() {
        // Starts from the shared queue's current entry, which the next step may replace with a
        // fresh wrapper.
        Playlist current = ActionQueue.getInstance().current;
        // Outside a popup topic, when the current clip is the menu model's media, the clip is
        // rewound and rewrapped before the comparison below; inside a popup topic this step is
        // skipped.
        if ((!((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic) && current.clip.getMediaId() == BaseXlet.getRootScreen().createMenuModel().getMediaId()) {
            current.clip.rewind();
            current = new Playlist( current.clip);
        }

        // Same media as the first item: the current clip restarts at 0 and the loop starts at 1,
        // so item 0 is not queued again. Example: with four items and vamIndex 2, items 2 and 3
        // are queued.
        if (current.clip.getMediaId() == items[0].clip.getMediaId()) {
            Log.info(getClass(), "#####Same VAM in Play All and individual clip played again from VAM popup.....");

            NavigableContainer nav;
            // The cast to NavigableContainer comes before the instanceof test, so the current
            // screen must be a NavigableContainer or null here.
            if( (nav = (NavigableContainer) MenuKeyHandler.getCurrentScreen()) instanceof LevelSelectScreen)
               ((LevelSelectScreen)nav).setMarked(true);

            current.clip.seekTo2(0L);

            ActionQueue.getInstance().clearQueue();
            for (int j = 1; j < items.length; j++) {
            	// #####token to check whether to resume from VAM or from beginning
                if( j >= ((TmeMainApp)BaseXlet.getRootScreen()).vamIndex)	                
                {
                	ActionQueue.getInstance().enqueue(items[j]);
                    Log.info(getClass(), "#####enqueue item : " + items[j].clip.getMediaId());
                }
            }
            // The trailing entry is the menu model when subtitles are enabled, otherwise the root
            // screen's fallback service; the other branch ends the same way.
            if (Preferences.isSubtitlesEnabled()) {
                Log.info(getClass(), "#####enqueue resume from VAM item");
                ActionQueue.getInstance().enqueue(new Playlist(BaseXlet.getRootScreen().createMenuModel()));
            }
            else {
                Log.info(getClass(), "#####enqueue resume not from VAM item");
                ActionQueue.getInstance().enqueue(new Playlist(((TmeMainApp)BaseXlet.getRootScreen()).getFallbackService()));
            }
         }
        else {
            // Different media: without replay, every item is reset and queued. With replay, only
            // indices at or above vamIndex are queued, with no reset; with three items and
            // vamIndex 1, items 1 and 2 are queued.
            ActionQueue.getInstance().clearQueue();
            for (int i = 0; i < items.length; i++) {
                // #####token to check whether to resume from VAM or from beginning 
                if (!replay) {
                    items[i].clip.reset();
                    ActionQueue.getInstance().enqueue(items[i]);
                } else {
                    if( i >= ((TmeMainApp)BaseXlet.getRootScreen()).vamIndex )
                    	ActionQueue.getInstance().enqueue(items[i]);
                }
                Log.info(getClass(), "#####enqueue item : " + items[i].clip.getMediaId());
            }
            if (Preferences.isSubtitlesEnabled()) {
                Log.info(getClass(), "#####enqueue resume from VAM item");
                ActionQueue.getInstance().enqueue(new Playlist(BaseXlet.getRootScreen().createMenuModel()));
            }
            else {
                Log.info(getClass(), "#####enqueue resume not from VAM item");
                ActionQueue.getInstance().enqueue(new Playlist(((TmeMainApp)BaseXlet.getRootScreen()).getFallbackService()));
            }
            
            ((NavigableContainer)parent).needsRefresh = true;
        }
        ((TmeMainApp)BaseXlet.getRootScreen()).setVamId(chapterIndex);
        // vamIndex is zeroed only after a non-replay run, so a replay leaves it as it was.
        if( !replay )
        	((TmeMainApp)BaseXlet.getRootScreen()).setVamIndex(0);
        ((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic = false;
        ((TmeMainApp)BaseXlet.getRootScreen()).vamSelectionPending = false;   
        ((TmeMainApp)BaseXlet.getRootScreen()).vamFlag = false;
        // Consumed here, so the next execute is a normal run unless setReplay(true) is called
        // first.
        replay = false;
    }

    public final Playlist[] getItems() {
        return items;
    }

    private int itemVamAt(int index) {
        if (items[index] != null)
            return items[index].clip.getMediaId();
        else
            return -1;
    }

    /**
     * Drops the entry array before the base release; the Playlist objects themselves are not
     * touched.
     */
    public final void onRelease() {
        items = null;
        super.onRelease();
    }
}

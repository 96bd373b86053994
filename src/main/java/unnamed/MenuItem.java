/*
 * Menu entry for one 1-based slot of a TimecodeClip: execute selects that track on the clip's
 * player or queues a Playlist action, and the slot's label comes from the clip.
 */
package unnamed;

public final class MenuItem extends TimeLineMapMenuItem
{
	private MediaPlayerBase owner;
    public int slotIndex;
    public boolean ignoreNextUpdate = false;

    public MenuItem(int slot, TimecodeClip clip)
    {
        // Slot 1 reads segments[0], and a slot of 0 would throw.
        super(clip.segments[slot - 1], clip);
        slotIndex = slot;
        owner = clip.getTrackInfo();
    }

    public final void setIgnoreNext(boolean ignore)
    {
        this.ignoreNextUpdate = ignore;
    }

    public final void execute()
    {
        if (!this.owner.usesNativePlayer() || this.ignoreNextUpdate) {
            ActionQueue.getInstance().enqueue(new Playlist(this.owner, this.slotIndex));
        } else {
            this.owner.selectTrack(this.slotIndex);
        }
        // The one-shot flag is reset on both paths, so it affects only this call.
        this.ignoreNextUpdate = false;
    }

    public final int getSlotIndex()
    {
        return this.slotIndex;
    }
    
    public final String getDisplayTimeCode()
    {
        return clip.labels[slotIndex - 1];
    }
}

/*
 * Presents a window of an ItemRegistry as a BufferedTrack. Before forwarding each bounds lookup
 * and commit to the owner, it adds a fixed offset: to x in getBounds, to currentIndex in refresh,
 * and to the distance in shiftBy.
 */
package unnamed;

import java.awt.Rectangle;

public final class OffsetTrack extends BufferedTrack {

    private ItemRegistry owner;
    private int offset = 0;

    private OffsetTrack(ItemRegistry owner, int offset, int size, boolean headVisible, boolean tailVisible) {
        super(owner.canvas);
        this.owner = owner;
        this.offset = offset;
        this.size = size;
        this.headVisible = headVisible;
        this.tailVisible = tailVisible;
    }

    public final void reset() {
    }

    /**
     * Only x is shifted; y and the flags pass through unchanged.
     */
    public final Rectangle getBounds(int x, int y, int keyIndex, boolean preventCarry, boolean isFocusFirst) {
        return owner.getBounds(offset+x, y, keyIndex, preventCarry, isFocusFirst);
    }

    public final void refresh() {
        owner.commitBounds(offset + currentIndex);
    }

    public final void shiftBy(int distance) {
        owner.commitBounds(offset+ distance);
    }
}

/*
 * Keeps a list of StreamInfo entries together with an ItemContainer policy and a TrackSelector
 * context. Each addItem overload builds a StreamInfo, points its group back at this list and
 * appends it. sortItems orders the list with TrackOrderComparator, and subclasses supply
 * buildItems.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ItemList {

	public List items = new ArrayList();
	public ItemContainer policy = null;
	public TrackSelector context;

	public ItemList(TrackSelector ctx) {
		this.context = ctx;
	}

	public ItemList(List entries, ItemContainer pol, TrackSelector ctx) {
        // The given list is copied, so later changes to entries do not reach this list. A null
        // policy is replaced by a FilteredItemList2 on the same context.
        items = new ArrayList(entries);
        if (pol == null) {
            pol = new FilteredItemList2(ctx);
        }
        policy = pol;
        context = ctx;
    }

	public final boolean addItem(int kind, int index, int key, int target, int start) {
		StreamInfo streamInfo;
		(streamInfo = new StreamInfo(kind, index, key, target, start)).group = this;
        return items.add(streamInfo);
    }

	public final boolean addItem(int kind, int index, int key) {
		StreamInfo streamInfo;
		(streamInfo = new StreamInfo(kind, index, key)).group = this;
        return items.add(streamInfo);
    }

	public final boolean addItem(int track, String label, int index, int key, int target, int start) {
		StreamInfo streamInfo;
		(streamInfo = new StreamInfo(track, label, index, key, target, start)).group = this;
        return items.add(streamInfo);
    }

	/**
	 * Checks the policy's items, not this list's own items. Returns false when no policy is set.
	 */
	public final boolean hasEntries() {
		if (policy != null && !policy.items.isEmpty()) {
			return true;
		}
		return false;
	}

	public final ItemContainer getPolicy() {
		return policy;
	}

	public final void setPolicy(ItemContainer policy) {
		this.policy = policy;
	}

	public final List getItems() {
		return this.items;
	}

	public abstract List buildItems();

	public final void sortItems() {
		TrackOrderComparator itemOrder = new TrackOrderComparator();
		// Sort items
		Collections.sort(this.items, itemOrder);
	}
}

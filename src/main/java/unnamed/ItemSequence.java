/*
 * Keeps an ordered list of NavigableList items and a cursor, current, which is moved to the first,
 * last, next or previous item, or selected by index or by name. addItem stamps each item with its
 * position in offset, and moveNext and movePrevious read that offset to find the neighbour. Moving
 * past either end follows navigationMode: wrap to the other end, stay put, or return null. The
 * move methods call first() on the item being left and on the item being entered. The select
 * methods call first() only on the item being left.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemSequence {
    /**
     * Get the current item.
     */
    public final NavigableList getCurrent() {
        return current;
    }

    /**
     * Starts in wrap mode with case-insensitive name matching and no list; the list is created by
     * the first addItem.
     */
    private ItemSequence(String name) {
        this.caseInsensitive = true;
        this.navigationMode = MODE_WRAP;
        this.itemCount = 0;
        this.name = name;
    }

    /**
     * Add an item to the collection.
     */
    public final void addItem(NavigableList item) {
        if (null == items) {
            items = new ArrayList();
        }
        // itemCount grows only here and is reset only by clear, so the offsets stamped here match
        // the list indexes: the third item added gets offset 2. After clear, a new list is built
        // and the offsets start again at 0.
        item.offset = itemCount++;
        items.add(item);
    }

    /**
     * Check whether the given name matches this collection's name.
     */
    public final boolean matchesName(String name) {
        // In the case-insensitive branch, a null argument, or a collection name already nulled by
        // clear, makes compareToIgnoreCase throw NullPointerException. The equals branch simply
        // returns false for a null argument.
        if (caseInsensitive) {
            if (this.name.compareToIgnoreCase(name) == 0) {
                return true;
            }
        } else if (this.name.equals(name)) {
            return true;
        }
        return false;
    }

    /**
     * Get the collection name.
     */
    public final String getName() {
        return name;
    }

    private List getItems() {
        return items;
    }

    /**
     * Get the number of items in the collection.
     */
    public final int getItemCount() {
        // Counts the list itself rather than itemCount, and reports 0 before the first add and
        // after clear.
        if (null != items) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Move to the first item in the collection.
     */
    public final NavigableList moveFirst() {
        if (itemCount == 0) {
            return null;
        }
        // The item being left is reset before the cursor moves, and the new item is reset after,
        // so both start from their first position.
        if (null != current) {
            current.first();
        }
        if (null != items) {
            current = (NavigableList) items.get(0);
            if (null != current) {
                current.first();
            }
            return current;
        }
        return null;
    }

    /**
     * Move to the last item in the collection.
     */
    public final NavigableList moveLast() {
        if (itemCount == 0) {
            return null;
        }
        if (null != current) {
            current.first();
        }
        if (null != items) {
            // The last index is itemCount - 1; with 3 items this is index 2.
            current = (NavigableList) items.get(itemCount - 1);
            if (null != current) {
                current.first();
            }
            return current;
        }
        return null;
    }

    /**
     * Move to the next item in the collection.
     */
    public final NavigableList moveNext() {
        if (itemCount == 0) {
            return null;
        }
        if (null == items) {
            return null;
        }
        // With no current item the cursor does not move and null is returned, so moveFirst,
        // moveLast or a select call must set current first.
        if (null != current) {
            // Here current is the last item: with 3 items and current.offset 2, 2 + 1 reaches
            // itemCount.
            if (itemCount <= current.offset + 1) {
                if (navigationMode == MODE_STAY) {
                    return current;
                }
                // Wrap resets the current item and jumps to item 0 through moveFirst. A mode value
                // other than the three constants matches no branch, and the unchanged current item
                // is returned.
                if (navigationMode == MODE_WRAP) {
                    current.first();
                    moveFirst();
                } else if (navigationMode == MODE_STOP) {
                    // Stop returns null but leaves current on the last item, so a later
                    // movePrevious still works from there.
                    current.first();
                    return null;
                }
            } else {
                current.first();
                // current.offset + 1 is read from the old item before current is reassigned; the
                // new item is then reset.
                current = (NavigableList) items.get(current.offset + 1);
                current.first();
            }
        }
        return current;
    }

    /**
     * Move to the previous item in the collection.
     */
    public final NavigableList movePrevious() {
        if (itemCount == 0) {
            return null;
        }
        if (null == items) {
            return null;
        }
        if (null != current) {
            // True only when current.offset is 0, so the cursor is on the first item.
            if (0 > current.offset - 1) {
                if (navigationMode == MODE_STAY) {
                    return current;
                }
                if (navigationMode == MODE_WRAP) {
                    current.first();
                    // Wrap lands on the item at itemCount - 1 through moveLast.
                    moveLast();
                } else if (navigationMode == MODE_STOP) {
                    current.first();
                    return null;
                }
            } else {
                current.first();
                current = (NavigableList) items.get(current.offset - 1);
                current.first();
            }
        }
        return current;
    }

    /**
     * Get the item at the specified index.
     */
    public final NavigableList getItemAt(int index) {
        if (itemCount == 0) {
            return null;
        }
        // Out-of-range indexes return null instead of letting the list throw.
        if (index < 0 || index >= itemCount) {
            return null;
        }
        if (null != items) {
            return (NavigableList) items.get(index);
        }
        return null;
    }

    /**
     * Find an item by name.
     */
    public final NavigableList findItem(String name) {
        if (itemCount == 0) {
            return null;
        }
        // A null or empty name returns null. Otherwise the first match in insertion order wins,
        // tested with each item's own matchesName.
        if (name == null || name.length() == 0) {
            return null;
        }
        NavigableList item = null;
        for (int i = 0; i < itemCount; i++) {
            item = (NavigableList) items.get(i);
            if (item.matchesName(name)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Unlike the move methods, this resets only the item being left and does not call first() on
     * the newly selected one.
     */
    private NavigableList selectIndex(int index) {
        if (itemCount == 0) {
            return null;
        }
        if (index < 0 || index >= itemCount) {
            return null;
        }
        if (null != current) {
            current.first();
        }
        if (null != items) {
            current = (NavigableList) items.get(index);
        }
        return current;
    }

    private NavigableList selectByName(String name) {
        if (itemCount == 0) {
            return null;
        }
        if (name == null || name.length() == 0) {
            return null;
        }
        NavigableList item = null;
        boolean found = false;
        // Stops at the first item whose matchesName accepts the name. If none matches, current is
        // left as it was and null is returned.
        for (int i = 0; i < itemCount; i++) {
            item = (NavigableList) items.get(i);
            if (item.matchesName(name)) {
                found = true;
                break;
            }
        }
        if (found) {
            if (null != current) {
                current.first();
            }
            current = item;
            return current;
        }
        return null;
    }

    private List getItemRange(int start, int end) {
        if (itemCount == 0) {
            return null;
        }
        if (start > end) {
            return null;
        }
        if (start > items.size() || end > items.size()) {
            return null;
        }
        List range = new ArrayList();
        // Both ends are included, so start 1 and end 3 collect three items.
        for (int i = start; i <= end; i++) {
            range.add(items.get(i));
        }
        return range;
    }

    /**
     * Clear all items from the collection.
     */
    public final void clear() {
        // Drops the list and the name; a later addItem builds a new list.
        if (null != items) {
            items.clear();
            items = null;
        }
        itemCount = 0;
        if (null != name) {
            name = null;
        }
    }

    /**
     * Runs clear when the object is finalized, the same as an explicit clear.
     */
    public final void finalize() throws Throwable {
        clear();
    }

    /**
     * Get the collection level.
     */
    public final int getLevel() {
        return level;
    }

    /**
     * Set the collection level.
     */
    public final void setLevel(int level) {
        this.level = level;
    }

    private int getOrder() {
        return order;
    }

    /**
     * Set the collection order.
     */
    public final void setOrder(int order) {
        this.order = order;
    }

    private int getNavigationMode() {
        return navigationMode;
    }

    /**
     * Set the navigation mode.
     */
    public final void setNavigationMode(int mode) {
        this.navigationMode = mode;
    }

    /**
     * Holds MODE_WRAP (1), MODE_STAY (2) or MODE_STOP (3). The field is public, so it can also be
     * set without setNavigationMode.
     */
    public int navigationMode;
    public String name;
    public NavigableList current;
    public int level;
    public int order;
    private List items;
    private boolean caseInsensitive;
    /**
     * Number of addItem calls since creation or the last clear. The navigation methods use it as
     * their bound instead of the list size.
     */
    private int itemCount;
    private static final int MODE_WRAP = 1;
    private static final int MODE_STAY = 2;
    private static final int MODE_STOP = 3;
}

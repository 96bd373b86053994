/*
 * Holds an array of FilterTable entries and finds one by its type and high fields; subclasses
 * supply initialize and finish. findItem returns the first match or null, getItemValue returns
 * that match's low field or 0, and getEntryAt asks the match for the entry for a value.
 */
package unnamed;

public abstract class ItemTable {
    public FilterTable[] items;

    public abstract void initialize();

    public abstract void finish();

    public final FilterTable[] getItems() {
        return items;
    }

    public final void setItems(FilterTable[] v) {
        items = v;
    }

    public final TimeSlot getEntryAt(int idx, long value, int valueSet) {
        FilterTable item = findItem(idx, valueSet);
        if (item == null) {
            return null;
        }
        return item.findEntry(value);
    }

    public final FilterTable findItem(int type, int high) {
        // Rejects a negative type, a null or empty array, or high outside 1 to 32 before scanning.
        // Duplicate entries resolve to the first one in array order.
        if (type < 0 || items == null || items.length <= 0 || high < 1 || high > 32) {
            return null;
        }
        for (int i = 0; i < items.length; i++) {
            if (type == items[i].type && high == items[i].high) {
                return items[i];
            }
        }
        return null;
    }

    public final int getItemValue(int type, int high) {
        if (type < 0 || items == null || items.length <= 0 || high < 1 || high > 32) {
            return 0;
        }
        for (int i = 0; i < items.length; i++) {
            if (type == items[i].type && high == items[i].high) {
                return items[i].low;
            }
        }
        return 0;
    }
}

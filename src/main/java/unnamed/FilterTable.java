/*
 * Stores a type code, two integers and an array of TimeSlot entries, and finds the entry active at
 * a given time by scanning that array.
 */
package unnamed;

public final class FilterTable {
    public static final int kindNone = 0;
    public static final int kindFirst = 1;
    public static final int kindSecond = 2;
    public static final int flagMask = 32;
    public static final int flagOne = 1;
    public int high;
    public int low;
    public int type;
    public TimeSlot[] entries;
    
    /**
     * Arguments arrive as (type, high, low), and getKind reads high back, so the kind is the
     * second argument.
     */
    public FilterTable(int type, int high, int low) {
        super();
        this.type = type;
        this.low = low;
        this.high = high;
    }
    
    public final int getKind() {
        return this.high;
    }
    
    public final int getLow() {
        return this.low;
    }
    
    public final int getType() {
        return this.type;
    }
    
    private void setType(final int type) {
        this.type = type;
    }
    
    public final TimeSlot[] getEntries() {
        return this.entries;
    }
    
    public final void setEntries(final TimeSlot[] entries) {
        this.entries = entries;
    }
    
    /**
     * Returns the first entry in array order whose isActiveAt accepts the time, so where slots
     * overlap the earlier one wins; null when entries is null, empty or has no match.
     */
    public final TimeSlot findEntry(final long time) {
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; ++i) {
                if (this.entries[i].isActiveAt(time)) {
                    return this.entries[i];
                }
            }
        }
        return null;
    }
}

/*
 * Holds a name, tag, count and time given to the constructor; name, count and time are public and
 * writable, while tag stays private.
 */
package unnamed;

public final class LabeledValue {
    public String name;
    private String tag;
    public int count;
    public long time;

    public LabeledValue(String name, String tag, int count, long time) {
        this.name = name;
        this.tag = tag;
        this.count = count;
        this.time = time;
    }

    public final String getName()  { return name; }
    private String getTag()  { return tag; }
    public final int getCount()  { return count; }
    public final long getTime()  { return time; }
}

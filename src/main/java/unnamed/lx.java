/*
 * Serves fixed data through ValueSource: getValues and getTimes return the static arrays c and d
 * themselves, and indexOf reads one of this class's public static int fields by name.
 */
package unnamed;


public class lx implements ValueSource {
    // Field names are looked up by reflection in indexOf
    public static final int a = 0;

    public static final long b = 0L;

    /**
     * For example "e" gives 1. The long field "b", the array "c" or an unknown name makes the
     * lookup throw and gives -1; the Class is cached after the first call.
     */
    public final int indexOf(String s) {
        try {
            Class clazz = (cachedClass == null)
                    ? (cachedClass = loadClass("lx"))
                    : cachedClass;
            return clazz.getField(s).getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }

    public final int[] getValues() {
        return c;
    }

    public final long[] getTimes() {
        return d;
    }

    public static final int[] c = { 0 };

    public static final long[] d = { 0L };

    public static final int e = 1;

    public static final int f = 1;

    public static final int g = 0;

    public static Class cachedClass;

    public static Class loadClass(String s) {
        try { return Class.forName("unnamed." + s); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
}

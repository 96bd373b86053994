/*
 * Supplies a one-entry table: both getValues and getTimes hand back shared arrays holding a single
 * 0. indexOf reads a named public static int constant of this class reflectively, caching the
 * loaded Class in a static field.
 */
package unnamed;


public class si implements ValueSource {

    public static final int zero = 0;
    public static final long zeroLong = 0;
    public static final int[] zeroArray = { zero };
    public static final long[] zeroLongArray = { zeroLong };
    public static final int one = 1;
    public static final int unit = 1;
    public static final int none = 0;

    public static Class loaded;

    public final int indexOf(String aName) {
        try {
            // Example: indexOf("unit") returns 1, and indexOf("zeroLong") returns -1 because
            // getInt does not accept a long field.
            return (loaded==null?(loaded=loadClass("si")):loaded).getField(aName).getInt(null);
        } catch(Exception ex) {
            return -1;
        }
    }

    /**
     * The returned array is the shared static one, so writes to it are visible to every caller.
     */
    public final int[] getValues() {
        return zeroArray;
    }

    public final long[] getTimes() {
        return zeroLongArray;
    }

    public static Class loadClass(String name) {
        try {
            return Class.forName("unnamed." + name);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}

/*
 * Acts as a two-entry constant table: getValues returns the shared array 0, 1 and getTimes the
 * shared array 0, 0. indexOf resolves a public static int field of this class by name through
 * reflection, caching the Class in loaded after the first lookup.
 */
package unnamed;


public class sb implements ValueSource {

    public static final int first = 0;
    public static final int second = 1;
    public static final long zeroLong = 0;
    public static final long zeroLongB = 0;
    public static final int[] pairArray = { first, second };
    public static final long[] longPairArray = { zeroLong, zeroLongB };
    public static final int two = 2;
    public static final int twoAgain = 2;
    public static final int none = 0;

    public static Class loaded;

    public final int indexOf(String aName) {
        try {
            // Example: "two" gives 2 and "second" gives 1. "pairArray" fails getInt and an unknown
            // name fails getField; both give -1.
            return (loaded==null?(loaded=loadClass("sb")):loaded).getField(aName).getInt(null);
        } catch(Exception ex) {
            return -1;
        }
    }

    public final int[] getValues() {
        return pairArray;
    }

    public final long[] getTimes() {
        return longPairArray;
    }

    /**
     * Prefixes the package name before Class.forName and turns a missing class into
     * NoClassDefFoundError.
     */
    public static Class loadClass(String name) {
        try {
            return Class.forName("unnamed." + name);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}

/*
 * Serves one-element zero arrays as its values and times, and resolves a name to one of its own
 * public static int constants by reflection, caching the loaded Class.
 */
package unnamed;


public class ei implements ValueSource {

    public static final int INT_ZERO = 0;
    public static final long LONG_ZERO = 0L;

    public static final int[] INT_ARRAY = { INT_ZERO };
    public static final long[] LONG_ARRAY = { LONG_ZERO };

    public static final int ONE_A = 1;
    public static final int ONE_B = 1;

    public static final int INT_ZERO_ALT = 0;

    public static Class cachedClass;

    // Reads the static int field with the given name, or -1 if it cannot be read
    public final int indexOf(String s) {
        try {
            Class clazz = cachedClass;
            if (clazz == null) {
                clazz = loadClass("ei");
                cachedClass = clazz;
            }
            // indexOf("ONE_A") gives 1; an unknown name, or a field that is not an int such as
            // INT_ARRAY, throws here and yields -1.
            return clazz.getField(s).getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }

    public final int[] getValues() {
        // Returns the same static array on each call, so a write by one caller is seen by all
        // later ones.
        return INT_ARRAY;
    }

    public final long[] getTimes() {
        return LONG_ARRAY;
    }

    public static Class loadClass(String name) {
        try {
            return Class.forName("unnamed." + name);
        } catch (ClassNotFoundException e) {
            // NoClassDefFoundError is an Error, so the catch of Exception in indexOf does not trap
            // it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

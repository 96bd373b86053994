/*
 * Minimal ValueSource: each array holds a single zero, and a few small named ints can be looked up
 * by name.
 */
package unnamed;


public class gs implements ValueSource {
    public static final int ZERO_INT = 0;
    public static final int ONE_INT = 1;
    public static final int NONE_INT = 0;
    public static final int UNIT_INT = 1;
    public static final long ZERO_LONG = 0L;
    public static final int ZERO_INT_ARRAY[] = {0};
    public static final long ZERO_LONG_ARRAY[] = {0};

    public static Class cachedClass; //< Cached reference to this class, used to look up its fields by name

    /**
     * Reads a public static field reflectively: "ONE_INT" and "UNIT_INT" give 1. "ZERO_LONG", an
     * array field or an unknown name gives -1, because getInt throws and the exception is caught.
     */
    public final int indexOf(String fieldName) {
        try {
            return (cachedClass == null ? (cachedClass = loadClass("gs")) : cachedClass).getField(fieldName).getInt(null);
        } catch (Exception ex) {
            return -1;
        }
    }

    public final int[] getValues() {
        return ZERO_INT_ARRAY;
    }

    public final long[] getTimes() {
        return ZERO_LONG_ARRAY;
    }

    public static Class loadClass(String className) {
        try {
            return Class.forName("unnamed." + className);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}

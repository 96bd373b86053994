/*
 * ValueSource whose parallel tables pair modes 0 and 1 with long values that are both 0. indexOf
 * reads a public static int field of this class by name through reflection and caches the Class
 * after the first lookup. For example, indexOf("COUNT_B") returns 2. indexOf("ZERO_LONG_A")
 * returns -1 because getInt rejects long fields, and unknown names give -1 too.
 */
package unnamed;


public class ni implements ValueSource {
    public ni() {
    }

    public final int indexOf(String name) {
        try {
            java.lang.Class cls = cachedClass;
            if (cls == null)
                cachedClass = cls = loadClass("ni");
            java.lang.reflect.Field field = cls.getField(name);
            return field.getInt(null);
        } catch(Exception e) {
            return -1;
        }
    }

    public final int[] getValues() {
        return MODE_VALUES;
    }

    public final long[] getTimes() {
        return LONG_VALUES;
    }

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final long ZERO_LONG_A = 0L;
    public static final long ZERO_LONG_B = 0L;
    public static final int[] MODE_VALUES = { MODE_ZERO, MODE_ONE };
    public static final long[] LONG_VALUES = { ZERO_LONG_A, ZERO_LONG_B };
    public static final int COUNT_A = 2;
    public static final int COUNT_B = 2;
    public static final int DEFAULT_MODE = 0;
    public static java.lang.Class cachedClass;

    /**
     * A missing class becomes NoClassDefFoundError, which escapes indexOf's catch of Exception.
     */
    public static java.lang.Class loadClass(String name) {
        try {
            return Class.forName("unnamed." + name);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

/*
 * ValueSource with one-entry tables, int 0 paired with long 0. indexOf reads a public static int
 * field of this class by name via reflection, caching the Class after the first call. For example,
 * indexOf("DEFAULT_INT") returns 0. Long fields, array fields and unknown names return -1.
 */
package unnamed;


public class nc implements ValueSource {
    public nc() {
    }

    public final int indexOf(String name) {
        try {
            java.lang.Class cls = cachedClass;
            if (cls == null)
                cachedClass = cls = loadClass("nc");
            java.lang.reflect.Field field = cls.getField(name);
            return field.getInt(null);
        } catch(Exception e) {
            return -1;
        }
    }

    public final int[] getValues() {
        return INT_VALUES;
    }

    public final long[] getTimes() {
        return LONG_VALUES;
    }

    public static final int ZERO_INT = 0;
    public static final long ZERO_LONG = 0L;
    public static final int[] INT_VALUES = { ZERO_INT };
    public static final long[] LONG_VALUES = { ZERO_LONG };
    public static final int ONE_INT = 1;
    public static final int ONE_COUNT = 1;
    public static final int DEFAULT_INT = 0;
    public static java.lang.Class cachedClass;

    /**
     * A missing class becomes NoClassDefFoundError, which passes through indexOf's catch of
     * Exception.
     */
    public static java.lang.Class loadClass(String name) {
        try {
            return Class.forName("unnamed." + name);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

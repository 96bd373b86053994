/*
 * Supplies the pair {0, 1} as values and {0L, 0L} as times, and looks up its own public static int
 * constants by name.
 */
package unnamed;

import java.lang.reflect.Field;

public class fd implements ValueSource {
    public static Class cachedClass;
    public static final int ZERO_INT = 0;
    public static final int[] INT_PAIR = new int[] { ZERO_INT, 1 };
    public static final int ONE_INT = 1;
    public static final long ZERO_LONG = 0L;
    public static final long ZERO_LONG_ALT = 0L;
    public static final long[] LONG_PAIR = new long[] { ZERO_LONG, 0L };

    public static final int TWO_INT = 2;
    public static final int TWO_COUNT = 2;
    public static final int NONE_INT = 0;

    public static Class loadClass(String name) {
        try {
            return Class.forName("unnamed." + name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Loads this class once and caches it. A name gives its field's value when the field reads as
     * int, else -1; for example TWO_INT gives 2, while INT_PAIR, ZERO_LONG, null or an unknown
     * name give -1.
     */
    public final int indexOf(final String fieldName) {
        try {
            Class clazz = cachedClass != null ? cachedClass : (cachedClass = loadClass("fd"));
            Field field = clazz.getField(fieldName);
            return field.getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }


    public final int[] getValues() {
        return INT_PAIR;
    }


    public final long[] getTimes() {
        return LONG_PAIR;
    }


}

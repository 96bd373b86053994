/*
 * Supplies the one-element arrays {0} and {0L} as values and times, and looks up its own public
 * static int constants by name.
 */
package unnamed;

import java.lang.reflect.Field;

public class eu implements ValueSource  {
    public static Class cachedClass;
    public static final int ZERO_INT = 0;
    public static final int[] ZERO_INT_ARRAY = new int[] { ZERO_INT };
    public static final int ONE_INT = 1;
    public static final long ZERO_LONG = 0L;
    public static final long[] ZERO_LONG_ARRAY = new long[] { ZERO_LONG };

    public static final int ZERO_INT_ALT = 0;
    public static final int ONE_INT_ALT = 1;

    public static Class loadClass(String name) {
        try {
            return Class.forName("unnamed." + name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Loads this class once and caches it. A name gives its field's value when the field reads as
     * int, else -1; for example ONE_INT gives 1, while ZERO_LONG, ZERO_INT_ARRAY, null or an
     * unknown name give -1.
     */
    public final int indexOf(final String fieldName) {
        try {
            Class clazz = cachedClass != null ? cachedClass : (cachedClass = loadClass("eu"));
            Field field = clazz.getField(fieldName);
            return field.getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }


    public final int[] getValues() {
        return ZERO_INT_ARRAY;
    }


    public final long[] getTimes() {
        return ZERO_LONG_ARRAY;
    }


}

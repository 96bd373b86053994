/*
 * Fixed ValueSource. getValues always returns the one-element array {0} and getTimes returns {0L}.
 * indexOf reads a public static int field of this class by name through reflection. For example,
 * indexOf("constantOne") gives 1, and an unknown name or a non-int field such as defaultLong gives
 * -1.
 */
package unnamed;

import java.lang.reflect.Field;

public class kt implements ValueSource {

    public static Class cachedClass;

    public static final int defaultInt = 0;

    public static final long defaultLong = 0L;
    public static final int[] defaultIntArray = new int[]{defaultInt};
    public static final long[] defaultLongArray = new long[]{defaultLong};

    public static final int constantOne = 1;
    public static final int constantOneAlt = 1;
    public static final int constantZero = 0;

    public final int[] getValues() {
        return defaultIntArray;
    }

    public final long[] getTimes() {
        return defaultLongArray;
    }

    public static Class loadClass(String className) {
        try {
            // The package prefix is prepended, so callers pass only the simple class name.
            return Class.forName("unnamed." + className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public final int indexOf(String fieldName) {
        try {
            // The class is looked up on the first call and kept in the static cachedClass for
            // later calls.
            Class targetClass = cachedClass == null ? (cachedClass = loadClass("kt")) : cachedClass;
            Field field = targetClass.getField(fieldName);
            return field.getInt(null);
        } catch (Exception ignored) {
            return -1;
        }
    }
} // end class kt

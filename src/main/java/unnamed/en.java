/*
 * Exposes fixed int and long arrays through the ValueSource methods and lets callers read this
 * class's public int constants by name through reflection.
 */
package unnamed;


import java.lang.reflect.Field;

public class en implements ValueSource {
    public static final int LEVEL_ZERO = 0;

    public static final int[] INT_VALUES = { 0, 1 };
    public static final long[] LONG_VALUES = { 0L, 0L };

    public static final int LEVEL_COUNT = 2;
    public static final int CAPACITY = 2;

    public static final int FLAG_NONE = 0;
    public static final int FLAG_SET = 1;

    public static final long COUNT_A = 0;
    public static final long COUNT_B = 0;

    public static Class selfClass;

    // Reads a public int constant of this class by field name; -1 if it cannot be read.
    public final int indexOf(final String name) {
        try {
            Class clazz;
            if (null == selfClass)
                selfClass = loadClass("en");
            clazz = selfClass;
            final Field field = clazz.getField(name);
            return field.getInt((null));
        } catch (final Exception e) {
        }
        return -1;
    }

    public final int[] getValues() {
        // Returns the static array itself, so a change made by one caller is seen by every later
        // caller.
        return INT_VALUES;
    }

    public final long[] getTimes() {
        return LONG_VALUES;
    }

    public static Class loadClass(final String name) {
        try {
            return Class.forName("unnamed." + name);
        } catch (final ClassNotFoundException cnfe) {
            // Turns a missing class into an Error, which indexOf's catch of Exception does not
            // intercept.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}

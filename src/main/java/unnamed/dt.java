/*
 * Supplies fixed int and long tables through ValueSource and maps a field name to its int value by
 * reflection.
 */
package unnamed;


import java.lang.reflect.Field;

// Constants are read by field name through reflection, so their names must stay.
public class dt implements ValueSource {
    public static final int a = 0;
    public static final int b = 1;
    public static final long c = 0L;
    public static final long d = 0L;

    public static final int[] intValues = {
        0,
        1,
    };

    public static final long[] longValues = {
        0L,
        0L,
    };

    public static final int g = 2;
    public static final int h = 2;
    public static final int i = 0;

    /**
     * Returns the int value of the public field named key. Unknown names, and fields getInt cannot
     * read such as the long fields and the arrays, give -1; for example, "g" gives 2 and "c" gives
     * -1.
     */
    public final int indexOf(String key) {
        int ret = -1;
        try {
            final Field field = (ownerClass == null ? (ownerClass = loadClass("dt")) : ownerClass).getField(key);
            ret = field.getInt(null);
        } catch (Exception ignored) {
        }
        return ret;
    }

    /**
     * Returns the shared array itself, so a caller's changes are seen by every later caller.
     */
    public final int[] getValues() {
        return intValues;
    }

    public final long[] getTimes() {
        return longValues;
    }

    public static Class ownerClass;

    /**
     * A missing class surfaces as NoClassDefFoundError, which indexOf's catch of Exception does
     * not absorb.
     */
    public static Class loadClass(String name) {
        try {
            return Class.forName("unnamed." + name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

/*
 * Serves a fixed value table {0, 1} and a time table {0, 0} through ValueSource, and lets callers
 * read any of its public static int constants by name. indexOf loads this class through loadClass,
 * caches it in loaderClass and returns -1 on any failure.
 */
package unnamed;


import java.lang.reflect.Field;

// The constant names are looked up reflectively by indexOf
public class bm implements ValueSource {
    
    public static final int a = 0;
    public static final int b = 1;
    public static final long c = 0L;
    public static final long d = 0L;
    public static final int[] e = new int[] { a, b };
    public static final long[] f = new long[] { c, d };
    public static final int g = 2;
    public static final int h = 2;
    public static final int i = 0;
    public static Class loaderClass; // used to look up mapping class

    /**
     * Only int-readable fields succeed: indexOf("g") gives 2, while "c" (a long) or "e" (an array)
     * make getInt throw and give -1.
     */
    public final int indexOf(String s) {
        try {
            Class mappingClass = (loaderClass == null) ? (loaderClass = bm.loadClass("bm")) : (loaderClass);
            Field field = mappingClass.getField(s);
            return field.getInt(null);
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Returns the shared static array itself, so a caller that writes into it changes it for every
     * user.
     */
    public final int[] getValues() {
        return e;
    }

    public final long[] getTimes() {
        return f;
    }

    public static Class loadClass(String s) {
        try {
            return Class.forName("unnamed." + s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

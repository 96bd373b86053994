/*
 * Implements ValueSource with one int value of 0 and one long time of 0. indexOf reads a public
 * static int field by name through reflection and caches the Class in h on first use. A field that
 * is missing, or is long or an array, yields -1. So "a" gives 0, "e" gives 1 and "b" gives -1.
 */
package unnamed;


// Field names are looked up by reflection in indexOf.
public class dh implements ValueSource {
    public static final int a = 0;
    public static final long b = 0L;
    public static final int[] c = new int[] { a };
    public static final long[] d = new long[] { b };
    public static final int e = 1;
    public static final int f = 1;
    public static final int g = 0;

    public dh() {
        super();
    }

    public final int indexOf(String constantName) {
        try {
            return (h == null ? (h = loadClass("dh")) : h).getField(constantName)
                    .getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }

    public final int[] getValues() {
        return c;
    }

    public final long[] getTimes() {
        return d;
    }

    public static Class h;
    public static Class loadClass(String className) {
        try {
            return Class.forName("unnamed." + className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

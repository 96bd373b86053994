/*
 * Implements ValueSource with two fixed int values and two long times; the ints are 0 and 1 and
 * both times are 0. indexOf finds a public static field by name through reflection and returns its
 * int value, or -1 if the lookup or conversion fails. The Class object is loaded on first use and
 * cached in the static field j.
 */
package unnamed;


// Field names are looked up by reflection in indexOf.
public class dg implements ValueSource {
    public static final int a = 0;
    public static final int b = 1;
    public static final long c = 0L;
    public static final long d = 0L;
    public static final int[] e = new int[] { a, b };
    public static final long[] f = new long[] { c, d };
    public static final int g = 2;
    public static final int h = 2;
    public static final int i = 0;

    public dg() {
        super();
    }

    public final int indexOf(String constantName) {
        try {
            // Asking for a long or array field such as c or e makes getInt throw, giving -1. A
            // missing class raises NoClassDefFoundError, which is not caught here.
            return (j == null ? (j = loadClass("dg")) : j).getField(constantName)
                    .getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }

    public final int[] getValues() {
        return e;
    }

    public final long[] getTimes() {
        return f;
    }

    public static Class j;
    public static Class loadClass(String className) {
        try {
            return Class.forName("unnamed." + className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

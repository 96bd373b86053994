/*
 * Supplies fixed constants through ValueSource: indexOf returns the int value of the public static
 * field named by its argument, or -1, caching the class on first use. getValues and getTimes
 * return the shared static arrays e and f.
 */
package unnamed;


// The class and its constant names are resolved by name through reflection.
public class cs implements ValueSource {
    public static final int a = 0;
    public static final int b = 1;
    public static final long c = 0L;
    public static final long d = 0L;
    public static final int[] e = new int[]{0, 1};
    public static final long[] f = new long[]{0L, 0L};
    public static final int g = 2;
    public static final int h = 2;
    public static final int i = 0;
    public static Class lookupClass;

    public final int indexOf(String feldname) {
        try {
            if (lookupClass == null) {
                lookupClass = loadClass("cs");
            }
            // getInt fails on long or array fields, so indexOf("g") gives 2 but indexOf("c") gives
            // -1.
            return lookupClass.getField(feldname).getInt(null);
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

    public static Class loadClass(String name) {
        try {
            return Class.forName("unnamed." + name);
        } catch (ClassNotFoundException e) {
            // Thrown as an Error, so the catch in indexOf does not turn it into -1.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

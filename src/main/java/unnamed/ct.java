/*
 * Supplies fixed constants through ValueSource: indexOf returns the int value of the public static
 * field named by its argument, or -1, and getValues and getTimes return the one-element arrays c
 * and d.
 */
package unnamed;


// The class and its constant names are resolved by name through reflection.
public class ct implements ValueSource {
    public static final int a = 0;
    public static final long b = 0L;
    public static final int[] c = new int[]{0};
    public static final long[] d = new long[]{0L};
    public static final int e = 1;
    public static final int f = 1;
    public static final int g = 0;
    public static Class lookupClass;

    public final int indexOf(String feldname) {
        try {
            if (lookupClass == null) {
                lookupClass = loadClass("ct");
            }
            // indexOf("e") gives 1, while indexOf("b") gives -1 because b is a long.
            return lookupClass.getField(feldname).getInt(null);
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

    public static Class loadClass(String name) {
        try {
            return Class.forName("unnamed." + name);
        } catch (ClassNotFoundException e) {
            // This Error escapes indexOf's catch instead of becoming -1.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

/*
 * Implements ValueSource with fixed one-element data: getValues and getTimes return static arrays
 * holding a single zero. indexOf looks up a public static int constant of this class by name
 * through reflection, caching the Class in ownClass.
 */
package unnamed;


public class jx implements ValueSource {
    public static final int INT_ZERO = 0;
    public static final long LONG_ZERO = 0;
    public static final int[] intValues = { INT_ZERO };
    public static final long[] longValues = { LONG_ZERO };
    public static final int INT_COUNT = 1;
    public static final int LONG_COUNT = 1;
    public static final int RESERVED = 0;
    public static Class ownClass;

    // Reads the named public static int field of this class; -1 if it cannot be read.
    public final int indexOf(String constName) {
        try {
            jx.ownClass = jx.ownClass != null ?
                    jx.ownClass : jx.loadClass("jx");
            // indexOf("INT_COUNT") returns 1. An unknown name, or a long field such as LONG_ZERO
            // that getInt cannot read as an int, lands in the catch and gives -1.
            return jx.ownClass.getField(constName).getInt(null);
        }
        catch (Exception ex) {
            return -1;
        }
    }

    public final int[] getValues() {
        return intValues;
    }

    public final long[] getTimes() {
        return longValues;
    }

    public static Class loadClass(String className) {
        try {
            return Class.forName("unnamed." + className);
        }
        catch (ClassNotFoundException ex) {
            // Rethrown as an Error, which the catch of Exception in indexOf does not intercept.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}

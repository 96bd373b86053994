/*
 * A ValueSource whose getValues returns a single int 0 and whose getTimes returns a single long 0.
 * indexOf reads a public static int constant of this class by name through reflection. The class
 * object is cached in holderClass on the first lookup.
 */
package unnamed;


public class bg implements ValueSource {
    public static final int FLAG_ZERO = 0;
    public static final long FLAG_ZERO_LONG = 0L;
    /**
     * getValues returns this same array object on every call, so a change to it is seen by all
     * callers.
     */
    public static final int[] ZERO_INT_ARRAY = {FLAG_ZERO};
    public static final long[] ZERO_LONG_ARRAY = {FLAG_ZERO_LONG};
    public static final int FLAG_ON = 1;
    public static final int MODE_ON = 1;
    public static final int FLAG_OFF = 0;

    /**
     * indexOf("FLAG_OFF") returns 0. An unknown name, or a field that getInt cannot read, such as
     * FLAG_ZERO_LONG or an array, throws inside the try and returns -1.
     */
    public final int indexOf(String constantName) {
        try {
            // Reads a public static int field of this class by its name
            Class targetClass = holderClass == null ? (holderClass = loadClassByName("bg")) : holderClass;
            return targetClass.getField(constantName).getInt(null);
        } catch (Exception _ex) {
            return -1;
        }
    }

    public final int[] getValues() {
        return ZERO_INT_ARRAY;
    }

    public final long[] getTimes() {
        return ZERO_LONG_ARRAY;
    }

    /**
     * A missing class surfaces as NoClassDefFoundError, which is an Error and so is not caught by
     * indexOf's catch of Exception.
     */
    public static Class loadClassByName(String className) {
        try {
            return Class.forName("unnamed." + className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static Class holderClass;
}

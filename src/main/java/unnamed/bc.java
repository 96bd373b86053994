/*
 * A ValueSource with two int values, 0 and 1, and two long times, both 0. indexOf reads a public
 * static int constant of this class by name through reflection. The class object is cached in
 * holderClass on the first lookup.
 */
package unnamed;


public class bc implements ValueSource {

    public static final int ZERO_INT = 0;
    public static final int ONE_INT = 1;
    public static final long ZERO_LONG = 0L;
    public static final long DEFAULT_LONG = 0L;
    
    /**
     * getValues and getTimes return these same array objects on every call, so a change to them is
     * seen by all callers.
     */
    public static final int[] INT_VALUES = {ZERO_INT, ONE_INT};
    public static final long[] LONG_VALUES = {ZERO_LONG, DEFAULT_LONG};
    public static final int INT_COUNT = 2;
    public static final int LONG_COUNT = 2;
    public static final int DEFAULT_INDEX = 0;

    /**
     * The local variable shadows the static field, so the field is named through the class.
     * indexOf("ONE_INT") returns 1. A long or array field, such as ZERO_LONG, or an unknown name,
     * returns -1.
     */
    public final int indexOf(String name) {
        try {
            // Reads a public static int field of this class by its name
            Class holderClass = bc.holderClass
                == null ? (bc.holderClass
                           = loadClass("bc")) : bc.holderClass;
            return holderClass.getField(name).getInt(null);
        } catch (Exception _ex) {
            return -1;
        }
    }

    @Override
    public final int[] getValues() {
        return INT_VALUES;
    }

    @Override
    public final long[] getTimes() {
        return LONG_VALUES;
    }

    /**
     * A missing class surfaces as NoClassDefFoundError, which is an Error and so is not caught by
     * indexOf's catch of Exception.
     */
    public static Class loadClass(String className) {
        try {
            return Class.forName("unnamed." + className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static Class holderClass;
}

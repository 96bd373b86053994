/*
 * Fixed ValueSource: getValues always returns the shared array {0} and getTimes the array {0L},
 * while indexOf reads a public static int constant of this class by name through reflection.
 */
package unnamed;

import java.lang.reflect.Field;

public class pc implements ValueSource {
    public static final int DEFAULT_VALUE = 0;
    public static final long DEFAULT_LONG = 0;
    public static final int[] DEFAULT_INT_ARRAY = {DEFAULT_VALUE};
    public static final long[] DEFAULT_LONG_ARRAY = {DEFAULT_LONG};
    
    public static final int ONE = 1;
    public static final int ACTIVE = ONE;
    public static final int INACTIVE = DEFAULT_VALUE;
    
    public static Class cachedClass = null;
    
    /**
     * A missing class is rethrown as NoClassDefFoundError, an Error, so the catch in indexOf does
     * not swallow it.
     */
    public static Class loadTargetClass(String p) {
        try {
            return Class.forName("unnamed." + p);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * ACTIVE gives 1 and INACTIVE 0; an unknown name, or a long or array field such as
     * DEFAULT_LONG, fails and yields -1. The class is looked up once and cached.
     */
    public final int indexOf(String fieldName) {
        int result = -1;
        try {
            if (cachedClass == null) cachedClass = loadTargetClass("pc");
            Field field = cachedClass.getField(fieldName);
            result = field.getInt(null);
        } catch (Exception e) {}
        return result;
    }
    
    public final int[] getValues() {
        return DEFAULT_INT_ARRAY;
    }
    
    public final long[] getTimes() {
        return DEFAULT_LONG_ARRAY;
    }
}

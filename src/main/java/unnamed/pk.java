/*
 * Fixed ValueSource: getValues always returns the shared pair {0, 1} and getTimes the pair {0L,
 * 0L}, while indexOf reads a public static int constant of this class by name through reflection.
 */
package unnamed;

import java.lang.reflect.Field;

public class pk implements ValueSource {
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final long FIRST_LONG = 0;
    public static final long SECOND_LONG = 0;
    public static final int[] INT_PAIR = {FIRST, SECOND};
    public static final long[] LONG_PAIR = {FIRST_LONG, SECOND_LONG};
    
    public static final int COUNT = 2;
    public static final int SIZE = COUNT;
    public static final int START = FIRST;
    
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
     * SIZE and COUNT give 2 and START gives 0; SECOND_LONG is a long and INT_PAIR an array, so
     * both fail and -1 comes back. The class is looked up once and cached.
     */
    public final int indexOf(String fieldName) {
        int result = -1;
        try {
            if (cachedClass == null) cachedClass = loadTargetClass("pk");
            Field field = cachedClass.getField(fieldName);
            result = field.getInt(null);
        } catch (Exception e) {}
        return result;
    }
    
    public final int[] getValues() {
        return INT_PAIR;
    }
    
    public final long[] getTimes() {
        return LONG_PAIR;
    }
}

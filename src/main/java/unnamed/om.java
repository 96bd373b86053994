/*
 * Serves a fixed ValueSource whose getValues is {0} and getTimes is {0L}; indexOf reads its int
 * constants reflectively.
 */
package unnamed;

import java.lang.reflect.Field;

public class om implements ValueSource {
    public static final int a = 0;
    public static final long b = 0L;
    public static final int[] c = new int[]{a};
    public static final long[] d = new long[]{b};
    public static final int e = 1;
    public static final int f = 1;
    public static final int g = 0;
    
    /**
     * A missing class becomes NoClassDefFoundError, an Error that escapes indexOf's catch of
     * Exception.
     */
    public static Class loadClass(String paramString) {
    try {
        return Class.forName("unnamed." + paramString);
    } catch (ClassNotFoundException localClassNotFoundException) {
        throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
}

public static Class h;

// Reads one of this class's public int constants by name; -1 if there is none.
public final int indexOf(String paramString) {
    try {
        // The class is cached in h after the first call; non-int fields make getInt throw, so "b"
        // gives -1 and "e" gives 1.
        Class localClass = h == null ? (h = loadClass("om")) : h;
        Field localField = localClass.getField(paramString);
        return localField.getInt(null);
    } catch (Exception localException) {
        return -1;
    }
}

public final int[] getValues() {
    return c;
}

public final long[] getTimes() {
    return d;
}

}

/*
 * Serves a fixed two-entry ValueSource with getValues {0, 1} and getTimes {0L, 0L}; indexOf reads
 * its int constants by reflection.
 */
package unnamed;

import java.lang.reflect.Field;

public class p implements ValueSource {
    public static final int a = 0;
    public static final int b = 1;
    public static final long c = 0L;
    public static final long d = 0L;
    public static final int[] e = new int[]{a, b};
    public static final long[] f = new long[]{c, d};
    public static final int g = 2;
    public static final int h = 2;
    public static final int i = 0;
    
    /**
     * A lookup failure becomes NoClassDefFoundError, an Error that indexOf's catch of Exception
     * does not stop.
     */
    public static Class loadClass(String paramString) {
    try {
        return Class.forName("unnamed." + paramString);
    } catch (ClassNotFoundException localClassNotFoundException) {
        throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
}

public static Class j;

// Reads one of this class's public int constants by name; -1 if there is none.
public final int indexOf(String paramString) {
    try {
        // j holds the class after the first call; long, array and Class fields make getInt throw,
        // so "b" gives 1, "d" gives -1 and "h" gives 2.
        Class localClass = j == null ? (j = loadClass("p")) : j;
        Field localField = localClass.getField(paramString);
        return localField.getInt(null);
    } catch (Exception localException) {
        return -1;
    }
}

public final int[] getValues() {
    return e;
}

public final long[] getTimes() {
    return f;
}

}

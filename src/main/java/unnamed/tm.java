/*
 * Supplies ValueSource tables of one entry: value 0 in c and time 0 in d, with e holding the
 * count, 1. indexOf reads a public static int field by name through reflection, so indexOf("f")
 * gives 1.
 */
package unnamed;


public class tm implements ValueSource {
    public static final int a = 0 ;
    public static final long b = 0;
    public static final int[] c = { a };
    public static final long[] d = { b };
    public static final int e = c.length;
    public static final int f = a + 1;
    public static final int g = a;
    
    /**
     * Reading a long field such as b throws, and that is caught as -1.
     */
    public final int indexOf(String keyName) {
        int indicatorIndex = -1;
        try {
            indicatorIndex = ((h == null) ? (h = loadClass("tm")) : h).getField(keyName).getInt(null);
        } catch (Exception ignored) {
        }
        return indicatorIndex;
    }
    
    public final int[] getValues() {
        return c;
    }
    
    public final long[] getTimes() {
        return d;
    }
    
    public static Class loadClass(String name) {try {return Class.forName("unnamed." + name);} catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}}
    public static Class h;
}

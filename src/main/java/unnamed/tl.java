/*
 * Supplies fixed ValueSource tables: values 0 and 1 in e, paired with times 0 and 10135125000 in
 * f, and g holding the count, 2. indexOf reads a public static int field of this class by name, so
 * indexOf("h") gives 2.
 */
package unnamed;


public class tl implements ValueSource {
    public static final int a = 0;
    public static final int b = 1;
    public static final long c = 0;
    public static final long d = 10135125000L;
    public static final int[] e = { a, b };
    public static final long[] f = { c, d };
    public static final int g = e.length;
    public static final int h = a + 2;
    public static final int i = a;
    
    /**
     * An unknown name, or a long field such as d, is caught and gives -1.
     */
    public final int indexOf(String keyName) {
        int indicatorIndex = -1;
        try {
            indicatorIndex = ((j == null) ? (j = loadClass("tl")) : j).getField(keyName).getInt(null);
        } catch (Exception ignored) {
        }
        return indicatorIndex;
    }
    
    public final int[] getValues() {
        return e;
    }
    
    public final long[] getTimes() {
        return f;
    }
    
    public static Class loadClass(String name) {try {return Class.forName("unnamed." + name);} catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}}
    public static Class j;
}

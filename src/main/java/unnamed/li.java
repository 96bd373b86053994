/*
 * Exposes a two-entry ValueSource table, values {0, 1} with times {0L, 0L}, plus lookup of its int
 * constants by name.
 */
package unnamed;


public class li implements ValueSource {
    public static final int a = 0;
    public static final int b = 1;
    public static final long c = 0L;
    public static final long d = 0L;
    public static final int[] e = new int[] { 0, 1 };
    public static final long[] f = new long[] { 0L, 0L };
    public static final int g = 2;
    public static final int h = 2;
    public static final int i = 0;
    
    public li() {
    }
    
    /**
     * The Class is cached in j. For example, b gives 1 and h gives 2. The long fields c and d, the
     * arrays e and f, the Class field j and unknown names give -1.
     */
    public final int indexOf(String p_fieldName) {
        try {
            Class cls = j != null ? j : (j = loadClass("li"));
            return cls.getField(p_fieldName).getInt(null);
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Returns the shared static array; writes by a caller affect every user.
     */
    public final int[] getValues() {
        return li.e;
    }

    public final long[] getTimes() {
        return li.f;
    }

    public static java.lang.Class j;

    public static java.lang.Class loadClass(java.lang.String className)
    {
        try
        {
            return Class.forName("unnamed." + className);
        }
        catch (java.lang.ClassNotFoundException cnfe)
        {
            throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
        }
    }
}

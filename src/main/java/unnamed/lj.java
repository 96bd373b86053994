/*
 * Provides a one-entry ValueSource table, {0} and {0L}, and reads its public int constants back by
 * field name.
 */
package unnamed;


public class lj implements ValueSource {
    public static final int a = 0;
    public static final long b = 0L;
    public static final int[] c = new int[] { 0 };
    public static final long[] d = new long[] { 0L };
    public static final int e = 1;
    public static final int f = 1;
    public static final int g = 0;
    
    public lj() {
    }

    /**
     * Caches the Class in h on first call. Int fields return their value, e.g. f gives 1. Any
     * other or missing field gives -1, while a NoClassDefFoundError from loadClass is not caught.
     */
    public final int indexOf(String p_fieldName) {
        try {
            Class cls = h != null ? h : (h = loadClass("lj"));
            return cls.getField(p_fieldName).getInt(null);
        } catch (Exception ex) {
            return -1;
        }
    }

    public final int[] getValues() {
        return lj.c;
    }

    public final long[] getTimes() {
        return lj.d;
    }

    public static java.lang.Class h;

    /**
     * Loads the named class from package unnamed and converts ClassNotFoundException into
     * NoClassDefFoundError.
     */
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

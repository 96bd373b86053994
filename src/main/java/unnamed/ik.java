/*
 * Supplies a fixed ValueSource whose values are {a, b} and whose times are {c, d}, and looks up a
 * constant's value by field name.
 */
package unnamed;


public class ik
    implements ValueSource
{
    // These field names are looked up reflectively by indexOf(String).
    public static final int a = 0;
    public static final int b = 1;
    public static final long c = 0L;
    public static final long d = 7007000000L;
    public static final int[] e = { a, b };
    public static final long[] f = { c, d };
    public static final int g = 2;
    public static final int h = 2;
    public static final int i = 0;
    public static Class sourceClass;

    /**
     * Reads the named public static int field, caching the class; an unknown name or a long field
     * yields -1.
     */
    public final int indexOf(String name)
    {
        try
        {
            Class cls = sourceClass != null ? sourceClass : (sourceClass = loadClass("ik"));
            return cls.getField(name).getInt(null);
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    /**
     * Returns the static arrays themselves, so a caller's write changes them for later calls.
     */
    public final int[] getValues()
    {
        return e;
    }

    public final long[] getTimes()
    {
        return f;
    }

    public static Class loadClass(String name)
    {
        try
        {
            return Class.forName("unnamed." + name);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

/*
 * A constant ValueSource: getValues returns the one-element static array c and getTimes the array
 * d, both zero, and indexOf reads the int constants a, e, f and g by name.
 */
package unnamed;


import java.lang.reflect.Field;

public class km
implements ValueSource
{

    public static final int a = 0;
    public static final long b = 0L;
    public static final int c[] = { 0 };
    public static final long d[] = { 0L };
    public static final int e = 1;
    public static final int f = 1;
    public static final int g = 0;
    public static Class h = null;

    // Reads a public int constant of this class by field name; -1 if it cannot be read
    public final int indexOf(String variableName)
    {
        try {
            // Once loaded, the class stays cached in h. Array fields such as c cannot be read by
            // getInt and give -1, while indexOf("a") gives 0.
            Class clazz = h != null ? h : (h = loadClass("km"));
            Field field = clazz.getField(variableName);
            return field.getInt(null);
        }
        catch(Exception ex) {
            return -1;
        }
    }

    public final int[] getValues()
    {
        return c;
    }

    public final long[] getTimes()
    {
        return d;
    }

    public static Class loadClass(String className)
    {
        try {
            return Class.forName("unnamed." + className);
        }
        catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}

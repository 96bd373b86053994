/*
 * Constant value source: getValues and getTimes return shared one-element zero arrays, and indexOf
 * reads a public static int field of this class by name through reflection. The class object is
 * cached in the static lookupClass on first lookup.
 */
package unnamed;


public class fr
    implements ValueSource
{
    public static final int ZERO_INT = 0;
    public static final long ZERO_LONG = 0L;
    public static final int[] ZERO_INTS = {
        0
    };
    public static final long[] ZERO_LONGS = {
        0L
    };
    public static final int ONE_INT = 1;
    public static final int UNIT_INT = 1;
    public static final int NONE_INT = 0;
    public static Class lookupClass;

    public fr()
    {
    }

    /**
     * A null receiver reads the static field, e.g. indexOf("NONE_INT") gives 0. Unknown or non-int
     * names give -1.
     */
    public final int indexOf(String fieldName)
    {
        try
        {
            Class lookupClass = this.lookupClass;
            if(this.lookupClass == null)
                lookupClass = this.lookupClass = loadClass("fr");
            return lookupClass.getField(fieldName).getInt(null);
        }
        catch(Exception _ex)
        {
            return -1;
        }
    }

    public final int[] getValues()
    {
        return ZERO_INTS;
    }

    public final long[] getTimes()
    {
        return ZERO_LONGS;
    }

    public static Class loadClass(String name)
    {
        try{
            return Class.forName("unnamed." + name);
        }catch(ClassNotFoundException classnotfoundexception){
            // This Error is outside the Exception caught by indexOf.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}

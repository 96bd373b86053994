package unnamed;


/**
 * <p>Title: ms</p>
 * 
 * <p>Description: Int constants that are read by field name.</p>
 */
public class ms implements ValueSource {

    public static final int a = 0;
    public static final long b = 0L;    
    public static final int[] c = new int[] {0};
    public static final long[] d = new long[] {0L};
    
    public static final int e = 1;
    public static final int f = 1;
    public static final int g = 0;
        
    public static Class cachedClass;

    public ms() {
        super();
    }
    /**
     * Returns the value of the named int field of this class.
     * @param key
     * @return the value, or -1 if it cannot be read
     */
    public final int indexOf(String key) {
        try  {
            // The class is looked up on the first call and then cached. A name that is missing or
            // not an int field, such as b, c or d, returns -1.
            return (cachedClass == null ? cachedClass = ms.loadClass("ms") : cachedClass).getField(key).getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }
    /**
     * @see ValueSource#getValues()
     */
    public final int[] getValues() {
        // Returns the shared static array itself, so a caller that writes to it changes it for
        // every caller.
        return c;
    }
    /**
     * @return long[]
     */
    public final long[] getTimes() {
        return d;
    }
    /**
     * @param CN
     * @return
     */
    public static Class loadClass(String CN) {
        try  {
            // Resolves the name inside this package. A missing class becomes NoClassDefFoundError,
            // which is an Error, so indexOf does not catch it.
            return Class.forName("unnamed." + CN);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

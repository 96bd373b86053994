/*
 * Implements ValueSource with fixed constants. getValues returns the static array e ({0, 1}) and
 * getTimes returns f ({0, 0}), both as the shared instances. indexOf reads a public static field
 * by name through reflection and caches the class once loaded.
 */
package unnamed;


public class ls implements ValueSource {

	public static final int a = 0;
	public static final int b = 1;
	public static final long c = 0L;
	public static final long d = 0L;
	public static final int[] e = new int[]{ 0, 1 };
	public static final long[] f = new long[]{ 0L, 0L };
    public static final int g = 2;
    public static final int h = 2;
	public static final int i = 0;
    public static Class cachedClass;

    /**
     * Returns -1 on any failure. "b" gives 1, but long fields such as "d" give -1 because getInt
     * cannot narrow them.
     */
    public final int indexOf(String s) {
    	try {
	      return (cachedClass == null ? cachedClass = loadClass("ls") : 
	    	  cachedClass).getField(s).getInt(null);
	    } catch (Exception exception) {
	      // Exception ignored
	    }
	    return -1;
    }

    public final int[] getValues() {
    	return e;
    }

    public final long[] getTimes() {
    	return f;
    }

    public static Class loadClass(String s) {
    	try {
    		return Class.forName("unnamed." + s);
    	} catch (ClassNotFoundException classnotfoundexception) {
    		throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    	}
    }
}

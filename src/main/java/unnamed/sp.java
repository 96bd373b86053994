/*
 * Constant table behind ValueSource: indexOf finds a public static field of this class by name
 * through reflection and returns it as an int, and getValues and getTimes return the static arrays
 * i and j.
 */
package unnamed;


public class sp implements ValueSource
{
	public final int indexOf(String constantName)
	{
		int result;
		try {
			if (callbacks == null) {
				callbacks = loadClass("sp");
			}
			java.lang.reflect.Field f = callbacks.getField(constantName);
			// getInt cannot narrow a long or read an array, so indexOf("b") gives 1 but "e" or "i"
			// gives -1, as does a missing name.
			result = f.getInt(null);
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}
	
	public final int[] getValues()
	{
		return i;
	}
	
	public final long[] getTimes()
	{
		return j;
	}
	
    // Resolved by name through indexOf
    public static final int a = 0;
    public static final int b = 1;
    public static final int c = 2;
    public static final int d = 3;

    public static final long e = 0L;
    public static final long f = 0L;
    public static final long g = 0L;
    public static final long h = 0L;
    public static final int[] i = {0, 1, 2, 3};
    public static final long[] j = {0L, 0L, 0L, 0L};

	public static final int k = 4;
	public static final int l = 4;
	public static final int m = 0;
	public static Class callbacks;
	
	public static Class loadClass(String className)
	{
		Class res;
		try {
			res = Class.forName("unnamed." + className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
		return res;
	}
}

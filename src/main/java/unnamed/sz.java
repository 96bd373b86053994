/*
 * Two-entry ValueSource table: indexOf looks up a public static field of this class by name via
 * reflection and returns its int value, while getValues and getTimes return the two-element arrays
 * e and f.
 */
package unnamed;


public class sz implements ValueSource
{
	public final int indexOf(String constantName)
	{
		int result;
		try {
			if (callbacks == null) {
				callbacks = loadClass("sz");
			}
			java.lang.reflect.Field f = callbacks.getField(constantName);
			// indexOf("b") gives 1; getInt fails on the longs c and d and on the arrays, so those
			// names and missing ones give -1.
			result = f.getInt(null);
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}
	
	public final int[] getValues()
	{
		return e;
	}
	
	public final long[] getTimes()
	{
		return f;
	}
	
    // Resolved by name through indexOf
    public static final int a = 0;
    public static final int b = 1;

    public static final long c = 0L;
    public static final long d = 0L;

    public static final int[] e = {0, 1};
    public static final long[] f = {0L, 0L};

	public static final int g = 2;
	public static final int h = 2;
	public static final int i = 0;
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

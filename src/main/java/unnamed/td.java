/*
 * One-entry ValueSource table: indexOf resolves a public static field of this class by name
 * through reflection and returns its int value, while getValues and getTimes return the
 * one-element arrays c and d.
 */
package unnamed;


public class td implements ValueSource
{
	public final int indexOf(String constantName)
	{
		int result;
		try {
			if (callbacks == null) {
				callbacks = loadClass("td");
			}
			java.lang.reflect.Field f = callbacks.getField(constantName);
			// indexOf("a") gives 0; the long b, the arrays c and d, and unknown names give -1.
			result = f.getInt(null);
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}
	
	public final int[] getValues()
	{
		return c;
	}
	
	public final long[] getTimes()
	{
		return d;
	}
	
    // Resolved by name through indexOf
    public static final int a = 0;

    public static final long b = 0L;

    public static final int[] c = {0};
    public static final long[] d = {0L};

	public static final int e = 1;
	public static final int f = 1;
	public static final int g = 0;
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

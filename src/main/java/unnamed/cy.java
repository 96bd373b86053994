/*
 * Provides constant ValueSource data: getValues and getTimes return one-element zero arrays, and
 * indexOf maps a public static field name of this class to its int value through cached
 * reflection.
 */
package unnamed;


public class cy implements ValueSource
{
	public static final int INT_ZERO = 0;
	public static final long LONG_ZERO = 0L;
	public static final int[] INT_ZERO_ARRAY = new int[] { 0 };
	public static final long[] LONG_ZERO_ARRAY = new long[] { 0L };

	public static final int INT_ONE = 1;
	public static final int INT_ONE_ALT = 1;
	public static final int INT_ZERO_ALT = 0;

	public static Class cachedClass;

	// Reads a public static int field of this class by name; -1 if it can't be read.
	public final int indexOf(String fieldName)
	{
		int result = -1;

		try
		{
			Class clazz = cachedClass == null
				? (cachedClass = loadClassByName("cy"))
				: cachedClass;

			// Only int-readable static fields succeed. "INT_ZERO_ALT" gives 0 and "INT_ONE_ALT"
			// gives 1, while "LONG_ZERO" cannot be narrowed by getInt and yields -1.
			result = clazz.getField(fieldName).getInt(null);
		}
		catch (Exception ex) { }

		return result;
	}

	public final int[] getValues()
	{
		return INT_ZERO_ARRAY;
	}

	public final long[] getTimes()
	{
		return LONG_ZERO_ARRAY;
	}

	public static Class loadClassByName(String className)
	{
		try
		{
			return Class.forName("unnamed." + className);
		}
		catch (ClassNotFoundException exception)
		{
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}
}

/*
 * Serves fixed constant tables through ValueSource: getValues returns the static array c and
 * getTimes returns d, without copying.
 */
package unnamed;


public class eb implements ValueSource {

	// field names are resolved at run time by indexOf
	public static Class h;
	public static final int a = 0;
	public static final long b = 0L;
	public static final int c[] = { 0 };
	public static final long d[] = { 0L };
	public static final int e = 1;
	public static final int f = 1;
	public static final int g = 0;

	public final int indexOf(final String methodName) {
		try {
			Class c = h;
			if(c == null) {
				// The Class is found once and kept in h for later calls.
				h = c = loadClass("eb");
			}
			// Reads the named public static int field; names of long, array or Class fields, or
			// unknown ones, give -1.
			return c.getField(methodName).getInt(null);
		} catch(Exception e) {
			// unknown or non-int field
		}
		return -1;
	}

	public final int[] getValues() {
		return c;
	}

	public final long[] getTimes() {
		return d;
	}

	public static Class loadClass(String className) {
		try {
			return Class.forName("unnamed." + className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

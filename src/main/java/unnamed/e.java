/*
 * Serves fixed constant tables through ValueSource: getValues and getTimes return the static
 * arrays e and f themselves.
 */
package unnamed;


public class e implements ValueSource {

	// field names are resolved at run time by indexOf
	public static Class j;
	public static final int a = 0;
	public static final int b = 1;
	public static final long c = 0L;
	public static final long d = 0L;
	public static final int e[] = { 0, 1 };
	public static final long f[] = { 0L, 0L };
	public static final int g = 2;
	public static final int h = 2;
	public static final int i = 0;

	public final int indexOf(final String methodName) {
		try {
			Class c = j;
			if(c == null) {
				// The class is looked up once and cached in j; loadClass turns a missing class
				// into NoClassDefFoundError.
				j = c = loadClass("e");
			}
			// Only int fields give a value; long, array or Class fields, and unknown names, throw
			// here and yield -1.
			return c.getField(methodName).getInt(null);
		} catch(Exception e) {
			// unknown or non-int field
		}
		return -1;
	}

	public final int[] getValues() {
		return e;
	}

	public final long[] getTimes() {
		return f;
	}

	public static Class loadClass(String className) {
		try {
			return Class.forName("unnamed." + className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

/*
 * A ValueSource holding one zero int and one zero time, returned as shared static arrays. indexOf
 * reads a public static int field of this class by name through reflection and returns -1 on any
 * failure. For example, "ONE" gives 1, while "ZERO_ARRAY" fails getInt and gives -1.
 */
package unnamed;


public class is implements ValueSource {

	public final int indexOf(String name) {
		try {
			Class cls = cached !=null?cached:(cached = loadClass("is"));
			return cls.getField(name).getInt(null);
		} catch (Exception ex) {
			return -1;
		}
	}

	/**
	 * Returns the shared array itself, so writing into it changes every later result.
	 */
	public final int[] getValues() {
		return ZERO_ARRAY;
	}

	public final long[] getTimes() {
		return ZERO_LONG_ARRAY;
	}

	// Constants
	public final static int ZERO = 0;

	public final static long ZERO_LONG = 0;

	public final static int[] ZERO_ARRAY = new int[] { ZERO };

	public final static long[] ZERO_LONG_ARRAY = new long[] { ZERO_LONG };

	public final static int ONE = 1;

	public final static int UNIT = 1;

	public final static int NONE = 0;

	public static Class cached;

	public static Class loadClass(String clsName) {
		try {
			return Class.forName("unnamed." + clsName);
		} catch (java.lang.ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}

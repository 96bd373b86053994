/*
 * A ValueSource returning values {0, 1} and times {0, 0} from shared static arrays. indexOf
 * resolves this class once, caches it in cached, and reads the named public static int field, for
 * example "TWO_INT" gives 2. A long or array field, or an unknown name, gives -1.
 */
package unnamed;


public class jc implements ValueSource {

	public final int indexOf(String name) {
		try {
			Class cls = cached !=null?cached:(cached = loadClass("jc"));
			return cls.getField(name).getInt(null);
		} catch (Exception ex) {
			return -1;
		}
	}

	/**
	 * Not a copy: callers share this static array.
	 */
	public final int[] getValues() {
		return ZERO_ONE_INT_ARRAY;
	}

	public final long[] getTimes() {
		return ZERO_LONG_ARRAY_PAIR;
	}

	// Constants
	public final static int ZERO = 0;

	public final static int ONE = 1;

	public final static long ZERO_LONG = 0;

	public final static int[] ZERO_ONE_INT_ARRAY = new int[] { ZERO, ONE };

	public final static long ZERO_LONG_B = 0;

	public final static long[] ZERO_LONG_ARRAY_PAIR = new long[] { ZERO_LONG,
			ZERO_LONG_B };

	public final static int TWO_INT = 2;

	public final static int TWO_COUNT = 2;

	public final static int NONE_INT = 0;

	public static Class cached;

	public static Class loadClass(String clsName) {
		try {
			return Class.forName("unnamed." + clsName);
		} catch (java.lang.ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}

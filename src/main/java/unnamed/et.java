/*
 * Provides a one-entry ValueSource table and the same reflective name-to-index lookup, resolved
 * against this class.
 */
package unnamed;


public class et implements ValueSource {

	public static final int INDEX_ZERO = 0;
	public static final long LONG_ZERO  = (long) 0;
	public static final int[] INT_VALUES = { INDEX_ZERO };
	public static final long[] LONG_VALUES = { LONG_ZERO };

	/**
	 * Both counts are one, matching the single entry in each array.
	 */
	public static final int INT_VALUE_COUNT = 1 + INDEX_ZERO;
	public static final int LONG_VALUE_COUNT = 1 + INDEX_ZERO;
	public static final int DEFAULT_INDEX = INDEX_ZERO;

	/**
	 * For example "INDEX_ZERO" gives 0, while an unknown name or an array field such as INT_VALUES
	 * gives -1.
	 */
	public final int indexOf(String code) {
		try {
			return (cachedClass == null ? (cachedClass = loadClass("et")) : cachedClass)
					.getField(code).getInt(null);
		} catch (Exception e) {
			return -1;
		}
	}

	public final int[] getValues() {
		return INT_VALUES;
	}

	public final long[] getTimes() {
		return LONG_VALUES;
	}

	public static Class loadClass(String name) {

		try {
			return Class.forName("unnamed." + name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public static Class cachedClass;
}

/*
 * Exposes a fixed two-entry table of int indexes and long values through ValueSource, and maps a
 * constant's name to its int value by reflection.
 */
package unnamed;


public class er implements ValueSource {

	public static final int INDEX_LOW = 0;
	public static final int INDEX_HIGH = INDEX_LOW + 1;
	public static final long LONG_LOW  = (long) 0;
	public static final long LONG_HIGH = (long) 0;
	public static final int[] INT_VALUES = { INDEX_LOW, INDEX_HIGH };
	public static final long[] LONG_VALUES = { LONG_LOW, LONG_HIGH };

	public static final int INT_VALUE_COUNT = 1 + INDEX_HIGH;
	public static final int LONG_VALUE_COUNT = INT_VALUE_COUNT;
	public static final int DEFAULT_INDEX = INDEX_LOW;

	/**
	 * Reads the public static int field named by code, so "INDEX_HIGH" gives 1; an unknown name,
	 * null, or a field that cannot be read as an int, such as LONG_LOW, gives -1.
	 */
	public final int indexOf(String code) {
		try {
			return (cachedClass == null ? (cachedClass = loadClass("er")) : cachedClass)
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

/*
 * Value source with two entries. getValues returns the shared array {0, 1}, getTimes returns the
 * shared array {0, 0}, and indexOf reads a public static field of this class by name through
 * reflection.
 */
package unnamed;


public class jq implements ValueSource {
	public static final int zeroInt = 0;
	public static final int oneInt = 1;
	public static final long _sZeroLong = 0;
	public static final long zeroLong2 = _sZeroLong;
	public static final int[] intValues = new int[] { zeroInt, oneInt };
	public static final long[] longValues = new long[] { _sZeroLong, zeroLong2 };
	public static final int two = 2;
	public static final int otherTwo = 2;
	public static final int zeroAlt = 0;
	
	public static Class cachedClass;
	
	public final int indexOf(String name) {
		try {
			if (cachedClass == null) {
				cachedClass = classForName("jq");
			}
			// indexOf("two") gives 2. Long fields such as zeroLong2, array fields and unknown
			// names throw here and yield -1.
			return cachedClass.getField(name).getInt(null);
		} catch (Exception ex) {
			return -1;
		}
	}
	
	public final int[] getValues() {
		return intValues;
	}
	
	public final long[] getTimes() {
		return longValues;
	}
	
	public static Class classForName(String pClassName) {
		try {
			return Class.forName("unnamed." + pClassName);
		} catch (ClassNotFoundException multiply) {
			throw new NoClassDefFoundError(multiply.getMessage());
		}
	}
}

/*
 * Constant value source. Both array getters return shared one-element arrays containing zero, and
 * indexOf finds a public static field of this class by name via reflection.
 */
package unnamed;


public class jp implements ValueSource {
	public static final int zeroInt = 0;
	public static final long zeroLong = 0;
	public static final int[] zeroInts = new int[] { 0 };
	public static final long[] zeroLongs = new long[] { 0 };
	public static final int one = 1;
	public static final int otherOne = 1;
	public static final int zeroAlt = 0;
	
	public static Class cachedClass;
	
	public final int indexOf(String name) {
		try {
			if (cachedClass == null) {
				cachedClass = classForName("jp");
			}
			// indexOf("one") gives 1. A long field, an array field or a name not declared here
			// throws inside getInt or getField and returns -1.
			return cachedClass.getField(name).getInt(null);
		} catch (Exception ex) {
			return -1;
		}
	}
	
	public final int[] getValues() {
		return zeroInts;
	}
	
	public final long[] getTimes() {
		return zeroLongs;
	}
	
	public static Class classForName(String pClassName) {
		try {
			return Class.forName("unnamed." + pClassName);
		} catch (ClassNotFoundException multiply) {
			throw new NoClassDefFoundError(multiply.getMessage());
		}
	}
}

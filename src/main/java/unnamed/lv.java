/*
 * Implements ValueSource with one-element constant arrays. getValues returns c ({0}) and getTimes
 * returns d ({0}), as the shared instances. indexOf reads a public static field by name through
 * reflection on this class, cached after first use.
 */
package unnamed;


public class lv implements ValueSource {

	public static final int a = 0;
	public static final long b = 0L;
	public static final int[] c = new int[]{ 0 };
	public static final long[] d = new long[]{ 0L };
    public static final int e = 1;
    public static final int f = 1;
	public static final int g = 0;
    public static Class cachedClass;

	public final int indexOf(String s) {
		try {
			// The class name passed to loadClass is built from the characters 'l' and 'v'. Any
			// lookup failure returns -1, so "e" gives 1 but the long "b" gives -1.
			return (cachedClass == null ? cachedClass = loadClass(new String(
					'l' + new String(new char[] { 'v' }))) : cachedClass)
					.getField(s).getInt(null);
		} catch (Exception exception) {
			// Exception ignored
		}
		return -1;
	}

	public final int[] getValues() {
		return c;
	}

	public final long[] getTimes() {
		return d;
	}

	public static Class loadClass(String s) {
		try {
			return Class.forName("unnamed." + s);
		} catch(ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}

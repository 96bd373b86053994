/*
 * Supplies constant zero-valued data through ValueSource and looks up int constants by name
 * through reflection, loading its own class once and caching it in a static field.
 */
package unnamed;


public class y
implements ValueSource {

  public final static int INT_ZERO = 0;
  public final static long LONG_ZERO = 0L;
  public final static int[] INT_ZEROS = new int[]{ 0 };
  public final static long[] LONG_ZEROS = new long[]{ 0L };

  public final static int INT_ONE = 1;
  public final static int INT_UNIT = 1;
  public final static int INT_ZERO_ALT = 0;

  // Reads a public static int field of this class by name; -1 if it cannot be read.
  public final int indexOf(String fieldName) {
    try {
      String name = "y";
      // The first call loads the class and stores it, and later calls reuse the cached Class.
      Class hostClass = lookupClass == null
          ? (lookupClass = loadClass(name))
          : lookupClass;
      return hostClass.getField(fieldName)
          .getInt(null);
    } catch (Exception fieldNotFound) {
      // Also reached for fields that exist but are not int, such as LONG_ZERO or INT_ZEROS.
      return -1;
    }
  }

  public final int[] getValues() {
    return INT_ZEROS;
  }

  public final long[] getTimes() {
    return LONG_ZEROS;
  }

  public static Class lookupClass;

  public static Class loadClass(String name) {
    try {
      return Class.forName("unnamed." + name);
    } catch (ClassNotFoundException bad) {
      throw new NoClassDefFoundError(bad.getMessage());
    }
  }
}

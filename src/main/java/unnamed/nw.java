/*
 * Returns the fixed one-entry arrays c {0} and d {0} through ValueSource without copying, and
 * resolves int constant names to their values by reflection.
 */
package unnamed;


public class nw implements ValueSource {
  public static final int a = 0x00000000;
  public static final long b = 0x0000000000000000L;

  public static final int[] c = new int[] {
    a
  };

  public static final long[] d = new long[] {
    b
  };

  public static final int e = 0x00000001;
  public static final int f = 1;
  public static final int g = 0;

  public static Class h;

  // os campos são procurados pelo nome via reflexão
  public final int indexOf(String name) {
    try {
      // Cached in h; getInt on the long b throws, so indexOf("b") returns -1.
      Class klass = (h == null) ? h = loadClassByName("nw") : h;
      return klass.getField(name).getInt(null);
    } catch (Exception e) {
      return -1;
    }
  }

  public final int[] getValues() {
    return c;
  }

  public final long[] getTimes() {
    return d;
  }

  public static Class loadClassByName(String className) {
    try {
      // A missing class is rethrown as NoClassDefFoundError rather than as a checked exception.
      return Class.forName("unnamed." + className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

/*
 * Serves four-entry tables, i {0, 1, 2, 3} and j {0, 0, 0, 0}, through ValueSource as the static
 * arrays themselves, and reads public static int constants by name.
 */
package unnamed;


public class o implements ValueSource {
  public static final int a = 0x00000000;
  public static final int b = 0x00000001;
  public static final int c = 0x00000002;
  public static final int d = 0x00000003;
  public static final long e = 0x0000000000000000L;
  public static final long f = 0x0000000000000000L;
  public static final long g = 0x0000000000000000L;
  public static final long h = 0x0000000000000000L;

  public static final int[] i = new int[] {
    a, b, c, d
  };

  public static final long[] j = new long[] {
    e, f, g, h
  };

  public static final int k = 4;
  public static final int l = 4;
  public static final int m = 0;

  public static Class n;

  // os campos são procurados pelo nome via reflexão
  public final int indexOf(String name) {
    try {
      // The Class is cached in n. indexOf("k") returns 4 and indexOf("d") returns 3, while the
      // long e or the array i returns -1 because getInt rejects them.
      Class klass = (n == null) ? n = loadClassByName("o") : n;
      return klass.getField(name).getInt(null);
    } catch (Exception e) {
      return -1;
    }
  }

  public final int[] getValues() {
    return i;
  }

  public final long[] getTimes() {
    return j;
  }

  public static Class loadClassByName(String className) {
    try {
      return Class.forName("unnamed." + className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

/*
 * Serves e {0, 1} and f {0, 0} through ValueSource as the static arrays themselves, and reads its
 * public static int constants by name.
 */
package unnamed;


public class ny implements ValueSource {
  public static final int a = 0x00000000;
  public static final int b = 0x00000001;
  public static final long c = 0x0000000000000000L;
  public static final long d = 0x0000000000000000L;

  public static final int[] e = new int[] {
    a, b
  };

  public static final long[] f = new long[] {
    c, d
  };

  public static final int g = 2;
  public static final int h = 2;
  public static final int i = 0;

  public static Class j;

  // os campos são procurados pelo nome via reflexão
  public final int indexOf(String name) {
    try {
      // The Class is fetched once into j. indexOf("h") returns 2 and indexOf("b") returns 1, while
      // the array name e or an unknown name returns -1.
      Class klass = (j == null) ? j = loadClassByName("ny") : j;
      return klass.getField(name).getInt(null);
    } catch (Exception e) {
      return -1;
    }
  }

  public final int[] getValues() {
    return e;
  }

  public final long[] getTimes() {
    return f;
  }

  public static Class loadClassByName(String className) {
    try {
      return Class.forName("unnamed." + className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

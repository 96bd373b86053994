/*
 * Serves a fixed two-entry value array built from a and b and a two-entry time array built from c
 * and d through ValueSource, and lets callers read its int constants by name through reflection.
 */
package unnamed;


import java.lang.reflect.Field;

public class hg implements ValueSource {

  public static Class cachedClass;

  /**
   * Prefixes the package name, so loadClass("hg") resolves unnamed.hg; a missing class becomes
   * NoClassDefFoundError.
   */
  public static Class loadClass(final String name) {
    try {
      return Class.forName("unnamed." + name);
    } catch (final ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // the public constants of this class are read by their names
  public final int indexOf(final String name) {
    try {
      // The first call loads the class and later calls reuse it. For example, indexOf("g") is 2,
      // while indexOf("d") gives -1 because d is a long, and indexOf("e") gives -1 because e is an
      // array.
      final Class clazz = (cachedClass != null) ? cachedClass
              : (cachedClass = loadClass("hg"));
      final Field field = clazz.getField(name);
      return field.getInt(null);
    } catch (final Exception e) {
      return -1;
    }
  }
  public static final int b = 1;
  public static final int a = 0;

  public static final int[] e = {
    a, b
  };

  /**
   * Returns {0, 1}, the shared static array itself, so a write through it is seen by every caller.
   */
  public final int[] getValues() {
    return e;
  }
  public static final long c = 0l;
  public static final long d = 43043000000l;

  public static final long[] f = {
    c, d
  };

  /**
   * Returns {c, d}, which is also the shared static array.
   */
  public final long[] getTimes() {
    return f;
  }
  public static final int g = 2;
  public static final int h = 2;
  public static final int i = 0;
}

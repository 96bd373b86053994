/*
 * Serves a fixed one-entry value array and time array through ValueSource, and lets callers read
 * its int constants by name through reflection.
 */
package unnamed;


import java.lang.reflect.Field;

public class hp implements ValueSource {

  public static Class cachedClass;

  /**
   * Prefixes the package name, so loadClass("hp") resolves unnamed.hp; a missing class becomes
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
      // The first call loads the class and later calls reuse it. A failure gives -1: indexOf("g")
      // is 0, but indexOf("b") fails because b is a long, and indexOf("c") fails because c is an
      // array.
      final Class clazz = (cachedClass != null) ? cachedClass
              : (cachedClass = loadClass("hp"));
      final Field field = clazz.getField(name);
      return field.getInt(null);
    } catch (final Exception e) {
      return -1;
    }
  }

  public static final int[] c = {
    0
  };

  /**
   * Returns the static array itself, so a write through it changes c for every caller.
   */
  public final int[] getValues() {
    return c;
  }

  public static final long[] d = {
    0l
  };

  public final long[] getTimes() {
    return d;
  }
  public static final int e = 1;
  public static final int g = 0;
  public static final long b = 0l;
  public static final int f = 1;
  public static final int a = 0;
}

/*
 * Serves a fixed two-entry table of int values and long times as a ValueSource, and maps a
 * constant's name to its int value through reflection.
 */
package unnamed;


import java.lang.reflect.Field;

public class ResourceIds implements ValueSource {

  // Field names are looked up by indexOf through reflection.
  public static final int a = 0;
  public static final int b = 1;
  public static final long c = 0L;
  public static final long d = 0L;
  public static final int[] e = { a, b };
  public static final long[] f = { c, d };
  public static final int g = 2;
  public static final int h = 2;
  public static final int i = 0;
  public static Class loader;


  /**
   * Any failure gives -1: indexOf("b") gives 1, while "z" (no such field) and "c" (a long, which
   * getInt rejects) both give -1.
   */
  public final int indexOf(String id) {
    try {
      Class cls = loader == null ? (loader = loadClass("ResourceIds")) : loader;
      Field field = cls.getField(id);
      int index = field.getInt(null);
      return index;
    } catch (Exception ex) {
      return -1;
    }
  }

  public final int[] getValues() {
    return e;
  }

  public final long[] getTimes() {
    return f;
  }

  public static Class loadClass(java.lang.String name) {
    try {
      return Class.forName("unnamed." + name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

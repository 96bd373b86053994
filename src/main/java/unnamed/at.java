/*
 * A one-entry value source returning a zero value and a zero time; indexOf reads a public int
 * constant by name through reflection and gives -1 for anything it cannot read as an int.
 */
package unnamed;

import java.lang.reflect.Field;


public class at
  implements ValueSource {
  public static final int defaultInt = 0;
  
  public static final long defaultLong = 0L;
  
  public static final int[] defaultIntArray = new int[] { 0 };
  
  public static final long[] defaultLongArray = new long[] { 0L };
  
  public static final int indexOne = 1;
  
  public static final int indexOneAlt = 1;
  
  public static final int indexZero = 0;
  
  public static Class cachedClass;
  
  @Override
  public final int indexOf(String name) {
    try {
      Field field;
      if (cachedClass != null) {
        field = cachedClass.getField(name);
      } else {
        // The class is cached after the first successful load.
        Class cls = loadClass("at");
        cachedClass = cls;
        field = cachedClass.getField(name);
      }
      return field.getInt(null);
    } catch (Exception e) {
      return -1;
    }
  }
  
  @Override
  public final int[] getValues() {
    // The returned array is the shared static one.
    return defaultIntArray;
  }
  
  @Override
  public final long[] getTimes() {
    return defaultLongArray;
  }
  
  /**
   * A missing class is reported as NoClassDefFoundError, an Error that the catch in indexOf lets
   * through.
   */
  public static Class loadClass(String className) {
    try {
      return Class.forName("unnamed." + className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}

/*
 * A single-entry value source whose value and time are both zero; indexOf looks up public int
 * constants by name through a class loaded once and cached.
 */
package unnamed;

import java.lang.reflect.Field;


public class an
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
      Field f;
      if (cachedClass != null) {
        f = cachedClass.getField(name);
      } else {
        // The first call loads the class by name and keeps it for reuse.
        Class cls = loadClass("an");
        cachedClass = cls;
        f = cachedClass.getField(name);
      }
      return f.getInt(null);
    } catch (Exception e) {
      return -1;
    }
  }
  
  @Override
  public final int[] getValues() {
    // The shared array is returned as is, so writing into it affects every caller.
    return defaultIntArray;
  }
  
  @Override
  public final long[] getTimes() {
    return defaultLongArray;
  }
  
  /**
   * Failure to load throws NoClassDefFoundError, which passes through indexOf's Exception catch.
   */
  public static Class loadClass(String className) {
    try {
      return Class.forName("unnamed." + className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}

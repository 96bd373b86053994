/*
 * A two-entry value source: getValues returns indices 0 and 1, and getTimes returns the matching
 * pair of times, 0 and 7007000000. indexOf resolves a named int constant by reflection.
 */
package unnamed;

import java.lang.reflect.Field;


public class ae
  implements ValueSource {
  public static final int zeroIndex = 0;
  
  public static final int oneIndex = 1;
  
  public static final long zeroLong = 0L;
  
  /**
   * This value exceeds the int range, so it is usable only through getTimes and never through
   * indexOf.
   */
  public static final long secondTime = 7007000000L;
  
  public static final int[] indexArray = new int[] { 0, 1 };
  
  public static final long[] longArray = new long[] { 0L, 7007000000L };
  
  /**
   * Equals the length of both arrays.
   */
  public static final int twoCount = 2;
  
  public static final int twoIndex = 2;
  
  public static final int zeroIndexAlt = 0;
  
  public static Class cachedClass;
  
  @Override
  public final int indexOf(String name) {
    try {
      Field f;
      if (cachedClass != null) {
        f = cachedClass.getField(name);
      } else {
        Class cls = loadClass("ae");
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
    // Shared static arrays are returned directly; the index and time arrays line up by position.
    return indexArray;
  }
  
  @Override
  public final long[] getTimes() {
    return longArray;
  }
  
  /**
   * Loading failures become NoClassDefFoundError, which indexOf's catch does not handle.
   */
  public static Class loadClass(String className) {
    try {
      return Class.forName("unnamed." + className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}

/*
 * Single-entry value source: getValues returns c with one int and getTimes returns d with one
 * long. indexOf fetches a public static int field by name through reflection, caching the class
 * after the first lookup. Any lookup failure returns -1.
 */
package unnamed;


public class ce implements ValueSource {
 public static final int a = 0x00;
 public static final long b = 0x0000000000000000L;
 public static final int[] c = { a };
 public static final long[] d = { b };

 public static final int e = 0x00000001;
 public static final int f = 0x00000001;
 public static final int g = 0x00000000;

 public static Class cachedClass = null;

 // Reads an int constant of this class by its field name, or -1.
 public final int indexOf(java.lang.String constName) {
  try {
   Class targetClass = ce.cachedClass;
   if (targetClass == null) {
    ce.cachedClass =
    ce.loadClass("ce");
    targetClass = ce.cachedClass;
   }
   return targetClass.getField(constName).getInt(null);
  }
  catch (java.lang.Exception ex) { }
  return -1;
 }

 public final int[] getValues() { return c; }

 public final long[] getTimes() { return d; }

 /**
  * Package name is prefixed. A missing class is rethrown as NoClassDefFoundError, which indexOf
  * does not catch.
  */
 public static Class loadClass(String targetClass) {
  try {
   return Class.forName("unnamed." + targetClass);
  } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
 } 
}

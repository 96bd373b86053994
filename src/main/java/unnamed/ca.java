/*
 * Fixed value source: getValues returns the two ints in e and getTimes returns the two longs in f.
 * indexOf looks up a public static int field of this class by name through reflection and caches
 * the class after the first call. Any failure, such as a missing or non-int field, yields -1.
 */
package unnamed;


public class ca implements ValueSource {
 public static final int a = 0x00;
 public static final int b = 0x01;
 public static final long c = 0x0000000000000000L;
 public static final long d = 0x0000000000000000L;
 public static final int[] e = { a, b };
 public static final long[] f = { c, d };

 public static final int g = 0x00000002;
 public static final int h = 0x00000002;
 public static final int i = 0x00000000;

 public static Class cachedClass = null;

 // Reads an int constant of this class by its field name, or -1.
 public final int indexOf(java.lang.String constName) {
  try {
   Class targetClass = ca.cachedClass;
   if (targetClass == null) {
    ca.cachedClass =
    ca.loadClass("ca");
    targetClass = ca.cachedClass;
   }
   return targetClass.getField(constName).getInt(null);
  }
  catch (java.lang.Exception ex) { }
  return -1;
 }

 public final int[] getValues() { return e; }

 public final long[] getTimes() { return f; }

 /**
  * Adds the package prefix. ClassNotFoundException is turned into NoClassDefFoundError, which
  * indexOf lets through.
  */
 public static Class loadClass(String targetClass) {
  try {
   return Class.forName("unnamed." + targetClass);
  } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
 } 
}

/*
 * Exposes a fixed set of constants as a ValueSource. indexOf looks up a public static field by
 * name through reflection, and getValues and getTimes return the one-element static arrays c and
 * d.
 */
package unnamed;


// The public fields are read by name through indexOf, so their names must stay as they are.
public class ml implements ValueSource {
   public static final int a = 0;
   public static final long b = 0L;
   public static final int[] c = new int[]{0};
   public static final long[] d = new long[]{0L};
   public static final int e = 1;
   public static final int f = 1;
   public static final int g = 0;
   public static Class thisClass;

   public final int indexOf( String name ) {
      try {
         // getInt succeeds only for int fields; an unknown name, the long field b or an array
         // field throws, and the catch turns that into -1. For example, indexOf("e") returns 1 and
         // indexOf("b") returns -1.
         return ( thisClass == null ? ( thisClass = loadClass("ml") ) : thisClass ).getField(name).getInt((Object)null);
      } catch ( Exception e ) {
         return -1;
      }
   }

   public final int[] getValues() {
      // Returns the same static array on each call, not a new one.
      return c;
   }

   public final long[] getTimes() {
      return d;
   }

   public static Class loadClass( String name ) {
      try {
         // Turns a ClassNotFoundException into a NoClassDefFoundError, so a missing class fails as
         // an error rather than a checked exception.
         return Class.forName("unnamed." + name);
      } catch ( ClassNotFoundException e ) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}

package unnamed;

import java.lang.reflect.Field;

public class ii implements ValueSource 
 {
     public static final int a = 0;
     public static final long b = 0;
     public static final int [] c = new int[]{a};
     public static final long[] d = new long[]{b};
     public static final int e = 1;
     public static final int f = e;
     public static final int g = 0;
     public static Class constantsClass;

     /**
      * Looks up the value of a public static int field of this class by name.
      * @param name name of the field
      * @return The constant value matching this name, or -1 if it cannot be read
      */
     public final int indexOf(String name)
       {    	        	
         try {                
                if(constantsClass == null)
                 {
                    constantsClass = loadClass("ii");
                 }                
                Field f = constantsClass.getField(name);
                int i = f.getInt(null);
                return i;            
         } catch (Exception nsfe) { }        
         return -1;    	                  
       }
     
     public final int[] getValues() { return c; }

     public final long[] getTimes() { return d; }
     


    /**
    * Convenience method for loading classes.
    * @param name name of the class to load
    * @return the loaded class
    * @throws NoClassDefFoundError if the class cannot be found
     */
    public static Class loadClass(String name)                     
     {
       try{ return Class.forName("unnamed." + name); }
               catch(ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
     }
}

package unnamed;


public class qu implements ValueSource {
	
	public static final int KEY_NONE = 0;
	public static final int KEY_ONE = 1;
	public static final long TIME_NONE = 0;
	/**
	 * Both time entries are 0, so TIMES holds {0, 0}.
	 */
	public static final long TIME_ONE = 0;
	
	/**
	 * KEYS and TIMES pair up by index.
	 */
	public static final int[] KEYS= {KEY_NONE, KEY_ONE};
	public static final long[] TIMES = {TIME_NONE, TIME_ONE};
	
	public static final int KEY_TWO = 2;
	public static final int KIND_TWO = 2;
	public static final int KIND_NONE = 0;
	
	public static Class selfClass;
		
	/**
	 * Looks up a public int constant of this class by its field name.
	 *
	 * @return the value, or -1 when there is no such field
	 */
	public final int indexOf(String constant) {
		try {
			if(selfClass == null)
			{
				selfClass = loadClass("qu");
			}
			// Reads a static int field. Any failure returns -1: "KEY_TWO" gives 2, "TIME_ONE"
			// gives -1 because it is a long.
			return selfClass.getField(constant).getInt(null);
		} catch (Exception e) {
			return -1;
		}
	}
	
	public final int[] getValues(){
		// Returns the shared static array, so a caller's changes are seen by every caller.
		return KEYS;
	}
	
	public final long[] getTimes(){
		return TIMES;
	}
	
    /**
     * Loads a class by name.
     *
     * @param className the name of the class
     * @return the class
     */
    public static Class loadClass(String className) 
    {
        try {
            return Class.forName("unnamed." + className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an unchecked error.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

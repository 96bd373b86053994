package unnamed;


public class qn implements ValueSource {
	
	public static final int INDEX_NONE = 0;
	public static final long TIME_NONE = 0;
	
	public static final int[] INDEXES_NONE= {INDEX_NONE};
	public static final long[] TIMES_NONE = {TIME_NONE};
	
	public static final int INDEX_ONE = 1;
	public static final int KIND_ONE = 1;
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
				// The class is looked up once and kept in a static field.
				selfClass = loadClass("qn");
			}
			// Reads a static int field. Any failure returns -1, including a long field:
			// "INDEX_ONE" gives 1, "TIME_NONE" gives -1.
			return selfClass.getField(constant).getInt(null);
		} catch (Exception e) {
			return -1;
		}
	}
	
	public final int[] getValues() {
		// Returns the shared static array, so a caller's changes are seen by every caller.
		return INDEXES_NONE;
	}
	
	public final long[] getTimes() {
		return TIMES_NONE;
	}
	
    /**
     * Loads a class by name.
     *
     * @param className the name of the class
     * @return the class
     */
    public  static Class loadClass(String className) 
    {
        try {
            return Class.forName("unnamed." + className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an unchecked error.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

package unnamed;


public class qd implements ValueSource {

    public static final int a = 0;

    public static final long b = 0L;

    public static final int[] intValues = new int[]{0};

    public static final long[] longValues = new long[]{0L};

    public static final int e = 1;

    public static final int f = 1;

    public static final int g = 0;

    // Class used for the reflective field lookup, loaded on first use
    public static Class targetClass;

    // Reads an int constant of this class by field name; -1 on any failure
    public final int indexOf(final String name) {
        try {
            // A NoClassDefFoundError from loadClass is an Error, so the catch below does not turn
            // it into -1.
            if (targetClass == null)
                targetClass = loadClass("qd");
            // getInt throws for the long field b, so its name also yields -1.
            return targetClass.getField(name).getInt(null);
        } catch (Exception ignored) {
            // Ignore
        }
        return -1;
    }

    public final int[] getValues() {
        // Returns the static array itself; a caller writing into it changes it for everyone.
        return intValues;
    }

    public final long[] getTimes() {
        return longValues;
    }

    public static Class loadClass(final String name) {
        try {
            return Class.forName("unnamed." + name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

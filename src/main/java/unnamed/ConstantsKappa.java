/*
 * Declares small int constants, with ONE_B to THREE_B repeating 1 to 3. Implementers answer
 * language, label, purpose and type for a state, and offer release.
 */
package unnamed;

public interface ConstantsKappa
{
	public static final int NEG_ONE = -1;
	public static final int ZERO = 0;
	public static final int ONE = 1;
	public static final int TWO = 2;
	public static final int THREE = 3;
	public static final int FOUR = 4;
	
	public static final int ONE_B = 1;
	public static final int TWO_B = 2;
	public static final int THREE_B = 3;

	public abstract int getLanguage(int state);

	public abstract String getLabel(int state);

	public abstract int getPurpose(int state);

	public abstract int getType(int state);

	public abstract void release();

}

/*
 * Groups six int codes in a class whose private constructor prevents instances.
 */
package unnamed;

public final class StateCodes {

	public static final int CODE_A = 0;

	public static final int CODE_B = 8;

	public static final int CODE_C = 13;

	public static final int CODE_D = 17;

	public static final int CODE_E = 18;

	public static final int CODE_F = -1;

	private StateCodes() {
	}
}

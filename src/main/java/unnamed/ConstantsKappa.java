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

	public abstract int resolve(int state);

	public abstract String describe(int state);

	public abstract int transform(int state);

	public abstract int measure(int state);

	public abstract void reset();

}

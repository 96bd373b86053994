package unnamed;

/**
 * Argument type that selects the public InfoThread constructor; it holds no state.
 */
public final class ConstructorToken {

	/**
	 * Create a new instance of <code>ConstructorToken()</code>.
	 * 
	 */
	public ConstructorToken() {
	}

}

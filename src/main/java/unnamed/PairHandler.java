package unnamed;

/**
 * Receives parallel arrays of keys and values.
 */
public interface PairHandler {

	/**
	 * @param keys
	 *            the keys
	 * @param values
	 *            the values for the <code>keys</code>
	 */
	void handlePairs(String[] keys, String[] values);
	
	/**
	 * @param keys
	 *            the keys
	 * @param values
	 *            the values for the <code>keys</code>
	 * @param timeOrIndex
	 *            the time or index
	 */
	void handlePairsAt(String[] keys, String[] values, long timeOrIndex);
}

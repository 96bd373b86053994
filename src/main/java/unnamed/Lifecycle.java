/*
 * Declares a parameterless start and stop pair.
 */
package unnamed;

public interface Lifecycle {

	public void start();
	public void stop();
}

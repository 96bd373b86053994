/*
 * Callback contract with a single no-argument handleEvent method.
 */
package unnamed;

public interface EventHandler {

	public abstract void handleEvent();
}

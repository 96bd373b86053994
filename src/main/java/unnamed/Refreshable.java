package unnamed;

/**
 * Objeto que pode ser atualizado através de {@link #refresh()}.
 */
public interface Refreshable
{	
	/**
	 * Declares no checked exceptions, so implementations must handle their own failures.
	 */
	public abstract void refresh();
}

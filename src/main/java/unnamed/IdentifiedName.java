package unnamed;

/**
 * An identifier for an enum item.
 */
public class IdentifiedName {

	/**
	 * A shared counter, so every instance takes the next id in creation order.
	 */
	private static int nextId = 0;

	/**
	 * The id of the enum.
	 */
	public int id;

	/**
	 * The name of the enum.
	 */
	public String name;

	/**
	 * Constructs an identified name for an enum item.
	 */
	public IdentifiedName() {
		// The default name carries the id this instance is about to take, so "EnumElement#4" has
		// id 4.
		this("EnumElement#" + nextId);
	}

	/**
	 * Constructs an identified name for an enum item.
	 *
	 * @param name a <code>String</code>.
	 */
	public IdentifiedName(final String name) {
		this.name = name;
		id = nextId++;
	}

	/**
	 * Determines whether this name matches another object.
	 *
	 * @param object an <code>Object</code> to compare to.
	 * @return <code>true</code> if the ids match; <code>false</code> otherwise.
	 */
	public boolean equals(final Object object) {
		// Equality depends on id alone, and names are ignored.
		if(object instanceof IdentifiedName == false)
			return false;
		if(id == ((IdentifiedName) object).id)
			return true;
		return false;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new StringBuffer("enum #").append(id).append(" = ").append(name!=null?name:"").toString();
	}

}

/*
 * A named item whose getOwner always returns null.
 */
package unnamed;

public final class EmptyItem extends IdentifiedName {
    private EmptyItem(String name) {
        super(name);
    }

    public final TimeRange getOwner() {
        return null;
    }
}

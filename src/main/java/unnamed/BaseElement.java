/*
 * Abstract TrackSelector subclass; its constructor only passes both integers to the superclass.
 */
package unnamed;

public abstract class BaseElement extends TrackSelector {

    public BaseElement(final int first, final int second) throws ConfigurationException {
        super(first, second);
    }
}

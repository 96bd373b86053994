/*
 * TrackSelector subclass whose second value is always 13. Every apply method has an empty body, so
 * each call returns at once without changing state or throwing.
 */
package unnamed;

public final class FixedElement extends TrackSelector {

    /**
     * Creates a selector with 13 as its second value.
     *
     * @param id First value passed to the superclass
     */
    public FixedElement(final int id) throws ConfigurationException {
        super(id, 13);
    }

    public final void applyAction(int variant) throws ChannelException {

    }

    public final void applyStart() throws ChannelException {

    }

    public final void applyActionWithArg(int variant) throws ChannelException {

    }

    public final void applyAlternateStart() throws ChannelException {

    }

    public final void applyExtraSelection() throws ChannelException {

    }

    public final void applySelection() throws ChannelException {

    }

    public final void applyPrepared(int variant) throws ChannelException {

    }

    /**
     * Takes three value and flag pairs but, like the other apply methods here, ignores them.
     */
    public final void applyFullSelection(int first, boolean firstFlag, int second, boolean secondFlag, int third, boolean thirdFlag) {

    }

}

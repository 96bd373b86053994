/*
 * A TrackSelector built with the given number and the fixed value 22. Each of its apply methods
 * has an empty body, so calling them changes nothing and throws nothing.
 */
package unnamed;

/**
 * <p>Title: NoOpReceiver</p>
 * 
 * <p>Description: A track selector whose actions do nothing.</p>
 */
public final class NoOpReceiver extends TrackSelector {

    public NoOpReceiver(int i) throws ConfigurationException {
        // The superclass constructor gets the caller's number and the constant 22, and any
        // ConfigurationException it throws passes up to the caller.
        super(i, 22);
    }

    public final void applyAction(int i) throws ChannelException {
        
    }

    public final void applyStart() throws ChannelException {
	
    }

    public final void applyActionWithArg(int i) throws ChannelException {
    
    }
    
    public final void applyAlternateStart() throws ChannelException {
    
    }
    
    public final void applyExtraSelection() throws ChannelException {
    
    }    
    
    public final void applySelection() throws ChannelException {
    
    }        
    
    public final void applyPrepared(int i) throws ChannelException {
    
    }    
    
    public final void applyFullSelection(int firstVal, boolean firstFlag,int secondVal, boolean secondFlag,
                                          int thirdVal, boolean thirdFlag)
    {
    
    }
}

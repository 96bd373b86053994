package unnamed;

/**
 * Hands the target to the owner when the owner is a container, and sets the
 * target's state.
 */
public final class SelectionCommit extends BaseTask {

	public final void execute() 
	{
		// Without a subScreen nothing happens. Otherwise the state is set whether or not the owner
		// is a container.
		if(subScreen != null)
		{
			if(parent instanceof NavigableContainer)
			{
				((NavigableContainer)parent).subScreen = subScreen;
			}
			
			subScreen.setState(PlayState.INTRO);
		}
	}
}

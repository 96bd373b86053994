package unnamed;

/**
 * Hands the target to the owner when the owner is a container, and sets the
 * target's state.
 */
public final class SelectionCommit extends BaseTask {

	public final void commit() 
	{
		if(target != null)
		{
			if(owner instanceof NavigableContainer)
			{
				((NavigableContainer)owner).subScreen = target;
			}
			
			target.setState(PlayState.INTRO);
		}
	}
}

package unnamed;

public final class DtilSelector extends TrackSelector
{

	public DtilSelector(int type) throws ConfigurationException
	{
		super(type, 4);
	}

	public final void applyAction(int t) throws ChannelException
	{
	}

	public final void applyStart() throws ChannelException
	{
	}

	public final void applyActionWithArg(int t) throws ChannelException
	{
	}

	public final void applyAlternateStart() throws ChannelException
	{
	}

	public final void applyExtraSelection() throws ChannelException
	{
	}

	public final void applySelection() throws ChannelException
	{
	}

	public final void applyPrepared(int t) throws ChannelException
	{
	}

	public final void applyFullSelection(int t1, boolean flag, int t2, boolean flag1, int t3, 
			boolean flag2)
	{
	}

}

package unnamed;

public final class ChannelException extends Exception
{
	public ChannelException()
	{
		super();
	}
	public ChannelException(String s)
	{
		super(s);
	}
}

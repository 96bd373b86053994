package unnamed;

public final class LookupException extends Exception
{
	public LookupException()
	{
		super();
	}
	private LookupException(String s)
	{
		super(s);
	}
}

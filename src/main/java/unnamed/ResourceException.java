/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package unnamed;

public final class ResourceException
    extends RuntimeException
{

    public ResourceException(String s)
    {
        super(s);
    }
}

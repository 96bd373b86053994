/*
 * Fixed set of four named player states; the private constructor allows no others, so states can
 * be compared by identity.
 */
package unnamed;

public final class PlayerState extends IdentifiedName
{
    public static final PlayerState NEW = new PlayerState("NEW");
    public static final PlayerState READY = new PlayerState("READY");
    public static final PlayerState CLOSED = new PlayerState("CLOSED");
    public static final PlayerState PLAYING = new PlayerState("PLAYING");
    
    private PlayerState(String name)
    {
        super(name);
    }
}

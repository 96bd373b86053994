/*
 * Declares seven named shared instances used as states. The private constructor blocks any others
 * from being made, so states can be compared by reference, as ResumeMenu does with ==.
 */
package unnamed;

public final class PlayState extends IdentifiedName {

    public static final PlayState DORMANT = new PlayState("DORMANT");
    public static final PlayState INTRO = new PlayState("INTRO");
    public static final PlayState EXIT = new PlayState("EXIT");
    public static final PlayState SELECTION = new PlayState("SELECTION");
    public static final PlayState ACTIVATION = new PlayState("ACTIVATION");
    public static final PlayState ACTIVATING = new PlayState("ACTIVATING");
    public static final PlayState BACKGROUND = new PlayState("BACKGROUND");

    private PlayState(String aName) {
        super(aName);
    }

}

/*
 * Static factory that maps a type id to a TrackSelector: ResourceLoader.getValueById turns the id
 * into a code, the code picks the class to build, and each selector is constructed with the
 * original id. Code 0 gives null; unknown codes and any exception thrown during lookup or
 * construction are logged and rethrown as AppException.
 */
package unnamed;


public class PlayerFactory
{
	public static Class callbacks;

	private PlayerFactory()
	{
		// intentionally empty - not for instantiation
	}
	
	// Creates the selector for the given type id
    public static TrackSelector createByType(final int type)
    {
		TrackSelector nav;
		try {
			// The switch uses this looked-up code, not type; codes 15 to 20, 24 to 30, 34 to 40,
			// and anything above 43 or below 0 reach default.
			int stateLabel = ResourceLoader.getValueById(type);
			switch (stateLabel) {
				case 0:
				// A null result is not an error here, so callers must check for it.
				nav = null;
				break;
				
				case 1:
				nav = new ListSelectionNavigator(type);
				break;
				
				case 2:
				nav = new LanguageSelector(type);
				break;
				
				case 3:
				nav = new LanguageSelector2(type);
				break;
				
				case 4:
				nav = new DtilSelector(type);
				break;
				
				case 5:
				nav = new GameLevel(type);
				break;
				
				case 6:
				nav = new ClipSelector(type);
				break;
				
				case 7:
				nav = new HistoryNavigator(type);
				break;
				
				case 8:
				nav = new TriviaTrack(type);
				break;
				
				case 9:
				nav = new TrackNavigator(type);
				break;
				
				case 10:
				nav = new PlaylistNavigator(type);
				break;
				
				case 11:
				nav = new Type11Selector(type);
				break;
				
				case 12:
				nav = new NavigationController(type);
				break;
				
				case 13:
				nav = new FixedElement(type);
				break;
				
				case 14:
				nav = new Type14Selector(type);
				break;

				case 21:
				nav = new NoOpHandler(type);
				break;
	
				case 22:
				nav = new NoOpReceiver(type);
				break;
	
				case 23:
				nav = new NullControl(type);
				break;

				case 31:
				nav = new BitStreamWriter(type);
				break;

				case 32:
				nav = new Type32Selector(type);
				break;

				case 33:
				nav = new Type33Selector(type);
				break;		
	
				case 41:
				nav = new NoOpEventListener(type);
				break;

				case 42:
				nav = new ProgressAdapter(type);
				break;
			
				case 43:
				nav = new NoOpPlaybackListener(type);
				break;

				default:
			    // For code 50 the message reads "Language selector type 50 invalid ".
			    Log.error(callbacks == null ? (callbacks = loadClass("PlayerFactory")) : callbacks, new StringBuffer().append("Language selector type ").append(stateLabel).append(" invalid ").toString());
			    throw new AppException(new StringBuffer().append("Language selector type ").append(stateLabel).append(" invalid ").toString());
            }
		} catch (Exception ee) {
			// The stack trace is printed and logged, and the new AppException is built from the
			// message alone.
			ee.printStackTrace();
			Log.logException(callbacks == null ? (callbacks = loadClass("PlayerFactory")) : callbacks, ee);
			throw new AppException(ee.getMessage());
		}
        return nav;
    }
	
	public static Class loadClass(String className)
	{
		Class res;
		try {
			res = Class.forName("unnamed." + className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
		return res;
	}
}

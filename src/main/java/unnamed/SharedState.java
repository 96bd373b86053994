/*
 * Holds two global MediaState objects, which each init call replaces with new ones.
 */
package unnamed;

public final class SharedState {
	public static MediaState primary;
	public static MediaState secondary;
	
	public static void init() {
		primary = new MediaState();
		secondary = new MediaState();
	}
	
	public static void reset() {
	}
}

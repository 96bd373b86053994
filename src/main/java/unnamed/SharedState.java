package unnamed;

public final class SharedState {
	public static StateHolder primary;
	public static StateHolder secondary;
	
	public static void init() {
		primary = new StateHolder();
		secondary = new StateHolder();
	}
	
	public static void reset() {
	}
}

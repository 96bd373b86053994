/*
 * Holds widget state with a visibility flag, an index, a priority and a second flag that isActive4
 * reads and setActive5 writes. initialize clears that flag after the superclass setup, and
 * pressDown passes the press on as a right press.
 */
package unnamed;

public class CanvasState extends ScreenWidget {
    public boolean visible = false;
    public int index;
    public boolean active5 = false;
    public int priority;

    public final boolean isActive4() {
        return active5;
    }

    public final void setActive5(boolean active) {
        active5 = active;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setPriority(int p) {
        priority = p;
    }

    public void initialize(ImageCanvas canvas) {
        super.initialize(canvas);
        // Cleared after super.initialize, so each initialization ends with the flag off.
        active5 = false;
    }

    public final void pressDown() {
        // A down press is handled exactly as the inherited right press.
        pressRight();
    }
}

/*
 * Callback receiving a timestamp, a rectangle and a visibility flag for each frame.
 */
package unnamed;

public interface FrameListener {

    void onFrame(long now, int x, int y, int w, int h, boolean visible);

}

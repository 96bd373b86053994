/*
 * Animates a ten-dot loading indicator as a periodic task. From the second tick on, each tick
 * draws ten copies of one image at fixed positions with rotating opacities into an off-screen
 * buffer. The buffer is then copied to the screen at (900, 780). onBeforeStop() erases that area.
 * onAfterStop() releases the image, buffer and graphics, then forces a garbage collection.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;

public final class LoadingSpinner extends PeriodicTask {
    /**
     * Absolute screen positions of the ten dots. Drawing goes through graphics translated by
     * (-900, -780), so the dots land inside the 146 by 154 buffer.
     */
    private static final int[] X_OFFSETS = new int[] {960, 996, 1018, 1018, 996, 959, 922, 900, 900, 922};
    private static final int[] Y_OFFSETS = new int[] {780, 795, 823, 862, 893, 906, 893, 862, 822, 793};
    /**
     * Opacity by distance behind the lead dot. Distance 0 is full, 9 is 0.8 and 8 is 0.6, so the
     * dots just behind the leader stay brightest.
     */
    private static final float[] ALPHAS = new float[] {1f, 0.04f, 0.08f, 0.12f, 0.14f, 0.18f, 0.2f, 0.4f, 0.6f, 0.8f};
    private static final int X_BASE = 900;
    private static final int Y_BASE = 780;
    private static final int WIDTH = 146;
    private static final int HEIGHT = 154;
    private static final int FRAME_DELAY = 40;
    private Image spinnerImage;
    private Image frameBuffer;
    private Graphics2D frameGraphics;
    private int frameIndex;
    private int tickCount;
    
    public LoadingSpinner() {
        super();
        this.spinnerImage = ImageLoader.loadImage("_RES/Loading_Clock01_01.png");
        this.frameBuffer = Screen.createBuffer(WIDTH, HEIGHT);
        this.frameGraphics = Screen.getBufferGraphics(frameBuffer);
        this.frameGraphics.translate(-900, -780);
    }    
    
    /**
     * The first call only advances tickCount; each later call draws a frame and moves the lead dot
     * by one.
     */
    public final void onTick() {
        if (this.tickCount++ != 0) {
            int alphaIndex = 0;
            while (alphaIndex < 10) {
                int index;
                // Computes (alphaIndex - frameIndex) mod 10 without going negative. With
                // frameIndex 3, dot 3 gets index 0 (alpha 1.0), dot 2 gets 9 (0.8) and dot 4 gets
                // 1 (0.04).
                if (alphaIndex < this.frameIndex) {
                    index = 10 + alphaIndex - this.frameIndex;
                } else {
                    index = alphaIndex - this.frameIndex;
                }
                this.frameGraphics.setComposite(AlphaComposite.getInstance(2, ALPHAS[index]));
                this.frameGraphics.drawImage(this.spinnerImage, X_OFFSETS[alphaIndex], Y_OFFSETS[alphaIndex], null);
                ++alphaIndex;
            }
            Screen.drawImage(this.frameBuffer, X_BASE, Y_BASE);
            Screen.syncToolkit();
            // The lead position cycles 0 to 9 and then wraps to 0.
            if (this.frameIndex < 9) {
                ++this.frameIndex;
            } else {
                this.frameIndex = 0;
            }
        }
    }    
    
    public final void onBeforeStop() {
        Screen.clearRect(X_BASE, Y_BASE, WIDTH, HEIGHT);
        Screen.syncToolkit();
    }    
    
    public final void onAfterStop() {
        if (this.spinnerImage != null) {
            ImageLoader.releaseImage(this.spinnerImage);
        }
        if (this.frameGraphics != null) {
            this.frameGraphics.dispose();
            this.frameGraphics = null;
        }
        if (this.frameBuffer != null) {
            ImageLoader.releaseImage(this.frameBuffer);
            this.frameBuffer.flush();
            this.frameBuffer = null;
        }
        // The time spent in System.gc() is only logged.
        long startTime = System.currentTimeMillis();
        Log.trace(this.getClass(), "dispose - start gc");
        System.gc();
        Log.trace(this.getClass(), "dispose - end gc time=" + (System.currentTimeMillis() - startTime));
    }
    
    /**
     * Ticks are 40 ms apart.
     */
    public final long getPeriod() {
        return (long)FRAME_DELAY;
    }
}

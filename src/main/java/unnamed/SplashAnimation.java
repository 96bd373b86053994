/*
 * Animates a loading indicator as a periodic task. The constructor loads a template image, cuts
 * fifteen frames and a text strip from it, and prepares an off-screen buffer covering both drawing
 * areas. Each onTick steps a frame counter that runs up and back down, and a text counter that
 * reveals the strip in widening steps, then redraws the buffer and copies it to the screen.
 * onBeforeStop clears the screen and onAfterStop frees the graphics, buffer and images, so no tick
 * may run after it.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.File;

public final class SplashAnimation extends PeriodicTask {
    /* Runtime state for the splash loader, plus the frame slices cut from the template image. */
    private static final int PERIOD = 41;
    private Image backBuffer;
    private Graphics2D graphics;
    private Image templateImage;
    private ImageSlice[] frames;
    private Rectangle frameBounds;
    private Rectangle textBounds;
    private Rectangle totalBounds;
    public ImageSlice frame1;
    public ImageSlice frame2;
    public ImageSlice frame3;
    public ImageSlice frame4;
    public ImageSlice frame5;
    public ImageSlice frame6;
    public ImageSlice frame7;
    public ImageSlice frame8;
    public ImageSlice frame9;
    public ImageSlice frame10;
    public ImageSlice frame11;
    public ImageSlice frame12;
    public ImageSlice frame13;
    public ImageSlice frame14;
    public ImageSlice frame15;
    public ImageSlice loadingText;
    /**
     * Visible widths of the text strip, rising to its full width of 251; each width is held for 7
     * ticks.
     */
    private int[] textOffsets = new int[]{18, 36, 54, 70, 87, 102, 115, 128, 140, 154, 168, 176, 191, 210, 222, 238, 251};
    private boolean reversing;
    /**
     * Runs from 1 to 30 and is halved to choose a frame, so each frame stays on screen for two
     * ticks.
     */
    private int frameIndex;
    /**
     * Starts at -72 so that the whole strip is drawn for the first 71 ticks before the reveal
     * begins.
     */
    private int textIndex;
    private int reserved;

    public SplashAnimation() {
        String pathSeparator = File.separator;
        String rootPath = new StringBuffer()
                .append(System.getProperty("bluray.vfs.root")).append(pathSeparator)
                .append("BDMV").append(pathSeparator)
                .append("JAR").append(pathSeparator)
                .append("11111").append(pathSeparator)
                .toString();

        this.templateImage = ImageLoader.loadImage(new StringBuffer().append(rootPath).append("FOXTemplate_Loading.png").toString());

        this.frame1 = new ImageSlice(this.templateImage, "foxtemplate_loading01", 241, 217, 241, 217);
        this.frame2 = new ImageSlice(this.templateImage, "foxtemplate_loading02", 0, 0, 241, 217);
        this.frame3 = new ImageSlice(this.templateImage, "foxtemplate_loading03", 0, 217, 241, 217);
        this.frame4 = new ImageSlice(this.templateImage, "foxtemplate_loading04", 241, 0, 241, 217);
        this.frame5 = new ImageSlice(this.templateImage, "foxtemplate_loading05", 723, 0, 241, 217);
        this.frame6 = new ImageSlice(this.templateImage, "foxtemplate_loading06", 723, 434, 241, 217);
        this.frame7 = new ImageSlice(this.templateImage, "foxtemplate_loading07", 0, 434, 241, 217);
        this.frame8 = new ImageSlice(this.templateImage, "foxtemplate_loading08", 964, 217, 241, 217);
        this.frame9 = new ImageSlice(this.templateImage, "foxtemplate_loading09", 241, 434, 241, 217);
        this.frame10 = new ImageSlice(this.templateImage, "foxtemplate_loading10", 964, 0, 241, 217);
        this.frame11 = new ImageSlice(this.templateImage, "foxtemplate_loading11", 482, 0, 241, 217);
        this.frame12 = new ImageSlice(this.templateImage, "foxtemplate_loading12", 723, 217, 241, 217);
        this.frame13 = new ImageSlice(this.templateImage, "foxtemplate_loading13", 482, 434, 241, 217);
        this.frame14 = new ImageSlice(this.templateImage, "foxtemplate_loading14", 482, 217, 241, 217);
        this.frame15 = new ImageSlice(this.templateImage, "foxtemplate_loading15", 964, 434, 241, 217);
        this.loadingText = new ImageSlice(this.templateImage, "foxtemplate_loading_text", 0, 651, 251, 17);

        // Array order gives the animation sequence, frame1 to frame15.
        this.frames = new ImageSlice[]{
                this.frame1, this.frame2, this.frame3, this.frame4, this.frame5,
                this.frame6, this.frame7, this.frame8, this.frame9, this.frame10,
                this.frame11, this.frame12, this.frame13, this.frame14, this.frame15
        };

        this.frameBounds = new Rectangle(832, 423, 241, 217);
        this.textBounds = new Rectangle(834, 640, 251, 17);
        this.reversing = false;
        this.frameIndex = 0;
        this.textIndex = -72;

        // The union of (832,423,241,217) and (834,640,251,17) is (832,423,253,234), so the buffer
        // is 253x234.
        this.totalBounds = this.frameBounds.union(this.textBounds);
        this.backBuffer = Screen.createBuffer(this.totalBounds.width, this.totalBounds.height);
        this.graphics = Screen.getBufferGraphics(this.backBuffer);
        // Translating by (-832,-423) lets each tick draw in screen coordinates, with frameBounds.x
        // landing on buffer column 0.
        this.graphics.translate(-this.totalBounds.x, -this.totalBounds.y);
    }

    public final void onTick() {
        // With 15 frames the counter turns back after reaching 30 and turns forward after falling
        // to 1, as in 29→30→29 and 2→1→2, so (frameIndex-1)/2 stays within 0..14.
        if ((this.frameIndex > (this.frames.length * 2) - 1)) {
            this.reversing = true;
        }

        if ((this.frameIndex < 2)) {
            this.reversing = false;
        }

        if (this.reversing) {
            --this.frameIndex;
        } else {
            ++this.frameIndex;
        }

        // After reaching 119 the counter restarts at 1, because it is reset to 0 and then
        // incremented; 119 gives 118/7 = 16, the last offset.
        if ((this.textIndex > ((this.textOffsets.length * 7) - 1))) {
            this.textIndex = 0;
        }

        ++this.textIndex;
        this.graphics.clearRect(this.totalBounds.x, this.totalBounds.y, this.totalBounds.width, this.totalBounds.height);
        this.frames[(this.frameIndex - 1) / 2].drawAt(this.graphics, this.frameBounds.x, this.frameBounds.y);

        // Java division truncates toward zero, so textIndex 0 gives (0-1)/7 = 0 rather than -1.
        if ((this.textIndex >= 0)) {
            // Draws only the left part of the strip, textOffsets[k] pixels wide, at unchanged
            // scale.
            this.loadingText.drawRegion(
                    this.graphics,
                    this.textBounds.x,
                    this.textBounds.y,
                    (this.textBounds.x + this.textOffsets[(this.textIndex - 1) / 7]),
                    (this.textBounds.y + 17),
                    0,
                    0,
                    this.textOffsets[(this.textIndex - 1) / 7],
                    17
            );
        } else {
            this.loadingText.drawAt(this.graphics, this.textBounds.x, this.textBounds.y);
        }

        Screen.drawImage(this.backBuffer, this.totalBounds.x, this.totalBounds.y);
        // Rule 2 is AlphaComposite.SRC at full opacity; because it is set after the copy, it
        // applies from the next tick's drawing.
        this.graphics.setComposite(AlphaComposite.getInstance(2, 1.0F));
        Screen.syncToolkit();
    }

    public final void onBeforeStop() {
        // Clears the full 1920x1080 area, not just the animation bounds.
        Screen.clearRect(0, 0, 1920, 1080);
        Screen.syncToolkit();
    }

    public final void onAfterStop() {
        // The graphics is disposed before its buffer is released and flushed.
        if (this.graphics != null) {
            this.graphics.dispose();
            this.graphics = null;
        }

        if (this.backBuffer != null) {
            ImageLoader.releaseImage(this.backBuffer);
            this.backBuffer.flush();
            this.backBuffer = null;
        }

        if (null != this.frame1) {
            this.frame1 = null;
        }

        if (null != this.frame2) {
            this.frame2 = null;
        }

        if (null != this.frame3) {
            this.frame3 = null;
        }

        if (null != this.frame4) {
            this.frame4 = null;
        }

        if (null != this.frame5) {
            this.frame5 = null;
        }

        if (null != this.frame6) {
            this.frame6 = null;
        }

        if (null != this.frame7) {
            this.frame7 = null;
        }

        if (null != this.frame8) {
            this.frame8 = null;
        }

        if (null != this.frame9) {
            this.frame9 = null;
        }

        if (null != this.frame10) {
            this.frame10 = null;
        }

        if (null != this.frame11) {
            this.frame11 = null;
        }

        if (null != this.frame12) {
            this.frame12 = null;
        }

        if (null != this.frame13) {
            this.frame13 = null;
        }

        if (null != this.frame14) {
            this.frame14 = null;
        }

        if (null != this.frame15) {
            this.frame15 = null;
        }

        if (null != this.loadingText) {
            this.loadingText = null;
        }

        for (int i = 0; i < this.frames.length; i++) {
            this.frames[i] = null;
        }

        this.frames = null;

        // The template goes last, after each slice cut from it has been dropped.
        if (null != this.templateImage) {
            ImageLoader.releaseImage(this.templateImage);
            this.templateImage.flush();
            this.templateImage = null;
        }

        // Requests a collection so that the freed image memory can be reclaimed.
        System.gc();
    }

    public final long getPeriod() {
        return (long) PERIOD;
    }
}

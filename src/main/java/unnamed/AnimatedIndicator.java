package unnamed;

import java.awt.Rectangle;

// The FOX loading animation: each update draws the next of the fifteen LoadingSprites frames in the middle of the screen
public final class AnimatedIndicator {

    private ImageCanvas canvas;
    private Drawable[] frames;
    private int frameIndex = 0;

    public AnimatedIndicator(ImageCanvas canvas) {
        this.canvas = canvas;
        LoadingSprites sprites = LoadingSprites.getInstance();
        frames = new Drawable[] {sprites.frame1, sprites.frame2, sprites.frame3, sprites.frame4, sprites.frame5, sprites.frame6, sprites.frame7, sprites.frame8, sprites.frame9, sprites.frame10, sprites.frame11, sprites.frame12, sprites.frame13, sprites.frame14, sprites.frame15};
    }

    public final void update() {
        Drawable frame = frames[frameIndex];
        Rectangle r = new Rectangle((1920 - frame.getWidth()) / 2, (1080 - frame.getHeight()) / 2, frame.getWidth(), frame.getHeight());
        canvas.clearRect(r);
        canvas.useSrcOver();
        canvas.drawSpriteIn(frame, r);
        canvas.useSrc();
        canvas.flushDirty();
        frameIndex = (frameIndex + 1) % frames.length;
    }
}

package unnamed;

import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

// A window moving from one rectangle to another over an image that stays in place: only the part inside the window shows
public final class ClippedAlphaShape extends FrameSequence {

    public Rectangle imageBounds;

    public ClippedAlphaShape(Rectangle start, Rectangle end, Rectangle imageBounds, int frameCount, boolean looping) {
        super(new KeyFrame(start.x, start.y, start.width, start.height, 1.0f),
                new KeyFrame(end.x, end.y, end.width, end.height, 1.0f), frameCount, looping);
        this.imageBounds = imageBounds;
    }

    public void render(ImageCanvas canvas) {
        if (canvas == null || effect == null)
            return;
        Graphics2D graphics = canvas.graphics;
        KeyFrame kf = getDrawBounds();
        Shape clipBackup = graphics.getClip();
        Composite composite = graphics.getComposite();
        graphics.clipRect(kf.posX, kf.posY, kf.width, kf.height);
        canvas.setAlpha(kf.alpha);
        canvas.drawSpriteIn(effect, imageBounds);
        graphics.setComposite(composite);
        graphics.setClip(clipBackup);
    }
}

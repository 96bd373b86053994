/*
 * A rectangle drawing unit: a KeyFrame gives position, size and alpha, and the widget draws either
 * a sprite effect or a background fill, optionally clipped. renderWithAlpha swaps the Graphics2D
 * composite and clip only when they need to differ, draws, then restores just what it changed.
 * renderClipped clips to the widget's own frame and draws the sprite at the frame's position. Both
 * draw from getDrawBounds, which subclasses can override.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

// 基础UI绘制单元
public class Widget {

	public KeyFrame bounds;

	/**
	 * Zero-alpha colour, so a widget with no effect paints nothing visible under SRC_OVER.
	 */
	public Color background = TRANSPARENT;

	public Drawable effect;

	public Rectangle clipRect;

	public Widget() {
		this(new KeyFrame());
	}

	/**
	 * A null keyframe is replaced by a new default one.
	 */
	public Widget(KeyFrame keyframe) {
		bounds = keyframe == null ? new KeyFrame() : keyframe;
	}

	public Widget(int x, int y, int width, int height) {
		this(new KeyFrame(x, y, width, height, 1.0f));
	}

	public Widget(int x, int y, int width, int height, float alpha) {
		this(new KeyFrame(x, y, width, height, alpha));
	}

	/**
	 * The copy gets its own KeyFrame and clip rectangle but shares the effect. background is not
	 * copied, so the copy reverts to TRANSPARENT.
	 */
	public Widget copy() {
		Widget copy = new Widget(new KeyFrame(bounds));
		copy.effect = effect;
		if (clipRect != null)
			copy.clipRect = new Rectangle(clipRect);
		return copy;
	}

	/**
	 * Stores a copy, so later edits to the caller's keyframe do not move this widget. getBounds,
	 * by contrast, returns the live object.
	 */
	public void setBounds(KeyFrame keyframe) {
		bounds = new KeyFrame(keyframe);
	}

	public final KeyFrame getBounds() {
		return bounds;
	}

	public void reset() {
	}

	public KeyFrame getDrawBounds() {
		return bounds;
	}

	public final Drawable getEffect() {
		return effect;
	}

	public final void setEffect(Drawable sprite) {
		effect = sprite;
	}

	public final Rectangle getClipRect() {
		return clipRect;
	}

	public final void setClipRect(Rectangle clipRect) {
		this.clipRect = clipRect;
	}

	public final void setBackground(Color clr) {
		background = clr;
	}

	public void render(ImageCanvas canvas) {
		renderWithAlpha(canvas, null);
	}

	/**
	 * A null alpha uses the frame's own alpha. The cast requires the current composite to be an
	 * AlphaComposite. When the alpha differs, rule 2 (AlphaComposite.SRC) is kept and every other
	 * rule becomes SRC_OVER.
	 */
	public final void renderWithAlpha(ImageCanvas canvas, Float alpha) {
		if (canvas == null)
			return;
		Graphics2D graphics = canvas.graphics;
		KeyFrame kf = getDrawBounds();
		AlphaComposite composite =
				(AlphaComposite) graphics.getComposite();
		boolean isChanged = false;
		float fAlpha;
		if ((fAlpha = (alpha == null ? kf.alpha : alpha.floatValue())) !=
				composite.getAlpha()) {
			isChanged = true;
			if (composite.getRule() == 2) {
				graphics.setComposite(
						AlphaComposite.getInstance(
								AlphaComposite.SRC, fAlpha));
			}
			else {
				graphics.setComposite(
						AlphaComposite.getInstance(
								AlphaComposite.SRC_OVER, fAlpha));
			}
		}
		Shape clipBackup = null;
		boolean isClipChanged = false;
		// clipRect replaces the existing clip, and only when the frame overlaps it; with no
		// overlap the widget draws unclipped.
		if (clipRect != null) {
			Rectangle rect;
			if ((rect = kf.toRectangle()).intersects(clipRect)) {
				clipBackup = graphics.getClip();
				isClipChanged = true;
				graphics.setClip(clipRect);
			}
		}
		if (effect != null) {
			canvas.drawSpriteIn(effect, kf.toRectangle());
		}
		else {
			graphics.setColor(background);
			canvas.fillRect(kf.posX, kf.posY, kf.width, kf.height);
		}
		// Restores only what was changed, clip before composite.
		if (isClipChanged)
			graphics.setClip(clipBackup);
		if (isChanged)
			graphics.setComposite(composite);
	}

	/**
	 * Replaces the clip with the frame rectangle and restores it afterwards. The composite and
	 * alpha are left as they are.
	 */
	public final void renderClipped(ImageCanvas canvas) {
		if (canvas == null)
			return;
		Graphics graphics = canvas.graphics;
		KeyFrame kf = getDrawBounds();
		Shape backup = graphics.getClip();
		graphics.setClip(kf.toRectangle());
		if (effect != null) {
			canvas.drawSprite(effect, kf.posX, kf.posY);
		}
		else {
			graphics.setColor(background);
			canvas.fillRect(kf.posX, kf.posY, kf.width, kf.height);
		}
		graphics.setClip(backup);
	}

	// Constants
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);
}

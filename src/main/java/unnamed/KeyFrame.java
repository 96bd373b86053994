package unnamed;

import java.awt.Rectangle;

/**
 * 
 * This keyframe class stores the property values for an item (widget, image, etc).
 * This can be used store a sequence of key frames for animation generation.
 * 
 *
 */
public final class KeyFrame {
	/**
	 * All fields are public, so the accessors below add no checks.
	 */
	public int posX;
	public int posY;
	public int width;
	public int height;
	public float alpha = 1.f;

	public KeyFrame() {
		this(0, 0, 0, 0);
	}

	private KeyFrame(int x, int y, int w, int h) {
		this(x, y, w, h, 1.f);
	}

	public KeyFrame(int x, int y, int w, int h, float a) {
		this.posX = x;
		this.posY = y;
		this.width = w;
		this.height = h;
		this.alpha = a;
	}

	public KeyFrame(KeyFrame boundsIn) {
		// A null source leaves the frame at 0, 0, 0, 0 with alpha 1.
		if(boundsIn != null) {
			posX = boundsIn.posX;
			posY = boundsIn.posY;
			width = boundsIn.width;
			height = boundsIn.height;
			alpha = boundsIn.alpha;
		}
	}

	/**
	 * @param o
	 *            Object Comparison method for the KeyFrame object.
	 */
	public final boolean equals(Object o) {
		// Compares all five fields exactly. A NaN alpha is never equal, not even to the same
		// frame.
		if (!(o instanceof KeyFrame)) return false;

		KeyFrame bounds = (KeyFrame) o;

		if (posX == bounds.posX && posY == bounds.posY && width == bounds.width
				   && height == bounds.height && alpha == bounds.alpha) return true;

		return false;
	}

	/**
	 * Method toString.
	 * 
	 * @return String
	 */
	public final String toString() {
		StringBuffer strBuff = new StringBuffer();

		strBuff.append("KeyFrame[x = " + posX);
		strBuff.append(", y = " + posY);
		strBuff.append(", w = " + width);
		strBuff.append(", h = " + height);
		strBuff.append(", alpha = " + alpha + "]");

		return strBuff.toString();
	}

	// Accessors

	/**
	 * Method getAlpha.
	 * 
	 * @return float
	 */
	public final float getAlpha() {
		return alpha;
	}

	/**
	 * Method setAlpha.
	 * 
	 * @param a
	 *            float
	 */
	public final void setAlpha(float a) {
		this.alpha = a;
	}

	/**
	 * Method getHeight.
	 * 
	 * @return int
	 */
	public final int getHeight() {
		return height;
	}

	/**
	 * Method setHeight.
	 * 
	 * @param h
	 *            int
	 */
	public final void setHeight(int h) {
		this.height = h;
	}

	/**
	 * Method getWidth.
	 * 
	 * @return int
	 */
	public final int getWidth() {
		return width;
	}

	/**
	 * Method setWidth.
	 * 
	 * @param w
	 *            int
	 */
	public final void setWidth(int w) {
		this.width = w;
	}

	/**
	 * Method getPosX.
	 * 
	 * @return int
	 */
	public final int getPosX() {
		return posX;
	}

	/**
	 * Method setPosX.
	 * 
	 * @param x
	 *            int
	 */
	public final void setPosX(int x) {
		this.posX = x;
	}

	/**
	 * Method getPosY.
	 * 
	 * @return int
	 */
	public final int getPosY() {
		return posY;
	}

	/**
	 * Method setPosY.
	 * 
	 * @param y
	 *            int
	 */
	public final void setPosY(int y) {
		this.posY = y;
	}

	/**
	 * Method toRectangle.
	 * 
	 * @return Rectangle
	 */
	public final Rectangle toRectangle() {
		// Alpha is not carried into the rectangle.
		return new Rectangle(posX, posY, width, height);
	}
}

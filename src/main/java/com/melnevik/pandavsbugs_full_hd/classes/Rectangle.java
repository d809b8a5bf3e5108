package com.melnevik.pandavsbugs_full_hd.classes;

/**
 * Collision box of the panda and the bugs.
 */
public class Rectangle {
	private float mX;
	private float mY;
	private float mWidth;
	private float mHeight;

	public Rectangle(float x, float y, float width, float height) {
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(float x, float y) {
		mX = x;
		mY = y;
	}

	public void setSize(float width, float height) {
		mWidth = width;
		mHeight = height;
	}

	/**
	 * True when the two boxes overlap. A box of zero size, such as the panda's while it switches
	 * sides, meets nothing.
	 */
	public static boolean isIntersects(Rectangle a, Rectangle b) {
		if (a.mWidth <= 0 || a.mHeight <= 0 || b.mWidth <= 0 || b.mHeight <= 0) {
			return false;
		}
		return a.mX < b.mX + b.mWidth && b.mX < a.mX + a.mWidth
				&& a.mY < b.mY + b.mHeight && b.mY < a.mY + a.mHeight;
	}
}

package com.landalin.effects;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * An animated layer of the scene: set the screen size, make the objects, give them speeds, then
 * update and animate it on every frame.
 */
public abstract class Effect {
	protected int width, height;

	public void setScreenSize(int w, int h) {
		width = w;
		height = h;
	}

	/**
	 * Makes count objects of img, each of a random size from minSize to maxSize.
	 */
	public abstract void initObjects(Bitmap img, int minSize, int maxSize, int count, boolean flag);

	/**
	 * As above, each object taking a random picture of items (BitmapDrawables).
	 */
	public abstract void initObjects(TypedArray items, int minSize, int maxSize, int count, boolean flag);

	/**
	 * Gives every object a random speed from min to max pixels per update.
	 */
	public abstract void setSpeed(int min, int max);

	public abstract void update();

	public abstract void animate(Canvas c);
}

package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A toy picture with its start (zero) position; it can shake, turn and is drawn on screen
 */
public class Toy {
	static final float VIBRATION = 3;	// shake in pixels

	Bitmap img;
	Paint paint;
	float X, Y;
	float zeroX, zeroY;
	float vibX, vibY;

	/**
	 * @param w width of the toy
	 * @param h height of the toy
	 */
	public Toy(Bitmap img, int X, int Y, int w, int h) {
		this.img = Bitmap.createScaledBitmap(img, w, h, true);
		this.X = X;
		this.Y = Y;
		zeroX = X;
		zeroY = Y;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}

	public void Destroy() {
		img = null;
		paint = null;
	}

	public float getX() {
		return X;
	}

	public float getZeroX() {
		return zeroX;
	}

	public void setX(float x) {
		X = x;
	}

	public void Move(float dx, float dy) {
		X += dx;
		Y += dy;
	}

	/**
	 * Each call puts the toy VIBRATION pixels to the right of its place or back.
	 */
	public void vibrateX() {
		float d = (vibX == 0) ? VIBRATION : -VIBRATION;
		vibX += d;
		X += d;
	}

	/**
	 * Each call puts the toy VIBRATION pixels below its place or back.
	 */
	public void vibrateY() {
		float d = (vibY == 0) ? VIBRATION : -VIBRATION;
		vibY += d;
		Y += d;
	}

	/**
	 * @return true if some part of the toy is on a canvas c
	 */
	private boolean onScreen(Canvas c) {
		return X + img.getWidth() > 0 && X < c.getWidth() && Y + img.getHeight() > 0 && Y < c.getHeight();
	}

	/**
	 * Draws the toy turned by angle degrees about its centre.
	 * @param toScreen when true a toy wholly off the canvas is skipped
	 */
	public void Rotate(Canvas canvas, double angle, boolean toScreen) {
		if (toScreen && !onScreen(canvas)) return;
		canvas.save();
		canvas.rotate((float) angle, X + img.getWidth() / 2f, Y + img.getHeight() / 2f);
		canvas.drawBitmap(img, X, Y, paint);
		canvas.restore();
	}

	/**
	 * @param toScreen when true a toy wholly off the canvas is skipped
	 */
	public void Draw(Canvas c, boolean toScreen) {
		if (toScreen && !onScreen(c)) return;
		c.drawBitmap(img, X, Y, paint);
	}
}

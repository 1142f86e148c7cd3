package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * A cloud drifting across the screen; it comes back from the other side and can fade at the edges
 */
public class Cloud {
	Bitmap img;
	Paint paint;
	float X, Y;
	float speed;
	int scrWidth, scrHeight;

	/**
	 * @param w screen width, h screen height
	 * @param maxSpeed the cloud gets a random speed from half of it up to it
	 */
	public Cloud(Bitmap img, float X, float Y, int w, int h, float maxSpeed) {
		this.img = img;
		this.X = X;
		this.Y = Y;
		scrWidth = w;
		scrHeight = h;
		speed = maxSpeed * (0.5f + 0.5f * new Random().nextFloat());
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}

	public void Destroy() {
		img = null;
		paint = null;
	}

	public void Move(float stepX, float stepY) {
		X += stepX;
		Y += stepY;
	}

	/**
	 * Drifts right by speed; once past the right edge it comes back from the left.
	 */
	public void MoveRight(boolean isAlpha) {
		X += speed;
		if (X > scrWidth) X = -img.getWidth();
		fade(isAlpha);
	}

	/**
	 * Drifts left by speed; once past the left edge it comes back from the right.
	 */
	public void MoveLeft(boolean isAlpha) {
		X -= speed;
		if (X < -img.getWidth()) X = scrWidth;
		fade(isAlpha);
	}

	/**
	 * With isAlpha the opacity is the part of the cloud's width that is on screen, so it fades in
	 * and out at the edges; without it the cloud is opaque.
	 */
	private void fade(boolean isAlpha) {
		int alpha = 255;
		if (isAlpha) {
			float w = img.getWidth();
			float seen = Math.min(X + w, scrWidth) - Math.max(X, 0);
			alpha = (int) (255 * Math.max(0, Math.min(1, seen / w)));
		}
		paint.setAlpha(alpha);
	}

	public void Draw(Canvas c) {
		if (img != null)
			c.drawBitmap(img, X, Y, paint);
	}
}

package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A plant that sways in the wind. Far plants (bigger parallax) move slower.
 */
public class Plant {
	public Bitmap firImg;		// the plant's picture at its size
	Paint paint;
	public float X, Y;
	public float zero_x, zero_y;	// start position
	float ampX, ampY;			// sway amplitude in pixels
	float step;					// sway phase step per drawing
	float phase;
	int parallax;

	/**
	 * @param w width and h height of the plant before size_factor scales it
	 * @param parallax depth layer, 1 is the nearest; a move is divided by it
	 */
	public Plant(Bitmap img, int X, int Y, int w, int h, float size_factor, float amplitude_x,
			float amplitude_y, float step, int parallax) {
		firImg = Bitmap.createScaledBitmap(img, (int) (w * size_factor), (int) (h * size_factor), true);
		this.X = X;
		this.Y = Y;
		zero_x = X;
		zero_y = Y;
		ampX = amplitude_x;
		ampY = amplitude_y;
		this.step = step;
		this.parallax = parallax < 1 ? 1 : parallax;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}

	public void Destroy() {
		firImg = null;
		paint = null;
	}

	public void Move(float step_X, float step_Y) {
		X += step_X / parallax;
		Y += step_Y / parallax;
	}

	public void Draw(Canvas c) {
		if (firImg == null) return;
		phase += step;
		float s = (float) Math.sin(phase);
		c.drawBitmap(firImg, X + ampX * s, Y + ampY * s, paint);
	}
}

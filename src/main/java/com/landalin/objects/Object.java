package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.landalin.utilities.Graphics;

/**
 * A picture that moves and can shake about its place with a fading amplitude
 */
public class Object {
	public Bitmap img;
	public Paint paint;
	public float X, Y;
	public float ampX, ampY;		// full amplitude of a shake
	public float curAmpX, curAmpY;	// amplitude now, falls by stepAmp on each vibration
	public float stepAmp;
	float angle;					// turn in the x-z plane
	float vibX, vibY;				// offset of the last vibration

	/**
	 * @param w width of the picture; its height keeps the aspect ratio
	 */
	public Object(Bitmap img, float X, float Y, int w) {
		this.img = Graphics.widthScaledBitmap(img, w);
		this.X = X;
		this.Y = Y;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}

	public void setX(float x) {
		X = x;
	}

	/**
	 * Moves by stepY and by the part of stepX seen on screen when the move goes at xz_angle
	 * (radians) into the depth; the object turns by stepAngle.
	 */
	public void Move(float stepX, float stepY, double xz_angle, float stepAngle) {
		X += stepX * (float) Math.cos(xz_angle);
		Y += stepY;
		angle += stepAngle;
	}

	/**
	 * Shakes about the place the object would have without shaking. The timer gives the phase;
	 * the amplitude falls by stepAmp per call until the object rests.
	 */
	public void vibrateXY(int timer) {
		float s = (float) Math.sin(timer);
		float dx = curAmpX * s;
		float dy = curAmpY * s;
		X += dx - vibX;
		Y += dy - vibY;
		vibX = dx;
		vibY = dy;
		curAmpX = Math.max(0, curAmpX - stepAmp);
		curAmpY = Math.max(0, curAmpY - stepAmp);
	}
}

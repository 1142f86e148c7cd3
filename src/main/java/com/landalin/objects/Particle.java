package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A round particle of given colour, transparency and blur, or an image when img is set
 */
public class Particle {
	public float X, Y;		// top-left point, used for the image
	public float cx, cy;	// centre, used for the circle
	public int radius;
	public float speed;
	public Paint paint;
	public Bitmap img;		// may be null, then a circle is drawn

	public Particle(float x, float y, int radius, float speed, int color, int alpha, int blur) {
		X = x;
		Y = y;
		cx = x + radius;
		cy = y + radius;
		this.radius = radius;
		this.speed = speed;

		paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		paint.setAlpha(alpha);
		if (blur != 0)
			paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
	}

	public void Destroy() {
		paint = null;
		img = null;
	}

	public void Draw(Canvas canvas) {
		if (img == null)
			canvas.drawCircle(cx, cy, radius, paint);
		else
			canvas.drawBitmap(img, X, Y, null);
	}
}

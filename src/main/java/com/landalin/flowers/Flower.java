/*
 * Draws a flower bitmap scaled to REAL_FLOW_SIZE square at a position, either plainly or scaled
 * and rotated about its center. The drawing uses a paint that carries the flower's alpha. Move and
 * setXY keep the center in step with the top-left corner.
 */
package com.landalin.flowers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.landalin.flowersutils.Constants;

public class Flower
{

	int size;
	public Bitmap flower;
	public float speed, scale;
	public float angle;
	float center_x, center_y;
	float X, Y;
	public int direction;
	int alpha;
	Paint paint;
	float alphaStep;

	public Flower(Bitmap flow, float x, float y, int s, float spd, int dir)
	{

		size = s;
		// The size argument s is stored, but the bitmap is always 200 px square, so the center is
		// at x + 100, y + 100.
		flower = Bitmap.createScaledBitmap(flow, Constants.REAL_FLOW_SIZE, Constants.REAL_FLOW_SIZE, true);
		speed = spd;
		angle = 0;
		direction = dir;
		center_x = x + (Constants.REAL_FLOW_SIZE / 2);
		center_y = y + (Constants.REAL_FLOW_SIZE / 2);
		X = x;
		Y = y;
		alpha = 255;
		// Example: a speed of 1.0 gives 20, and a speed of 0.12 gives (int) 2.4 = 2.
		alphaStep = (int) (speed / 0.05f);
		paint = new Paint();
		paint.setAlpha(alpha);
	}

	public Bitmap getImg()
	{
		return flower;
	}

	public void setAlpha(int value)
	{
		alpha = value;
		paint.setAlpha(value);
	}

	public void setXY(float x, float y) {
		X = x;
		Y = y;
		center_x = flower.getWidth() / 2 + x;
		center_y = flower.getHeight() / 2 + y;
	}
	
	public void Move(float dx, float dy) {
		X += dx;
		Y += dy;
		center_x += dx;
		center_y += dy;
	}	
	
	public void Draw(Canvas c)
	{
		c.drawBitmap(flower, X, Y, paint);
	}

	public void ScaleRotate(Canvas c, float scale, float angle)
	{
		// save and restore keep this scale and rotation from affecting later drawing. The
		// direction sign flips the rotation, and the method's parameters shadow the scale and
		// angle fields.
		c.save();
		c.scale(scale, scale, center_x, center_y);
		c.rotate(direction * angle, center_x, center_y);
		Draw(c);
		c.restore();

	}

	public void Scale(Canvas c, float scale)
	{
		c.save();
		c.scale(scale, scale, center_x, center_y);
		Draw(c);
		c.restore();

	}

}

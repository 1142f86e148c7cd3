/*
 * Holds a square bitmap scaled to the given size plus its top-left position and center. MoveY
 * shifts it upward by speed on each call, and Draw paints it at its top-left corner.
 */
package com.landalin.flowers;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

public class Drop
{
	Bitmap img, shadImg;
	public float X, Y;
	public int size;
	public float speed, boost;
	Random rnd;
	private float cx, cy;

	public Drop(Bitmap pic, float x, float y, int size, float speed)
	{
		img = Bitmap.createScaledBitmap(pic, size, size, true);
		X = x;
		Y = y;
		cx = img.getWidth() / 2 + x;
		cy = img.getHeight() / 2 + y;
		this.speed = speed;
	}

	/**
	 * Position and center stay at 0 until setXY is called.
	 */
	public Drop(Bitmap pic, int size, float speed)
	{
		img = Bitmap.createScaledBitmap(pic, size, size, true);

		this.speed = speed;

	}

	public void setXY(float x, float y) {
		X = x;
		Y = y;
		cx = img.getWidth() / 2 + x;
		cy = img.getHeight() / 2 + y;
	}
	
	public void Move(float dx, float dy)
	{
		X += dx;
		Y += dy;
		cx += dx;
		cy += dy;
	}

	/**
	 * A negative dy moves the drop up, because canvas y grows downward.
	 */
	public void MoveY()
	{
		Move(0, -speed);
	}

	public void Draw(Canvas c)
	{
		
		c.drawBitmap(img, X, Y, null);
	}
}

/*
 * Holds a square sprite scaled once to size pixels, placed by its top-left corner with a center
 * kept in step, drawn at that corner and moved up by speed on each MoveY.
 */
package com.landalin.bin;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

public class Drop  {
Bitmap img, shadImg; 
public float X, Y, speed;
public int size;
private float cx, cy;
public float boost;
Random rnd;


public Drop(Bitmap pic, float x, float y, int size, float speed)
{
img=Bitmap.createScaledBitmap(pic,size,size,true);
X=x;
Y=y;
cx=img.getWidth()/2 + x;
cy=img.getHeight()/2 + y;
this.speed=speed;
}

/**
 * Position and center stay at zero until setXY runs.
 */
public Drop(Bitmap pic, int size, float speed)
{
img=Bitmap.createScaledBitmap(pic,size,size,true);
this.speed=speed;
}

public void setXY(float x, float y)
{
	X=x;
	Y=y;
	cx=img.getWidth()/2 + x;
	cy=img.getHeight()/2 + y;
}

public void Move(float dx, float dy)
{
	X+=dx;
	Y+=dy;
	cx+=dx;
	cy+=dy;
}

public void MoveY()
{
	Move(0,-speed);
}

public void Draw(Canvas c)
{
	c.drawBitmap(img, X, Y, null);
}
}

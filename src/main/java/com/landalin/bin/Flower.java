/*
 * Describes one flower sprite that a caller spins, scales and fades around its center by updating
 * its public fields each frame. setParametrs resets position, spin and opacity, and Move keeps the
 * corner and center together. shiftX slides the flower sideways until a running offset reaches its
 * limit. Drawing goes through the shared Paint, so setAlpha sets opacity.
 */
package com.landalin.bin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Flower {
private Bitmap  flower;
public float speed, angle, scale, offsetX, offsetY, offsetSpeed, offsetMax;
float X, Y, center_x, center_y;
public int size;
public int direction;
int alpha, alphaStep;
Paint paint=new Paint();

public Flower(Bitmap flow, float x, float y, int s, float spd, int dir)
{
// The bitmap is always 200 by 200 whatever s is; the +100 center in setParametrs depends on this.
flower=Bitmap.createScaledBitmap(flow, 200, 200, true);
setParametrs(x, y, s, spd, dir);
}

public void setParametrs(float x, float y, int s,  float spd, int dir)
{
size=s;
speed=spd;
angle=0;
direction=dir;
center_x=x+100;
center_y=y+100;
X=x;
Y=y;
alpha=255;
// Fade step per update grows with speed, e.g. speed 0.5 gives 10.
alphaStep=(int)((speed/0.05));
paint.setAlpha(alpha);
}


public Bitmap getImg()
{
	return flower;
}

public void setAlpha(int a)
{
	alpha=a;
	paint.setAlpha(a);
}

public void setXY(float x, float y)
{
	X=x;
	Y=y;
	center_x=flower.getWidth()/2 + x;
	center_y=flower.getHeight()/2 + y;
}

public void setOffsetX(int mof)
{
	offsetX=mof;
}

public void setMaxOffset(int mof)
{
	offsetMax=mof;
}

public void setOffsetSpeed(float sof)
{
	offsetSpeed=sof;
}

/**
 * offsetX rises by offsetSpeed whichever way direct points; returns false once it reaches
 * offsetMax or when direct is 0.
 */
public boolean shiftX(int direct)
{
boolean moving;
	if(offsetX < offsetMax && direct != 0)
	{
	Move(direct*offsetSpeed,0);
	offsetX+=offsetSpeed;
	moving=true;
	}
	else
	moving=false;
	
	return moving;
}

public boolean shiftX(float speed)
{
boolean moving;
	if(offsetX < offsetMax)
	{
	Move(speed,0);
	offsetX+=speed;
	moving=true;
	}
	else
	moving=false;
	
	return moving;
}

public void Move(float dx, float dy)
{
	X+=dx;
	Y+=dy;
	center_x+=dx;
	center_y+=dy;
}

public void Draw(Canvas c)
{
	c.drawBitmap(flower, X, Y, paint);
}

public void ScaleRotate(Canvas c, float scale, float angle)
{
	c.save();
	c.scale(scale, scale, center_x, center_y);
	c.rotate(direction*angle, center_x, center_y);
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

/*
 * Builds and animates a scene made of a radial-gradient background, optional back and front layers
 * of MovingObjects, and a grid of Flower sprites between them. Callers set limits and flags, then
 * call init (or setEffect and setBackground), setScreenSize and initFlowers before the first
 * update or draw; updateFlowers, shiftX, setZeroOffsetX, update and draw all need the flowers
 * array. Each update advances scrolling, the light crossfade, the effect layers and every flower's
 * spin, growth, fade and respawn, and draw paints them back to front. update, draw and most setup
 * methods are synchronized on the scene.
 */
package com.landalin.bin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.landalin.effects.Effect;
import com.landalin.effects.MovingObjects;
import com.landalin.utilities.Mathematic;

public class Scene {
private Paint backPaint, frontPaint, txtPaint;	
private int darkColor, lightColor, midColor, height, width;
Mathematic math;
private boolean dynLights, movement, showEffect;
/**
 * Values of effectIndex for setEffect; any other value leaves both layers null and showEffect
 * unchanged.
 */
public final int NO_EFFECT=0, WATER_DROPS=1, PETALS=2, SNOWFLAKES=3, TOYS=4, GLASS_DROPS=5; 
Effect frontEffect, backEffect;
Flower[] flowers;
/**
 * Defaults used until the setters change them; most effects give each layer twice maxObjects.
 */
private int maxSpeed=50, maxObjects=31, maxSize=550, effect=0;
private String bTheme;



Context context;
/**
 * paintX and paintY hold the center of the latest back gradient made by animBack; alpha1 is the
 * front paint's fading opacity.
 */
int back_x, back_y, alpha1, alpha2, paintRadius, paintX, paintY;
int touchEffect;
boolean scroll, isGyro;
int direction;
private float angle=0;
boolean moving;
int offsetDirect;



public Scene(Context ctx)
{
math=new Mathematic();
context=ctx;	
touchEffect=0;
scroll=false;
offsetDirect=0;
}


private void setTextPaint()
{
	txtPaint = new Paint();
	txtPaint.setDither(true);
	txtPaint.setAntiAlias(true);
	txtPaint.setAlpha(255);
	txtPaint.setColor(Color.WHITE);
	txtPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	txtPaint.setTextSize(60);
	txtPaint.setTextAlign(Paint.Align.CENTER);
}

public void Destroy()
{
	math=null;
}
//-------------------------------------------------------------------------
//--------------------------- Personal Parameters -------------------------
//------------------------------------------------------------------
public void setMaxNumbers(int maxNumber)
{
	// Takes effect at the next setEffect or initFlowers; initFlowers rounds it down to a multiple
	// of five, so 31 becomes 30.
	maxObjects=maxNumber;
}

public void setMaxSize(int maxSize)
{
	this.maxSize=maxSize;
}

public void setMaxSpeed(int maxSpeed)
{
	this.maxSpeed=maxSpeed;
}

public void setMaxParams(int num, int size, int speed)
{
	maxObjects=num;
	maxSize=size;
	maxSpeed=speed;
}

public void setMovement(boolean mov)
{
	movement=mov;
}

public void setDynamicLights(boolean dl)
{
	dynLights=dl;
}

public void setScrolling(boolean scroll)
{
	this.scroll=scroll;
}

public void setOffsetDirect(int dir)
{
	offsetDirect=dir;
}

public void setZeroOffsetX()
{
	// Needs initFlowers to have run; a null flowers array throws here.
	for(Flower f : flowers)	
	f.setOffsetX(0);
}

public void setTouchEffect(int effect)
{
	touchEffect=effect;
}

public void setGyrosope(boolean isGyro)
{
	this.isGyro=isGyro;
}


public void init(String themeName, int effIndex, int w, int h)
{
// Theme colors must be set before setBackground builds the gradients from them.
setTheme(themeName);
setEffect(effIndex, w, h);	
setBackground(w, h);
}

public void init(int backColor, int effIndex, int w, int h)
{
setEffect(effIndex, w, h);	
lightColor=backColor;
darkColor=Color.BLACK;
setBackground(w, h);
}



/**
 * Drops any previous layers first, so GLASS_DROPS, which has no back layer, never keeps an old
 * one. Each layer gets the screen size before initObjects, and the TypedArray is recycled only
 * after both layers have read it.
 */
public synchronized void setEffect(int effectIndex, int w, int h)
{
Bitmap dropImg;
TypedArray itemsList;

backEffect=null;
frontEffect=null;

switch(effectIndex)
	{
		 case NO_EFFECT:
		 showEffect=false;
			  break;
			  
		 case WATER_DROPS:
		 showEffect=true;
		 dropImg=BitmapFactory.decodeResource(context.getResources(), R.drawable.waterdrop);
		 
		 backEffect=new MovingObjects(0);
		 backEffect.setScreenSize(w, h);
		 backEffect.initObjects(dropImg, 5, 30, maxObjects*2, false);
		 backEffect.setSpeed(1, 5);
		 
		 frontEffect=new MovingObjects(0);
		 frontEffect.setScreenSize(w, h);
		 frontEffect.initObjects(dropImg, 10, 50, maxObjects*2, false);
		 frontEffect.setSpeed(2, 10);
	break;

		 case PETALS:
			 showEffect=true;
			
	     itemsList=context.getResources().obtainTypedArray(R.array.petals);

		 backEffect=new MovingObjects(0);
		 backEffect.setScreenSize(w, h);
		 backEffect.initObjects(itemsList, 10, 30, maxObjects*2, false);
		 backEffect.setSpeed(1, 5);
		 
		 frontEffect=new MovingObjects(0);
		 frontEffect.setScreenSize(w, h);
		 frontEffect.initObjects(itemsList, 30, 50, maxObjects*2, false);
		 frontEffect.setSpeed(3, 15);
		 itemsList.recycle();
			 break;
	 
		 case SNOWFLAKES:
		 showEffect=true;
		 itemsList=context.getResources().obtainTypedArray(R.array.flakes);
		 
		 backEffect=new MovingObjects(0);
		 backEffect.setScreenSize(w, h);
		 backEffect.initObjects(itemsList, 30, 60, maxObjects*2, true);
		 backEffect.setSpeed(1, 5);
	
		 frontEffect=new MovingObjects(0);
		 frontEffect.setScreenSize(w, h);
		 frontEffect.initObjects(itemsList, 80, 100, maxObjects*2, true);
		 frontEffect.setSpeed(3, 15);
		 itemsList.recycle();
			 break;
	 
		 case TOYS:
		 showEffect=true;
		 itemsList=context.getResources().obtainTypedArray(R.array.toys);
  
    	 backEffect=new MovingObjects(0);
		 backEffect.setScreenSize(w, h);
		 backEffect.initObjects(itemsList, 80, 100, maxObjects*2, false);
		 backEffect.setSpeed(1, 5);
    
    	 frontEffect=new MovingObjects(0);
    	 frontEffect.setScreenSize(w, h);
    	 frontEffect.initObjects(itemsList, 120, 150, maxObjects*2, false);
    	 frontEffect.setSpeed(3, 15);
    	 itemsList.recycle();
			 break;
			 
		 case GLASS_DROPS:
		 showEffect=true;
		 itemsList=context.getResources().obtainTypedArray(R.array.drops);
   
  	    frontEffect=new MovingObjects(0);
  	    frontEffect.setScreenSize(w, h);
	    // The only layer here holds maxObjects rather than twice that.
	    frontEffect.initObjects(itemsList, 40, 100, maxObjects, false);
	    frontEffect.setSpeed(2, 10);
	    itemsList.recycle();
			 break;
	}
  
}


//-------------------------------------------------------------------------
//---------------------------------- BACKGROUND --------------------
//-------------------------------------------------------------------------
public synchronized void setBackground(int w, int h)
{
// These locals shadow the fields of the same names, so the fields used by animBack are not changed
// here.
int paintX, paintY;

if(backPaint == null)
backPaint = new Paint();

backPaint.setDither(true);
backPaint.setAntiAlias(true); 
alpha1=255;
backPaint.setAlpha(alpha1); 

// Radius is the longer side, e.g. 1080 by 1920 gives 1920, so from the center the gradient reaches
// every corner.
paintRadius=0;
if(w > h) paintRadius=w;
else paintRadius=h;

// Dynamic lights pick a separate random center for each paint, so draw can crossfade between two
// gradients.
if(dynLights)
{
paintX=math.rndRange(0, w);
paintY=math.rndRange(0, h);
}
else
{
paintX=w/2;
paintY=h/2;
}
backPaint.setShader(new RadialGradient(paintX, paintY, paintRadius, lightColor, darkColor, Shader.TileMode.CLAMP));


if(frontPaint == null)
frontPaint = new Paint();

frontPaint.setDither(true);
frontPaint.setAntiAlias(true); 
alpha2=255;
frontPaint.setAlpha(alpha2); 

if(w > h) paintRadius=w;
else paintRadius=h;


if(dynLights)
{
paintX=math.rndRange(0, w);
paintY=math.rndRange(0, h);
}
else
{
paintX=w/2;
paintY=h/2;

// With fixed lights only the front paint is drawn, and its radius shrinks to three quarters of the
// longer side, e.g. 1920 gives 1440.
if(w > h) paintRadius=(int) (w*0.75f);
else paintRadius=(int) (h*0.75f);
}

frontPaint.setShader(new RadialGradient(paintX, paintY, paintRadius, lightColor, darkColor, Shader.TileMode.CLAMP));
}


//-------------------------------------------------------------------------
//-------------------------------- THEME -----------------------------------
//-------------------------------------------------------------------------
public synchronized void setTheme(String thName) 
{

// Names match ignoring case; an unknown name keeps the previous colors, which are 0 if no theme or
// color was ever set.
if(thName.equalsIgnoreCase("White"))
{
darkColor=0xFF0494BE;
lightColor=0xFFBEF0FE;
}
else if (thName.equalsIgnoreCase("Blue"))
{
darkColor=Color.BLACK;
lightColor=0xFF2020FF;
}
else if (thName.equalsIgnoreCase("Purple"))
{
darkColor=Color.BLACK;
lightColor=0xFFB23EFC;
}
else if (thName.equalsIgnoreCase("Orange"))
{
darkColor=0xFF762002;
lightColor=0xFFFC570E;
}
else if (thName.equalsIgnoreCase("Red"))
{
darkColor=Color.BLACK;
lightColor=0xFFFE0E0E;
}
else if (thName.equalsIgnoreCase("Pink"))
{
darkColor=0xFF6F0147;
lightColor=0xFFFF89F3;
}
else if (thName.equalsIgnoreCase("Yellow"))
{
darkColor=0xFF763602;
lightColor=0xFFFFFF00;
}
else if (thName.equalsIgnoreCase("Ruby red")) 
{
darkColor=Color.BLACK;
lightColor=0xFFF71B1B;
}
else if (thName.equalsIgnoreCase("Green"))
{
darkColor=0xFF054400;
lightColor=0xFF17FA06;
}
else if (thName.equalsIgnoreCase("Black"))
{
darkColor=Color.BLACK;
lightColor=0xFF8F8F8F;
}
else if (thName.equalsIgnoreCase("Yellow Red")) 
{
darkColor=0xFFDB0505;
lightColor=0xFFFCE703;
}
else if (thName.equalsIgnoreCase("Yellow Green"))
{
darkColor=0xFF04AC1C;
lightColor=0xFFFCE703;
}
else if (thName.equalsIgnoreCase("Orange Red")) 
{
darkColor=0xFF8D0606;
lightColor=0xFFFF8503;
}
else if (thName.equalsIgnoreCase("Yellow Blue")) 
{
darkColor=0xFF061E98;
lightColor=0xFFFFF603;
}
else if (thName.equalsIgnoreCase("Purple Red"))
{
darkColor=0xFFDB0505;
lightColor=0xFFB23EFC;
}
else if (thName.equalsIgnoreCase("Rainbow"))
{
darkColor=0xFF92024E;
lightColor=0xFFF3FC06;
}
}


//*************************************************************************
//================================= INIT FLOWERS --------------------------
//*************************************************************************
public synchronized void initFlowers(TypedArray itemsList, int[] selectedItems, int w, int h)
{
// With a new array, maxObjects below five gives zero rows, and h divided by zero rows throws
// ArithmeticException.
int x,y,size, direct, coll_num=5, rows = maxObjects/coll_num;
float speed, xSectors, ySectors;

maxObjects=rows*coll_num;
int k=0, l=0;

// An existing array is reused at its old length, so the grid follows flowers.length, not a changed
// maxObjects.
if(flowers == null)
flowers = new Flower[maxObjects];

// Cell sizes come from integer division, e.g. w 1080 gives 216-pixel columns.
xSectors=w/coll_num;
ySectors=h/(flowers.length/coll_num);

Log.i("maxObjects= ", Integer.toString(maxObjects));
// place one flower at a random point inside each grid cell
for(int j=0; j < flowers.length/coll_num; j++)
{
for(int i=0; i < coll_num; i++)
	{
		x=math.rndRange((int)(i*xSectors), (int)((i+1)*xSectors));
		y=math.rndRange((int)(j*ySectors), (int)((j+1)*ySectors));
		size=math.rndRange(120, maxSize);
		// A random step scaled by 0.05, e.g. 20 gives 1.0 per update.
		speed=math.rndRange(1, maxSpeed)*0.05f;
		if(k%2 ==0)
		direct=1;
		else
		direct=-1;
		
		if(l==selectedItems.length)
		l=0;
		// selectedItems is cycled and holds 1-based indices into itemsList; each drawable must be
		// a BitmapDrawable for the cast.
		Drawable d=itemsList.getDrawable(selectedItems[l]-1);
		Bitmap flowPict = ((BitmapDrawable) d).getBitmap();
		flowers[k]=new Flower(flowPict, x, y, size, speed, direct);
		flowers[k].setParametrs(x, y, size, speed, direct);
		flowers[k].scale=0;
		// Reads the width field, so setScreenSize must run first or the limit is 0.
		flowers[k].setMaxOffset(width/2);
		flowers[k].setOffsetSpeed(speed*20);
		k++;
		l++;
	}
}
}

//*************************************************************************
//================================= UPDATE FLOWERS --------------------------
//*************************************************************************
public synchronized void updateFlowers(int w, int h)
{
// Re-randomizes the existing flowers in place over the same five-column grid and keeps their
// bitmaps; the scroll limit here is a third of the width rather than half.
int x,y,size, rows, l=0, coll_num=5;
float speed, xSectors, ySectors;
rows=maxObjects/coll_num;
maxObjects=rows*coll_num;
int k=0, direct;

xSectors=w/coll_num;
ySectors=h/(flowers.length/coll_num);

Log.i("maxObjects= ", Integer.toString(maxObjects));
for(int j=0; j < flowers.length/coll_num; j++)
{
for(int i=0; i < coll_num; i++)
	{
		x=math.rndRange((int)(i*xSectors), (int)((i+1)*xSectors));
		y=math.rndRange((int)(j*ySectors), (int)((j+1)*ySectors));
		size=math.rndRange(120, maxSize);
		speed=math.rndRange(1, maxSpeed)*0.05f;
		if(k%2 ==0)
		direct=1;
		else
		direct=-1;
		
	    flowers[k].setParametrs(x, y, size, speed, direct);
		flowers[k].scale=0;
		flowers[k].setMaxOffset(width/3);
		flowers[k].setOffsetSpeed(speed*20);
		k++;
		l++;
	}
}
}

public synchronized void setScreenSize(int width, int height)
{
this.width=width;
this.height=height;
}

public synchronized void updateScreenSize(int width, int height)
{
// The size is stored first because updateFlowers reads width for the scroll limit and update
// checks bounds against it.
setScreenSize(width, height);
updateFlowers(width, height);
setBackground(width, height);

if(backEffect != null)
backEffect.setScreenSize(width, height);

if(frontEffect != null)
frontEffect.setScreenSize(width, height);

update();
}

public synchronized void setDirection(int d)
{
	direction=d;
}

public synchronized void setAngle(float an)
{
angle=an;
}

private synchronized float getShiftX()
{
 // Sideways drift per update when the gyroscope flag is on, e.g. an angle of 0.4 moves each flower
 // 2 pixels.
 return angle*5;
}

public synchronized void shiftX()
{
 float x,y;
 for(Flower f : flowers)	
 {
	 // Once any flower reaches its limit, offsetDirect drops to 0, so the rest of this pass and
	 // later passes stop and reset their offsets until setOffsetDirect is called again.
	 moving=f.shiftX(offsetDirect);
	 if(!moving)
	 {
	 f.setOffsetX(0);
	 offsetDirect=0;
	 }
	 
	 // A flower more than its bitmap height below the screen, or past a one-third-width margin on
	 // either side, respawns at a random point with zero scale.
	 if(f.Y > height + f.getImg().getHeight() || f.X < -width/3 || f.X > width + width/3)
	 {
	 x=math.rndRange(0, width);
	 y=math.rndRange(0, height);
	 f.setXY(x,y);
	 f.scale=0;
	 }
 }	
}

public synchronized void runEffect(int id, int effect)
{		
}

private void drawTouchPoint(Canvas c)
{

}

// fades the front gradient out and moves the back gradient to a new random spot
private void animBack()
{
 // At 5 per update the front paint fades from 255 to 0 in 51 updates.
 alpha1-=5;
 if(alpha1 <= 0)
 {
 alpha1=255;
 // The front takes over the old back gradient at full opacity while the back gets a new random
 // one, with a radius between the width and 1.5 times it.
 frontPaint.set(backPaint);
 paintRadius=math.rndRange(width, (int) (width*1.5f));
 paintX=math.rndRange(0, width);
 paintY=math.rndRange(0, height);
 backPaint.setShader(new RadialGradient(paintX, paintY, paintRadius, lightColor, darkColor, Shader.TileMode.CLAMP));
 }
 frontPaint.setAlpha(alpha1); 
}	

// =================================================================
// ================================ UPDATING ======================
// =================================================================

public synchronized void update()
{
 float x,y;
 
 if(scroll)
 shiftX();
 
 if(dynLights)
 animBack();
 
 if(showEffect)
 {
 if(backEffect != null)
 backEffect.update();
 if(frontEffect != null)
 frontEffect.update();
 }
	 
 for(Flower f : flowers)	
 {
 // Spin grows by speed each update and scale by a hundredth of it.
 f.angle+=f.speed;
 f.scale+=  f.speed*0.01f;
 
 // Fading starts once scale passes size/100 (integer division, so 250 gives 2) or 3; at speed 1.0
 // that takes 200 updates, then an alphaStep of 20 empties 255 in 13 more.
 if(f.scale > f.size/100 || f.scale > 3)
 {
  f.alpha-=f.alphaStep;
  // A faded flower, or one off either side, restarts at zero scale and full opacity at a random
  // point, above the top when movement is on so it can fall into view.
  if( f.alpha <= 0 || f.X > width || f.X < -f.getImg().getWidth())
  {
  f.scale=0;
  f.alpha=255;
  x=math.rndRange(0, width);
  y=math.rndRange(0, height);
  if(movement)
  y=-1*y;
  f.setXY(x,y);
  }
 }
	
 f.setAlpha(f.alpha);
	
 // Falling speed equals spin speed, in pixels per update.
 if(movement)
 f.Move(0, f.speed);	
 	
 if(isGyro) f.Move(getShiftX(), 0);	
 }
}

// =================================================================
// ================================= DRAWING ======================
// =================================================================

public synchronized void draw(Canvas c)
{	
 c.save();
 
 // With dynamic lights the fading front gradient is drawn over the back one to crossfade them;
 // otherwise only the fixed front gradient shows.
 if(dynLights)
 {
 c.drawRect(0, 0, width, height, backPaint);
 c.drawRect(0, 0, width, height, frontPaint);
 }
 else 
 c.drawRect(0, 0, width, height, frontPaint);
 
 if(showEffect)
 {
  if(backEffect != null)
  backEffect.animate(c);
 }
	
// Flowers sit between the back and front effect layers, so front objects cover them.
for(Flower f : flowers)	
f.ScaleRotate(c, f.scale, f.angle);

drawTouchPoint(c);

if(showEffect)
 {
  if(frontEffect != null)
  frontEffect.animate(c);
 }

// Shows the current angle only once txtPaint has been created by setTextPaint.
if(txtPaint != null)
c.drawText(Float.toString(angle), width/2, height/2, txtPaint);

c.restore(); 
}

public void setOffset(int i) {
}
}

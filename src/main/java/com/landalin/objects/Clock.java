package com.landalin.objects;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.utilities.Time;

/**
 * Class provide functions for drawing clock on canvas
 * Is slow class!!! use wisely
 */
public class Clock
{
	long 	 time;			// время в миллисекундах
	String	 strTime;		// время
	int 	 color;			// цвет часов
	int		 alpha;			// цвет прозрачности
	int		 blur;			// радиус нечеткости
	float	 size;			// размер часов
	float	 center_x;		// координата центра часов
	float	 center_y;		// координата центра часов
	PointF		relCenter;		// relative center coordinates
	int			scrWidth;
	int			scrHeight;
	Rect	 clockRect;		// cloack rect
	Mathematic math;		// class for some math operations
	/**
	 * When true, Draw also outlines the text bounds with rPaint.
	 */
	boolean	setPosAndSize = false;	// flag det is necessary to draw clock bound
	float	scaleFactor;
	boolean	time12;			// 12 format time view
	Point ss;				// screen size
	
	Paint	 cPaint, rPaint;		// объект кисти
	
	public Clock()
	{
		super();
	}
	
	/**
	 * @param context
	 * @param font
	 * @param size - font size
	 * @param color - font color
	 * @param alpha - font alpha parameter
	 * @param blur - font blur radius
	 */
	public Clock(Context context, Typeface font, int size, int color, int alpha, int blur)
	{
		// scrWidth and scrHeight stay 0 until setDimens is called. Until then, Move divides by
		// zero and relCenter becomes Infinity or NaN.
		scaleFactor = 1;
		math = new Mathematic();
		this.size = size;
		this.color = color;
		this.alpha = alpha;
		this.blur = blur;
		relCenter = new PointF(0, 0);
		time12 = false;
		// initPaint reads the fields rather than its parameters, so the fields must be assigned
		// first.
		initPaint(font, size, color, alpha, blur);
	}
	
	/**
	 * Simple constructor
	 * @param font Typeface of font
	 * @param size Size of font
	 * @param color Color of font
	 */
	public Clock(Typeface font, float size, int color){
		scaleFactor = 1;
		math = new Mathematic();
		this.size = size;
		this.color = color;
		this.alpha = 255;
		this.blur = 0;
		
		relCenter = new PointF(0, 0);
		time12 = false;
		initPaint(font, size, color, alpha, blur);
	}
	
	public void setTime12Format(boolean f){
		time12 = f;
	}
	
	public void setPosAndSize(){
		setPosAndSize = true;
	}
	
	/**
	 * After this call the paints are null, and any drawing or sizing call throws.
	 */
	public void Destroy(){
		clockRect = null;
		math = null;
		cPaint = null;
		rPaint = null;
		relCenter = null;
	}
	
	public void setScaleFactor(float scaler){
		scaleFactor = scaler;
		// Multiplies the current text size, so repeated calls compound. Size 40 scaled by 2 twice
		// becomes 160, while scaleFactor keeps only the last value.
		float size = cPaint.getTextSize();
		cPaint.setTextSize(size*scaler);
	}
	
	public float getScaleFactor(){
		return scaleFactor;
	}
	
	public float getSize(){
		return cPaint.getTextSize();
	}
	
	public void setSize(float sizeFont){
		cPaint.setTextSize(sizeFont);
	}
	
	public void setFont(Typeface tf){
		cPaint.setTypeface(tf);
	}
	
	/**
	 * Sets new coordinates for clock
	 * @param x
	 * @param y
	 */
	private void setRelCenter(float x, float y){
		relCenter.x = x;
		relCenter.y = y;
		setXY(relCenter.x*scrWidth, relCenter.y*scrHeight);
	}
	
	public void setDimens(PointF relC, Point scrSize){
		scrWidth = scrSize.x;
		scrHeight = scrSize.y;
		setRelCenter(relC.x, relC.y);
	}
	
	/**
	 * Sets center positions for object
	 * @param x
	 * @param y
	 */
	private void setXY(float x, float y){
		center_x = x;
		Paint.FontMetrics p = cPaint.getFontMetrics();
		// center_y is the text baseline. Ascent is negative, so with ascent -40 and descent 10,
		// mid = -15 and the baseline sits 15 below y, which centres the glyphs on y.
		float mid = (p.ascent + p.descent)/2;
		center_y = y - mid;
	}
	
	public PointF getRelCenter(){
		return relCenter;
	}
	
	/**
	 * Initialization paint and other params
	 */
	private void initPaint(Typeface f, float sizeFont, int cr, int a, int b){
		 cPaint = new Paint();
		 cPaint.setDither(true);
		 cPaint.setAntiAlias(true);
		 if(blur!=0) cPaint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
		 cPaint.setColor(color);
		 cPaint.setStyle(Paint.Style.FILL);
		 cPaint.setAlpha(alpha);
		 cPaint.setTextSize(size);
		 cPaint.setTextAlign(Paint.Align.CENTER);
		 cPaint.setTypeface(f);
		 Paint.FontMetrics p = cPaint.getFontMetrics();
		 float mid = (p.ascent + p.descent)/2;
		 // This uses center_y as 0 before any position is set. setXY later recomputes center_y
		 // from scratch.
		 center_y -= mid;
		 // Sets an initial text so inSide works before the first Draw.
		 strTime = Time.getHMTime(System.currentTimeMillis());
		 clockRect = new Rect();
		 
		 rPaint = new Paint();
		 rPaint.setDither(true);
		 rPaint.setAntiAlias(true);
		 rPaint.setColor(0xFFFF00FF);
		 rPaint.setStyle(Paint.Style.STROKE);
		 rPaint.setAlpha(255);
		 rPaint.setStrokeWidth(3);
		 rPaint.setTextSize(50);
	}
	
	/**
	 * Move object in direct dx + dy
	 * @param dx
	 * @param dy
	 */
	public void Move(float dx, float dy){
		center_x += dx;
		center_y += dy;
		// This keeps relCenter in step with the absolute centre. center_y is the baseline, so mid
		// is added back to give the y that setDimens takes.
		Paint.FontMetrics p = cPaint.getFontMetrics();
		relCenter.x = center_x / scrWidth;
		relCenter.y = (center_y + (p.ascent + p.descent)/2) / scrHeight;
	}
	
	/**
	 * Check to point(x,y) is located in part of clock
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean inSide(float x, float y){
		// The hit area uses the text from the last Draw, so it follows the current text width.
		setClockRect(strTime);
		return math.inRect(clockRect.left, clockRect.top, clockRect.right, clockRect.bottom, x, y);
	}
	
	/**
	 * Util function sets position clock
	 * @param text
	 */
	public void setClockRect(String text){
		// The rectangle is rebuilt with its bottom on the baseline, so descenders lie outside it.
		// width/2 uses integer division.
		cPaint.getTextBounds(text, 0, text.length(), clockRect);
		int width = clockRect.right - clockRect.left;
		int height = clockRect.bottom - clockRect.top;
		
		clockRect.left = (int)(center_x - (width/2));
		clockRect.right = (int)(center_x + (width/2));
		
		clockRect.top = (int)(center_y - height);
		clockRect.bottom = (int)(center_y);
	}
	
	/**
	 * Renders current time on holst
	 * @param canvas
	 */
	public void Draw(Canvas canvas){
		if(time12) strTime = Time.getTime12(System.currentTimeMillis());
		else strTime = Time.getCurrentTime();
		canvas.drawText(strTime, center_x, center_y, cPaint);
		if(setPosAndSize){
			setClockRect(strTime);
			canvas.drawRect(clockRect, rPaint);
		}
	}
}

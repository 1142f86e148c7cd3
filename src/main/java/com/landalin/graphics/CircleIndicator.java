/*
 * Draws a circular progress arc with a text value centered inside it, on top of the center,
 * paints, text and time kept by GraphicTimer. The arc starts at the top and sweeps by angle
 * degrees; tick adds angleSpeed, and setTime or toStart reset it to zero. The rectangles and
 * radPoints are derived from center and radius r, so every change of center or size recomputes
 * them through setCircleRect.
 */
package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.landalin.UI.ColorTheme;

public class CircleIndicator extends GraphicTimer {

	protected float angle, angleSpeed, circleAngle;
	float circleAngleSpeed;
	protected RectF oval;
	protected float yTextOffset;

	RectF circle;
	String curTime;
	float startAngle, angleStep, endAngle;
	public float fullAngle, startZeroAngle;

	float radPoints;

	int thick;

	Paint ovalPaint, circlePaint;

	/**
	 * Center and rectangles stay unset here; Init must run before Draw or setCircleRect, which
	 * read center.
	 */
	public CircleIndicator() {
		ovalPaint = new Paint();
		circlePaint = new Paint();
	}

	public CircleIndicator(int w, int h, int r, float tSize, int th, ColorTheme ct) {

		super(w, h, tSize, th, ct);
		// The base constructor already ran its own Init; this one adds the stroke width and circle
		// geometry.
		Init(w, h, r, tSize, th, ct);
	}

	public void Init(int w, int h, int r, float tSize, int th, ColorTheme ct) {

		super.Init(w, h, tSize, thick, ct);

		thick = th;
		// Overrides the stroke width given to super.Init; setCircleRect must follow because it
		// reads it.
		paint.setStrokeWidth(th);
		setCircleRect(r);
		startZeroAngle = 270f;

		// Neither constructor path that reaches here guarantees these paints exist, so they are
		// created on demand.
		if (ovalPaint == null)
			ovalPaint = new Paint();
		ovalPaint.setColor(colorTheme.softLightColor);
		ovalPaint.setStyle(Paint.Style.STROKE);
		// The background ring is drawn 14 px wider than the progress arc.
		ovalPaint.setStrokeWidth(paint.getStrokeWidth() + 14f);

		if (circlePaint == null)
			circlePaint = new Paint();
		circlePaint.setColor(colorTheme.hilightText);
		circlePaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Example: center (540, 960), r = 300, stroke 20 gives p = 36, oval from x 240 to 840, circle
	 * from x 276 to 804, radPoints = 300 − 27 = 273.
	 */
	private void setCircleRect(int r) {

		oval = new RectF();
		oval.left = center.x - r;
		oval.top = center.y - r;
		oval.right = center.x + r;
		oval.bottom = center.y + r;

		float p = paint.getStrokeWidth() + 16f;
		radPoints = r - p * 0.75f;

		circle = new RectF();
		circle.left = center.x - r + p;
		circle.top = center.y - r + p;
		circle.right = center.x + r - p;
		circle.bottom = center.y + r - p;
	}

	/**
	 * The base call recenters on the new size, so the rectangles are rebuilt around that center.
	 */
	public void setScreenSize(int w, int h, int r, int th) {

		super.setScreenSize(w, h, th);

		thick = th;
		paint.setStrokeWidth(th);
		setCircleRect(r);
	}

	public void setCenterX(float cx, int r) {

		center.x = cx;
		setCircleRect(r);
	}

	public float getCenterX() {
		return center.x;
	}

	public float getCenterY() {
		return center.y;
	}

	public void setCircleAngleSpeed(float s) {

		circleAngleSpeed = s;
	}


	public void setTime(long t) {

		super.setTime(t);

		angleSpeed = 1f;
		angle = 0f;
	}

	public void setStrValue(String v) {

		super.setStrValue(v);

		Rect valBounds = new Rect();
		txtPaint.getTextBounds(strValue, 0, strValue.length(), valBounds);
		// Integer division: a 25 px tall value gives an offset of 12, which moves the baseline
		// down so the text sits roughly centered on center.y.
		yTextOffset = valBounds.height() / 2;
	}
	
	public void tick() {

		angle += angleSpeed;
	}
	
	public void setAngle(float angle) {
	      this.angle = angle;
	}
	
	public void updateCircle() {

		circleAngle += circleAngleSpeed;
	}

	public void setCircleAngle(float an) {

		circleAngle = an;
	}

	public void toStart() {

		angle = 0f;
	}

	public void Draw(Canvas c) {
		Log.e("center.x= ", Float.toString(center.x));
		Log.e("center.y= ", Float.toString(center.y));
		Log.e("angle= ", Float.toString(angle));
		// In Android canvas angles 0° is 3 o'clock and sweep runs clockwise, so 270° starts at the
		// top; angle 360 closes the circle.
		c.drawArc(oval, 270f, angle, false, paint);

		if (strValue != null)
			c.drawText(strValue, center.x, center.y + yTextOffset, txtPaint);
	}
}

/*
 * Abstract base for timer graphics: it holds the screen size, a center at half width and height, a
 * stroke paint for shapes, a centered fill paint for text, a string value and a time. Init copies
 * the theme, computes the center and sets up both paints; setScreenSize later changes only size,
 * center and stroke width. Subclasses supply Draw.
 */
package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.landalin.UI.ColorTheme;

public abstract class GraphicTimer {

	int width, height;
	protected PointF center;
	long time;
	protected Paint paint, txtPaint;
	protected String strValue;
	ColorTheme colorTheme;

	public GraphicTimer() {

		paint = new Paint();
		txtPaint = new Paint();
	}

	/**
	 * The no-arg constructor does not run on this path, so the paints are null until initPaints
	 * creates them.
	 */
	public GraphicTimer(int w, int h, float tSize, float thick, ColorTheme ct) {

		Init(w, h, tSize, thick, ct);
	}

	public void Init(int w, int h, float tSize, float thick, ColorTheme ct) {

		width = w;
		height = h;

		colorTheme = new ColorTheme(ct);
		// Integer division: a width of 1081 puts center.x at 540.
		center = new PointF(width / 2, height / 2);

		initPaints(tSize, thick);
	}

	public void setScreenSize(int w, int h, float thick) {

		width = w;
		height = h;
		center = new PointF(width / 2, height / 2);
		// Colors, text size and theme are kept; only geometry and stroke change.
		paint.setStrokeWidth(thick);
	}

	public void initPaints(float tSize, float thick) {

		if (paint == null)
			paint = new Paint();
		paint.setColor(colorTheme.titleBackColor);
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(thick);

		if (txtPaint == null)
			txtPaint = new Paint();
		txtPaint.setColor(colorTheme.titleTxtColor);
		txtPaint.setStyle(Paint.Style.FILL);
		// Centered alignment makes the x given to drawText the middle of the text.
		txtPaint.setTextAlign(Paint.Align.CENTER);
		txtPaint.setTextSize(tSize);
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	public void setTypeface(Typeface face) {
		txtPaint.setTypeface(face);
	}

	public void setStrValue(String v) {

		strValue = v;
	}

	public void setTime(long t) {
		time = t;
	}

	public long getTime() {

		return time;
	}

	public abstract void Draw(Canvas c);
}

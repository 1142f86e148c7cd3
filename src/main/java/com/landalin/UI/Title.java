/*
 * Draws a text label centred in a fixed-size box, over a filled background rectangle or, with the
 * second constructor, over nothing. Each constructor sets up the paints and works out the text
 * anchor from the measured text bounds, with the box starting at the origin. setLeftTop moves the
 * box and recomputes the anchor. Move shifts only the anchor. Draw paints the background first so
 * the text stays on top.
 */
package com.landalin.UI;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class Title {
	String title;
	Typeface face; 
	float titSize;
	int titColor;
	
	int backColor;

	int titleX, titleY;
	float left, top;
	float right, bottom;
	int width, height;

	Paint titlePaint, backPaint;

	public void Destroy() {
		title = null;
		face = null;
		titlePaint = null;
		backPaint = null;
	}
	
	public Title(String title, Typeface face, float titSize, int titColor,
			int backColor, int width, int height) {
		this.title = title;
		this.face = face;
		this.titSize = titSize;
		this.titColor = titColor;
		this.backColor = backColor;
		this.width = width;
		this.height = height;


		backPaint = new Paint();
		backPaint.setDither(true);
		backPaint.setAntiAlias(true);
		backPaint.setColor(backColor);
		backPaint.setStyle(Paint.Style.FILL);

		titlePaint = new Paint();
		titlePaint.setDither(true);
		titlePaint.setAntiAlias(true);
		titlePaint.setColor(titColor);
		titlePaint.setStyle(Paint.Style.FILL);
		titlePaint.setTypeface(face);
		titlePaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setTextSize(titSize);

		//calculate parameters for drawing text
		Rect bounds = new Rect();
		// titleY is the text baseline. Adding half the text height to the vertical middle centres
		// the glyphs. For a height of 100 and text 30 tall, titleY is 50 + 15 = 65.
		titlePaint.getTextBounds(title, 0, title.length(), bounds);
		left = 0;
		top = 0;
		// The paint uses centre alignment, so titleX is the horizontal middle of the box rather
		// than the text's left edge.
		titleX = (int) (left + width / 2);
		titleY = (int) (top + height / 2 + bounds.height() / 2);

		right = left + width;
		bottom = top + height;
	}
	
	//no back color, this title will be transparent
	public Title(String title, Typeface face, float titSize, int titColor, int width, int height) {
		this.title = title;
		this.face = face;
		this.titSize = titSize;
		this.titColor = titColor;
		this.width = width;
		this.height = height;

		titlePaint = new Paint();
		titlePaint.setDither(true);
		titlePaint.setAntiAlias(true);
		titlePaint.setColor(titColor);
		titlePaint.setStyle(Paint.Style.FILL);
		titlePaint.setTypeface(face);
		titlePaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setTextSize(titSize);

		//calculate parameters for drawing text
		Rect bounds = new Rect();
		titlePaint.getTextBounds(title, 0, title.length(), bounds);
		left = 0;
		top = 0;
		titleX = (int) (left + width / 2);
		titleY = (int) (top + height / 2 + bounds.height() / 2);

		right = left + width;
		bottom = top + height;
	}
	
	/**
	 * Only the string changes here. The anchor keeps the height measured for the previous text
	 * until setLeftTop is called.
	 */
	public void setTitle(String t){
		title = t;
	}
	
	public void setLeftTop(float left, float top) {
		this.left = left;
		this.top = top;
		right = left + width;
		bottom = top + height;
		
		Rect bounds = new Rect();
		// The bounds are measured again for the current title, so a title changed by setTitle is
		// centred correctly again.
		titlePaint.getTextBounds(title, 0, title.length(), bounds);
		titleX = (int) (left + width / 2);
		titleY = (int) (top + height / 2 + bounds.height() / 2);
	}
	
	/**
	 * Only the text anchor moves. left, top, right and bottom stay put, so the background
	 * rectangle does not follow.
	 */
	public void Move(int dx, int dy) {
		titleX += dx;
		titleY += dy;
	}
	
	public float getHeight() {
		return height;
	}
	
	public float getBottom() {
		return bottom;
	}
	
	public void setButtons(Bitmap lImg, Bitmap rImg) {
		
	}

	public void setColors(ColorTheme theme){
		// backPaint exists only for titles built with a background colour.
		if (backPaint != null)
			backPaint.setColor(theme.titleBackColor);
		titlePaint.setColor(theme.titleTxtColor);
	}
	
	public void setBackColor(int clr) {
		if (backPaint != null)
			backPaint.setColor(clr);
	}
	
	/**
	 * backPaint is null only for titles built by the transparent constructor; then only the text
	 * is drawn, and setColors and setBackColor leave the background transparent.
	 */
	public void Draw(Canvas c) {
		//draw background
		if (backPaint != null)
			c.drawRect(left, top, left+width, top+height, backPaint);
		//draw title
		c.drawText(title, titleX, titleY, titlePaint);
	}
}

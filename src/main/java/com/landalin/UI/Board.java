/*
 * Adds to Window a centre-aligned fill paint in the theme's title text colour, which both
 * constructors build right after the super call. Draw paints the window first and then the text
 * over it. Destroy clears the text and the paint after the window's own cleanup.
 */
package com.landalin.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A window that shows one line of text in its centre.
 */
public class Board extends Window {
	String text;
	Paint txtPaint;

	public Board(Context ctx, int align, int sw, int sh, int w, int h, int bw, int br, ColorTheme theme, boolean shadow) {
		super(ctx, align, sw, sh, w, h, bw, br, theme, shadow);
		initTextPaint(theme);
	}

	public Board(int cx, int cy, int w, int h, int bw, int br, ColorTheme theme, boolean shadow) {
		super(cx, cy, w, h, bw, br, theme, shadow);
		initTextPaint(theme);
	}

	private void initTextPaint(ColorTheme theme) {
		txtPaint = new Paint();
		txtPaint.setDither(true);
		txtPaint.setAntiAlias(true);
		txtPaint.setColor(theme.titleTxtColor);
		txtPaint.setStyle(Paint.Style.FILL);
		txtPaint.setTextAlign(Paint.Align.CENTER);
		// The text fills half of the board's height.
		txtPaint.setTextSize(height / 2);
	}

	public void setText(String t) {
		text = t;
	}

	@Override
	public void Destroy() {
		super.Destroy();
		text = null;
		txtPaint = null;
	}

	@Override
	public void Draw(Canvas c) {
		super.Draw(c);
		if (text != null) {
			Rect bounds = new Rect();
			txtPaint.getTextBounds(text, 0, text.length(), bounds);
			// The y of drawText is the baseline, so adding half the bounds' height puts the text's
			// middle near center_y: text 20 pixels high at center_y 100 gets baseline 110.
			c.drawText(text, center_x, center_y + bounds.height() / 2, txtPaint);
		}
	}
}

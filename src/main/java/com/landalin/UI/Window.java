package com.landalin.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.landalin.utilities.Graphics;

public class Window {
	public static final boolean VERTICAL = false, HORIZONTAL = true;
	public static final int TOP_CENTER=0, BOTTOM_CENTER=1;
	
	/**
	 * The base class for windows in game.
	 * A window is drawn only after it has been opened.
	 */
	protected Context context;
	protected Paint backPaint, borderPaint, mainBackPaint;
	protected RectF bRect;
	
	protected int align;
	protected int width, height;
	protected int center_x, center_y;
	protected int radius;
	
	private int backAlpha;
	
	protected boolean opened;
	boolean shadow;
	
	boolean portret;
	int scrWidth, scrHeight;
	
	Bitmap back;
	
	public void Destroy() {
		backPaint = null;
		borderPaint = null;
		mainBackPaint = null;
		bRect = null;
		if (back != null) {
			// The bitmap is recycled, so the window cannot be drawn after Destroy.
			back.recycle();
			back = null;
		}
		context = null;
	}
	
	/**
	 * Create a rectangle window at an aligned position with given width, height and border width in PIXELS
	 * @param newAlign Position for window: TOP_CENTER or BOTTOM_CENTER
	 * @param sw Screen width in pixels
	 * @param sh Screen height in pixels
	 * @param newWidth Width of the window in pixels
	 * @param newHeight Height of the window in pixels
	 * @param bw Border width in pixels
	 * @param r Radius in pixels
	 * @param theme Colors of the window background and border
	 * @param hasShadow Whether the screen behind the window is darkened
	 */
	public Window(Context ctx, int newAlign, int sw, int sh, int newWidth, int newHeight, int bw, int r, ColorTheme theme, boolean hasShadow) {
		context = ctx;
		align = newAlign;
		setScreenSize(sw, sh);
		width = newWidth;
		height = newHeight;
		radius = r;
		
		setCenter(newAlign);
		initPaints(theme, bw, hasShadow);
		
		opened = false;
		shadow = hasShadow;
	}

	/**
	 * Create a rectangle window on a given position in PIXELS with given width, height and border width in PIXELS
	 * @param cx Position of window's center - horizontal
	 * @param cy Position of window's center - vertical
	 * @param newWidth Width of the window in pixels
	 * @param newHeight Height of the window in pixels
	 * @param bw Border width in pixels
	 * @param r Radius in pixels
	 * @param theme Colors of the window background and border
	 * @param hasShadow Whether the screen behind the window is darkened
	 */
	public Window(int cx, int cy, int newWidth, int newHeight, int bw, int r, ColorTheme theme, boolean hasShadow) {		
		initPaints(theme, bw, hasShadow);
		initDimens(cx, cy, newWidth, newHeight, r);
		
		opened = false;
		shadow = hasShadow;
	}

	public Window(Bitmap bmp, int cx, int cy, int size, boolean horizont) {
		if (horizont)
			back = Graphics.widthScaledBitmap(bmp, size);
		else
			back = Graphics.heightScaledBitmap(bmp, size);
		initDimens(cx, cy, back.getWidth(), back.getHeight());
		opened = false;
		shadow = false;
	}

	/**
	 * bRect stays null here, so setCenter(cx, cy) must be called before Draw.
	 */
	public Window(Bitmap bmp, int size, boolean horizont) {
		if (horizont)
			back = Graphics.widthScaledBitmap(bmp, size);
		else
			back = Graphics.heightScaledBitmap(bmp, size);
		width = back.getWidth();
		height = back.getHeight();
		opened = false;
		shadow = false;
	}
	
	public void setCenter(int cx, int cy) {
		// Integer halves lose a pixel on odd sizes. Example: width 101 at cx 50 spans 0 to 100.
		bRect = new RectF(cx - width / 2, cy - height / 2, width / 2 + cx,
				height / 2 + cy);
		center_x = cx;
		center_y = cy;
	}
	
	/**
	 * Set window's center position based on align param which is: Window.TOP_CENTER 
	 * or Window.BOTTOM_CENTER
	 * @param align
	 */
	public void setCenter(int align){
		// This needs scrWidth, scrHeight, width and height to be set already. The window keeps a
		// margin of one twentieth of the screen height. Example: on a screen 800 high, a window
		// 200 high gets center_y 140 with TOP_CENTER and 660 with BOTTOM_CENTER. Any other align
		// keeps the previous center_y.
		center_x = scrWidth / 2;
		switch (align) {
			case TOP_CENTER:
				center_y = height / 2 + scrHeight / 20;
				break;
			case BOTTOM_CENTER:
				center_y = scrHeight - height / 2 - scrHeight / 20;
				break;
		}
		bRect = new RectF(center_x - width / 2, center_y - height / 2, 
				          center_x + width / 2, center_y + height / 2);	
	}
	
	public void initDimens(int cx, int cy, int w, int h) {
		width = w;
		height = h;
		bRect = new RectF(cx - w / 2, cy - h / 2,
				(w / 2 + cx), (h / 2 + cy));
		center_x = cx;
		center_y = cy;
	}
	
	protected void initDimens(int cx, int cy, int w, int h, int r) {
		radius = r;
		
		width = w;
		height = h;
		bRect = new RectF(cx - w / 2, cy - h / 2,
				(w / 2 + cx), (h / 2 + cy));
		center_x = cx;
		center_y = cy;
	}

	public void setScreenSize(int w, int h) {
		this.portret = true;
		// A square screen counts as portrait.
		if (w > h) this.portret = false;
		scrWidth = w;
		scrHeight = h;
	}
	
	protected void initPaints(ColorTheme theme, int bw, boolean shadow) {
		backPaint = new Paint();
		backPaint.setDither(true);
		backPaint.setAntiAlias(true);
		backPaint.setColor(theme.backColor);
		backPaint.setStyle(Paint.Style.FILL);

		borderPaint = new Paint();
		borderPaint.setDither(true);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(theme.titleBackColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(bw);
		
		if (shadow) {
			// 200 of 255, so the shadow is mostly opaque black.
			backAlpha = 200;
			mainBackPaint = new Paint();
			mainBackPaint.setDither(true);
			mainBackPaint.setAntiAlias(true);
			mainBackPaint.setColor(Color.BLACK);
			mainBackPaint.setAlpha(backAlpha);
			mainBackPaint.setStyle(Paint.Style.FILL);
		}
	}

	public void setTransparency(int alpha) {
		 backPaint.setAlpha(alpha);
	}
	
	/**
	 * Only windows made with a shadow have a mainBackPaint.
	 */
	public void setBackAlpha(int a) {
		backAlpha = a;
		mainBackPaint.setAlpha(a);
	}
	
	public boolean isOpened() {
		return opened;
	}

	public void Close() {
		opened = false;
	}

	public void Open() {
		opened = true;
	}

/**
 * Draw the window on screen if it is opened
 */
	public void Show(Canvas c) {
		if (opened)
			Draw(c);
	}

	
	/**
	 * This draws whether or not the window is opened; Show is the call that checks opened.
	 */
	public void Draw(Canvas c) {
		if (back == null) {
			if (shadow) 
				c.drawRect(0, 0, scrWidth, scrHeight, mainBackPaint);
			// The shadow dims the whole screen first. The border is stroked after the fill so that
			// the fill does not cover it.
			c.drawRoundRect(bRect, radius, radius, backPaint);
			c.drawRoundRect(bRect, radius, radius, borderPaint);
		}
		else {
			// Bitmap windows ignore the paints and the border. The image is drawn at the
			// rectangle's top-left corner.
			c.drawBitmap(back, bRect.left, bRect.top, null);
		}
	}

}

package com.landalin.utilities;

import android.graphics.Bitmap;

/**
 * Bitmap scaling that keeps the aspect ratio.
 */
public class Graphics {

	/**
	 * @return bmp scaled to the given width, its height following the aspect ratio
	 */
	public static Bitmap widthScaledBitmap(Bitmap bmp, int width) {
		int height = Math.round((float) bmp.getHeight() * width / bmp.getWidth());
		return Bitmap.createScaledBitmap(bmp, width, height, true);
	}

	/**
	 * @return bmp scaled to the given height, its width following the aspect ratio
	 */
	public static Bitmap heightScaledBitmap(Bitmap bmp, int height) {
		int width = Math.round((float) bmp.getWidth() * height / bmp.getHeight());
		return Bitmap.createScaledBitmap(bmp, width, height, true);
	}
}

/*
 * Renders the launcher menu by measuring, laying out and drawing its decor view into a bitmap. It
 * then drives a FlowersWallpaper engine through a host's lifecycle calls on a BitmapHolder
 * surface, lets the engine's own thread draw for three seconds, and keeps the last posted frame.
 * Both images are saved as PNG files under target.
 */
package com.landalin.flowers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: does the host's part and no more. It launches the manifest's launcher activity and
 * the wallpaper service's engine on a surface that draws into a Bitmap, lets the engine's own
 * thread draw, and saves target/menu.png and target/wallpaper.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	static final int W = 480, H = 800;

	@Test
	public void start() throws Exception {
		View menu = Robolectric.buildActivity(MenuActivity.class).setup().get().getWindow().getDecorView();
		// A view that was never measured and laid out has zero size and draws nothing, so both
		// steps run first at exactly W by H.
		menu.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
		menu.layout(0, 0, W, H);
		Bitmap menuShot = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		menu.draw(new Canvas(menuShot));
		save(menuShot, "menu.png");

		BitmapHolder holder = new BitmapHolder();
		WallpaperService.Engine engine = Robolectric.buildService(FlowersWallpaper.class).create().get().onCreateEngine();
		// The engine receives the calls in the order a host makes them: create, surface created,
		// size set, then visible.
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, W, H);
		engine.onVisibilityChanged(true);
		// The engine draws on its own thread, and the sleep gives it time to post frames.
		Thread.sleep(3000);
		engine.onDestroy();
		save(holder.frame, "wallpaper.png");
	}

	static void save(Bitmap bitmap, String name) throws Exception {
		// mkdirs does nothing if target already exists.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The host's surface: every posted canvas is kept as the last frame. */
	static class BitmapHolder implements SurfaceHolder {
		/**
		 * frame holds the last posted image, while back is what each locked canvas draws into, so
		 * frame only ever changes by a whole copy at post time.
		 */
		final Bitmap frame = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		private final Bitmap back = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);

		/**
		 * Each lock returns a new canvas on the same back bitmap, so drawing starts over the
		 * previous frame's pixels.
		 */
		public Canvas lockCanvas() { return new Canvas(back); }
		public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		public void unlockCanvasAndPost(Canvas canvas) {
			// Copies the whole back buffer into frame while holding frame's monitor, so two copies
			// never interleave.
			synchronized (frame) { new Canvas(frame).drawBitmap(back, 0, 0, null); }
		}
		/**
		 * Always reports W by H, because setFixedSize is ignored.
		 */
		public Rect getSurfaceFrame() { return new Rect(0, 0, W, H); }
		public boolean isCreating() { return false; }
		/**
		 * There is no real Surface, so callers get null.
		 */
		public Surface getSurface() { return null; }
		public void addCallback(Callback callback) {}
		public void removeCallback(Callback callback) {}
		public void setType(int type) {}
		public void setFixedSize(int width, int height) {}
		public void setSizeFromLayout() {}
		public void setFormat(int format) {}
		public void setKeepScreenOn(boolean screenOn) {}
	}
}

/*
 * start calls the engine's callbacks in host order: create, surface created, surface changed,
 * visible. Every lockCanvas wraps the same backing bitmap, and each unlockCanvasAndPost snapshots
 * it and wakes any waiter. frame blocks the test thread until a posted snapshot passes a
 * predicate, and count and shows then inspect its pixels. The snapshot and the post counter are
 * shared between threads and guarded by this object's monitor.
 */
package com.landalin.bin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.landalin.flowers.FlowersWallpaper;

import org.robolectric.Robolectric;

import java.util.function.Predicate;

/**
 * Test helper: the host's side of the wallpaper. Runs the manifest's wallpaper service engine on a
 * surface that draws into a Bitmap and hands out the frames its thread posts.
 */
public class EngineSurface implements SurfaceHolder {
	public static final int W = 360, H = 640;
	public final FlowersWallpaper service = Robolectric.buildService(FlowersWallpaper.class).create().get();
	public final WallpaperService.Engine engine = service.onCreateEngine();
	/**
	 * One backing bitmap serves every lock, so pixels left by the previous frame remain until the
	 * engine draws over them.
	 */
	private final Bitmap back = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
	/**
	 * Written in unlockCanvasAndPost and read in frame, both under this object's monitor.
	 */
	private Bitmap last;
	private int posted;

	public EngineSurface start() {
		engine.onCreate(this);
		engine.onSurfaceCreated(this);
		engine.onSurfaceChanged(this, PixelFormat.RGBA_8888, W, H);
		engine.onVisibilityChanged(true);
		return this;
	}

	/** The first frame posted from now on that passes ok; fails after 10 s. */
	public synchronized Bitmap frame(Predicate<Bitmap> ok) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Starting from the current count means only frames posted after this call are tested.
		int seen = posted;
		while (System.currentTimeMillis() < end) {
			if (posted != seen) {
				seen = posted;
				// If several frames were posted during one wait, only the latest snapshot is
				// tested and the ones between are skipped.
				if (ok.test(last)) return last;
			}
			// wait releases the monitor so that unlockCanvasAndPost can run on the engine's
			// thread; its notifyAll ends the wait early.
			wait(100);
		}
		throw new AssertionError("no such frame within 10 s (" + posted + " frames)");
	}

	Scene scene() throws Exception {
		// scene is a private field of the engine's class, so it is read by reflection.
		java.lang.reflect.Field f = engine.getClass().getDeclaredField("scene");
		f.setAccessible(true);
		return (Scene) f.get(engine);
	}

	/**
	 * Counts pixels that exactly equal any of colors, alpha included; a colour given twice counts
	 * its pixels twice, and an empty list gives 0.
	 */
	public static int count(Bitmap b, int... colors) {
		int[] px = new int[W * H];
		b.getPixels(px, 0, W, 0, 0, W, H);
		int n = 0;
		for (int p : px)
			for (int c : colors)
				if (p == c) n++;
		return n;
	}

	/** Whether some pixel is within 4 of color on every channel (the gradient's dithered centre). */
	public static boolean shows(Bitmap b, int color) {
		int[] px = new int[W * H];
		b.getPixels(px, 0, W, 0, 0, W, H);
		// Only the red, green and blue channels are compared; alpha is ignored.
		for (int p : px)
			if (Math.abs(Color.red(p) - Color.red(color)) <= 4 && Math.abs(Color.green(p) - Color.green(color)) <= 4
					&& Math.abs(Color.blue(p) - Color.blue(color)) <= 4)
				return true;
		return false;
	}

	@Override public Canvas lockCanvas() { return new Canvas(back); }
	@Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
	@Override public synchronized void unlockCanvasAndPost(Canvas canvas) {
		// A copy, because the next frame draws over back while the test may still be inspecting
		// this one.
		last = back.copy(Bitmap.Config.ARGB_8888, false);
		posted++;
		notifyAll();
	}
	@Override public Rect getSurfaceFrame() { return new Rect(0, 0, W, H); }
	@Override public boolean isCreating() { return false; }
	@Override public Surface getSurface() { return null; }
	@Override public void addCallback(Callback callback) {}
	@Override public void removeCallback(Callback callback) {}
	@Override public void setType(int type) {}
	@Override public void setFixedSize(int width, int height) {}
	@Override public void setSizeFromLayout() {}
	@Override public void setFormat(int format) {}
	@Override public void setKeepScreenOn(boolean screenOn) {}
}

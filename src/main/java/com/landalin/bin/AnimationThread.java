package com.landalin.bin;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The wallpaper engine's draw loop. While running and not paused it updates the scene, draws it on
 * the holder's locked canvas and posts it, about 30 times a second.
 */
public class AnimationThread extends Thread {
	private static final long FRAME_TIME = 33;

	private final SurfaceHolder surfaceHolder;
	private volatile Scene scene;
	private volatile boolean running = true;
	private volatile boolean paused = false;

	public AnimationThread(SurfaceHolder surfaceHolder, Scene scene) {
		this.surfaceHolder = surfaceHolder;
		this.scene = scene;
	}

	@Override
	public void run() {
		while (running) {
			long start = System.currentTimeMillis();
			if (!paused) {
				Canvas c = null;
				try {
					c = surfaceHolder.lockCanvas();
					if (c != null) {
						scene.update();
						scene.draw(c);
					}
				} finally {
					if (c != null)
						surfaceHolder.unlockCanvasAndPost(c);
				}
			}
			long wait = FRAME_TIME - (System.currentTimeMillis() - start);
			if (wait > 0 && running) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public void pauseThread() {
		paused = true;
	}

	public void resumeThread() {
		paused = false;
	}

	/**
	 * Ends run() after the frame in progress, so the engine's join returns.
	 */
	public void stopThread() {
		running = false;
		interrupt();
	}
}

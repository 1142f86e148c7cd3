/*
 * Runs an animated live wallpaper. The service hands out engines, and each engine owns a Scene
 * that an AnimationThread draws on the wallpaper surface. Settings come from the
 * "wallpaper_settings" preferences, and any change reloads all of them, reinitialises the scene
 * and starts or stops the lock screen service. Orientation readings tilt the scene through
 * setAngle, touches set its scroll direction, and a quick double tap can open the settings
 * activity. The scene is dropped with the surface and rebuilt for a new one, so code that uses it
 * checks for null.
 */
package com.landalin.bin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.landalin.utilities.Mathematic;
import com.landalin.flowersutils.MySQLite;
import com.landalin.lockscreenlib.Lockscreen;
import com.landalin.lockscreenlib.utils.SharedPreferencesUtil;

public class Wallpaper extends WallpaperService {
	
	
	private static final String TAG = "Wallpaper";
	/**
	 * The double-tap intent is built from this class, so it must be assigned before a double tap.
	 */
	public Class<?> currentSettingsClass;
	/**
	 * onSharedPreferenceChanged calls length() on this, even during the engine constructor, so it
	 * must be assigned before onCreateEngine runs; the scene also builds its flowers from it.
	 */
	public TypedArray itemsList;

	@Override
	public void onCreate() {

		super.onCreate();


	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		Log.d(TAG, "onDestroy");
	}

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	public class WallpaperEngine extends Engine implements
		SharedPreferences.OnSharedPreferenceChangeListener 
	{

		private static final String TAG = "WallpaperEngine";
		boolean firstRun;

		private Sensor mSensor;
		private Scene scene;
		private AnimationThread animationThread;
		private SensorManager mSensorManager;
		private SharedPreferences mPrefs;


		private double zy_angle;
		private double xz_angle;
		private int screen_width;
		private int screen_height;

		private boolean movement;
		
		private boolean dynLights;
		private int maxSpeed = 50;
		private int maxObjects = 31;
		private int maxSize = 550;
		private int backColor = 0xffff00ff;
		private int effect = 0;
		boolean scrolling;
		boolean isShake;
		float accel, accelPrevious;


		Mathematic math = new Mathematic(); 
		float[] orientation = new float[3];
		boolean isGyro = true;

		boolean firstTouch = false;
		long time;
		float downX, upX;
		boolean moving = false;
		int direct = 0;
		int count = 0;
		float lastAccel = 0, currentAccel = 0;

		MySQLite dbHelper;

		int[] selectedItems;

		int back_x;
		int back_y;
		int alpha1;
		int alpha2;
		int paintRadius;
		int paintX;
		int paintY;
		
		boolean doubleTapSetup;


		/**
		 * Turns orientation readings into the scene's tilt angle. Portrait (height greater than
		 * width) uses values[2] and landscape uses values[1], converted to radians and negated: 30
		 * degrees in portrait gives about -0.52. With the gyroscope setting off the angle is
		 * forced to 0.0, so readings that still arrive leave the scene flat.
		 */
		private final SensorEventListener mListener = new SensorEventListener() {

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

			@Override
			public void onSensorChanged(SensorEvent event) {


				orientation = event.values;
				zy_angle = orientation[1];
				if (screen_height > screen_width)
					xz_angle = -Math.toRadians(orientation[2]);
				else
					xz_angle = -Math.toRadians(orientation[1]);
				if(!isGyro)xz_angle =0.0;
				if (scene != null)
					scene.setAngle((float) xz_angle);


			}
		};





		public WallpaperEngine() {

			Log.d(TAG, "WallpaperEngine");

			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
			screen_width = display.getWidth();
			screen_height = display.getHeight();


			mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			// The listener is registered whatever the gyroscope setting is; the listener itself
			// zeroes the angle when that setting is off.
			mSensorManager.registerListener(mListener, mSensor,
					SensorManager.SENSOR_DELAY_GAME);
			//Use preferences
			mPrefs = getSharedPreferences("wallpaper_settings", MODE_PRIVATE);


			if(mPrefs.contains("first_run")) firstRun = mPrefs.getBoolean("first_run", false);
			else firstRun = mPrefs.getBoolean("first_run", true);


			mPrefs.registerOnSharedPreferenceChangeListener(this);
			// A null key reloads every setting, and through initScene this builds the scene before
			// onCreate(SurfaceHolder) runs, so onCreate normally reuses it.
			onSharedPreferenceChanged(mPrefs, null); // load prefs
		}

		/**
		 * Writes the ISLOCK flag and starts or stops the lock screen service to match the setting;
		 * it runs on every preference change, not only when lock_screen changes.
		 */
		private void initLockScreen(boolean isLockScreenEnabled, Context ctx) {

			if (isLockScreenEnabled) {
				
				Log.e("menuAct", "initLockScreen");
				SharedPreferencesUtil.init(ctx);
				SharedPreferencesUtil.setBoolean("ISLOCK", true);
				Lockscreen.getInstance(ctx).startLockscreenService();
			} else {

				SharedPreferencesUtil.setBoolean("ISLOCK", false);
				Lockscreen.getInstance(ctx).stopLockscreenService();

			}

		}


		private void enableSensors() {
			// register the listener
			mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			mSensorManager.registerListener(mListener, mSensor,
					SensorManager.SENSOR_DELAY_GAME);

		}

		/**
		 * The manager is nulled after unregistering, so repeat calls do nothing until
		 * enableSensors fetches it again.
		 */
		private void disableSensors() {
			if (mSensorManager != null) {
				mSensorManager.unregisterListener(mListener, mSensor);
				mSensorManager = null;
			}
		}


		private void setGyroscope(boolean gyro) {
			if (gyro) enableSensors();
			else disableSensors();
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			Log.d(TAG, "onCreate");
			setTouchEventsEnabled(true);
			if (scene == null) {
				scene = new Scene(getBaseContext());
			}
			animationThread = new AnimationThread(surfaceHolder, scene);
			animationThread.start();
		}


		@Override
		public void onDestroy() {
			Log.d(TAG, "onDestroy");
			// The thread is stopped and joined before the scene is cleared, so it is no longer
			// drawing when the reference is dropped.
			animationThread.stopThread();
			joinThread(animationThread);
			animationThread = null;
			disableSensors();
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
			scene = null;
			super.onDestroy();
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs,
				String key) {


			Log.d(TAG, "onSharedPreferenceChanged");


			// Every value is reread whatever key changed, and the scene is reinitialised at the
			// end.
			doubleTapSetup = prefs.getBoolean("double_tap_setup", true);
			backColor = prefs.getInt("back_color_value", 0xffff00ff);

			// The effect is stored as a string; a value that is not an integer throws
			// NumberFormatException here.
			effect = Integer.parseInt(prefs.getString("effects", "0"));
			maxSpeed = prefs.getInt("flowers_speed", 30);
			maxObjects = prefs.getInt("flowers_numbers", 15);
			maxSize = prefs.getInt("flowers_size", 150);
			movement = prefs.getBoolean("movement", false);

			dynLights = prefs.getBoolean("dynamic_light", true);
			scrolling = prefs.getBoolean("scrolling", true);
			isGyro = prefs.getBoolean("gyroscope", false);

			dbHelper = new MySQLite(getBaseContext(), itemsList.length());


			if(mPrefs.contains("first_run")) firstRun = mPrefs.getBoolean("first_run", false);
			else firstRun = mPrefs.getBoolean("first_run", true);


			selectedItems = dbHelper.getSelected();

			// When nothing is selected the list falls back to the single item 1, so the scene
			// always gets at least one item.
			if (selectedItems == null) {
				selectedItems = new int[1];
				selectedItems[0] = 1;
			}


			boolean isLockScreenEnabled = mPrefs.getBoolean("lock_screen", true); 
			Log.e("isLockScreenEnabled= ", Boolean.toString(isLockScreenEnabled));

			initLockScreen(isLockScreenEnabled,getBaseContext());

			initScene(screen_width, screen_height);
		}

		private void initScene(int w, int h) {

			if (scene == null) {
				scene = new Scene(getBaseContext());
				// A surface that came back draws the new scene.
				if (animationThread != null) animationThread.setScene(scene);
			}

			// With an existing scene nothing new is created: each preference change reruns init
			// and initFlowers on the same Scene object.
			scene.setScreenSize(w, h);
			scene.setMaxParams(maxObjects, maxSize, maxSpeed);
			scene.setMovement(movement);
			scene.setDynamicLights(dynLights);
			scene.init(backColor, effect, w, h);
			scene.initFlowers(itemsList, selectedItems, w, h);
			scene.setGyrosope(isGyro);
			scene.setScrolling(scrolling);

		}


		public void updateScene(int w, int h) {

			scene.setScreenSize(w, h);
			scene.updateFlowers(w, h);
			scene.setBackground(w, h);


		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			Log.d(TAG, "onVisibilityChanged: "
					+ ((visible) ? "visible" : "invisible"));
			// Drawing and sensor updates pause while hidden; sensors come back only when the
			// gyroscope setting is on.
			if (visible) {
				animationThread.resumeThread();
				if(isGyro) enableSensors();
			} else {
				animationThread.pauseThread();
				disableSensors();

			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			if(isGyro)disableSensors();            
			scene = null;
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			// onSurfaceDestroyed dropped the scene, so it is built again for the new surface.
			if (scene == null) initScene(screen_width, screen_height);
			setGyroscope(isGyro);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);

			Log.d(TAG, "onSurfaceChanged: width: " + width + ", height: "
					+ height);

			screen_width = width;
			screen_height = height;
			if (scene != null) {
				scene.updateScreenSize(width, height);
			}

		}

		/**
		 * Keeps calling join until it returns normally; an interrupt is swallowed and the wait
		 * starts again, so this blocks until the thread ends.
		 */
		private void joinThread(Thread thread) {
			boolean retry = true;
			while (retry) {
				try {
					thread.join();
					retry = false;
				} catch (InterruptedException e) {
				}
			}
		}
		
		


		@Override
		public void onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				// Outside a move, a new touch stops scrolling with direction 0 and resets the
				// scene's x offset.
				if (!moving) {
					direct = 0;
					if (scene != null) {
						scene.setOffsetDirect(direct);
						scene.setZeroOffsetX();

					}
				}
				downX = event.getX();
				
				// a second tap within 300 ms opens the settings screen
				if (doubleTapSetup) {
					if (firstTouch
							&& (System.currentTimeMillis() - time) <= 300) {
						Intent intent = new Intent(getBaseContext(), currentSettingsClass);
						// Starting an activity from the service context needs
						// FLAG_ACTIVITY_NEW_TASK.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						firstTouch = false;

					} else {

						firstTouch = true;

						time = System.currentTimeMillis();
						Log.e("** SINGLE  TAP**", " First Tap time  " + time);
					}
				}

				break;

			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:

				upX = event.getX();
				direct = 1;
				// The direction is the sign of the drag: down at 100 and up at 40 gives -60, so
				// -1. The int cast drops fractions, so a drag of 0.6 px counts as none.
				int deltaX = (int) (upX - downX);
				if (deltaX > 0)
					direct = 1;
				else if (deltaX < 0)
					direct = -1;
				else
					direct = 0;

				downX = upX;




				if (scene != null)
					scene.setOffsetDirect(direct);

				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			case MotionEvent.ACTION_OUTSIDE:
				break;
			default:
			}
			super.onTouchEvent(event);
		}
	}
}

/*
 * onCreate registers a screen-off receiver, and on each screen-off the receiver reads "ISLOCK" and
 * calls showLockscreen. showLockscreen adds a full-screen overlay made by LockScreen.create, whose
 * click listener removes it and clears lockView. A non-null lockView means one is already shown,
 * so later screen-offs add no second copy. onDestroy unregisters the receiver before it sends the
 * restart broadcast.
 */
package com.landalin.lockscreenlib.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.landalin.lockscreenlib.ui.LockScreen;
import com.landalin.lockscreenlib.utils.SharedPreferencesUtil;

/**
 * While it runs, every screen-off shows the lock screen as an overlay window when "ISLOCK" is
 * true. Destroyed while "ISLOCK" is still true, it asks ServiceRestartReceiver to start it again.
 */
public class LockscreenService extends Service {
    public static final String RESTART_ACTION = "com.landalin.lockscreenlib.RESTART_LOCKSCREEN";

    private WindowManager windowManager;
    private View lockView;

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SharedPreferencesUtil.init(context);
            // The flag is read on every screen-off, so turning it off stops the lock screen
            // without stopping the service.
            if (SharedPreferencesUtil.getBoolean("ISLOCK", false)) {
                showLockscreen();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after killing it; the intent carries
        // nothing to read.
        return START_STICKY;
    }

    private void showLockscreen() {
        // Without the overlay permission the window cannot be added.
        if (lockView != null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))) return;
        // From Android O an overlay window must use TYPE_APPLICATION_OVERLAY, and older versions
        // take TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        lockView = LockScreen.create(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowManager.removeView(lockView);
                // Clearing lockView lets the next screen-off show the lock screen again.
                lockView = null;
            }
        });
        windowManager.addView(lockView, lp);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        SharedPreferencesUtil.init(this);
        if (SharedPreferencesUtil.getBoolean("ISLOCK", false)) {
            // setPackage keeps the restart broadcast inside this app.
            sendBroadcast(new Intent(RESTART_ACTION).setPackage(getPackageName()));
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

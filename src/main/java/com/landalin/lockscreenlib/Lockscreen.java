package com.landalin.lockscreenlib;

import android.content.Context;
import android.content.Intent;

import com.landalin.lockscreenlib.service.LockscreenService;

/**
 * Starts and stops the lock screen service. Each getInstance takes the caller's context, which the
 * next start or stop uses.
 */
public class Lockscreen {
    private static Lockscreen instance;
    private Context context;

    public static synchronized Lockscreen getInstance(Context context) {
        if (instance == null) {
            instance = new Lockscreen();
        }
        instance.context = context;
        return instance;
    }

    public void startLockscreenService() {
        context.startService(new Intent(context, LockscreenService.class));
    }

    public void stopLockscreenService() {
        context.stopService(new Intent(context, LockscreenService.class));
    }
}

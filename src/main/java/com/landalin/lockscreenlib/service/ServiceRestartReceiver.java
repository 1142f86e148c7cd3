/*
 * Whenever this receiver gets a broadcast, it logs that the service stopped and sets a "restarted"
 * flag in shared preferences. It then shows a toast and starts the lockscreen service again
 * through the Lockscreen singleton.
 */
package com.landalin.lockscreenlib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.landalin.lockscreenlib.Lockscreen;
import com.landalin.lockscreenlib.utils.SharedPreferencesUtil;

public class ServiceRestartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(ServiceRestartReceiver.class.getSimpleName(), "Service Stops! Oooooooooooooppppssssss!!!!");
        SharedPreferencesUtil.setBoolean("restarted",true);
        Toast.makeText(context,"Lockscreen restarted!!!",Toast.LENGTH_LONG).show();
        // This is the same restart call the boot receiver makes after writing its own flag.
        Lockscreen.getInstance(context).startLockscreenService();

    }
}

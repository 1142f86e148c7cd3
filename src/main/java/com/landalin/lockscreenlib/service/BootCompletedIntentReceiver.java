/*
 * Marks a reboot in shared preferences, shows a toast and a log line, then starts the lockscreen
 * service again through the Lockscreen singleton.
 */
package com.landalin.lockscreenlib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.landalin.lockscreenlib.Lockscreen;
import com.landalin.lockscreenlib.utils.SharedPreferencesUtil;

public class BootCompletedIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // The preferences helper gets this receiver's context before the "reboot" flag is written
        // through it.
        SharedPreferencesUtil.init(context);
        SharedPreferencesUtil.setBoolean("reboot", true);
        Toast.makeText(context, "Service restarted", Toast.LENGTH_LONG).show();
        Log.e("Reboot:", "Service restarted");

        Lockscreen.getInstance(context).startLockscreenService();

    }
}

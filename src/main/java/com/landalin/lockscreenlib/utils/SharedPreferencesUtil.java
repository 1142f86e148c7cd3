package com.landalin.lockscreenlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the "lockscreen_settings" file through one PreferencesUtils. Each init binds
 * it anew; before any init, setters do nothing and getters return the default.
 */
public class SharedPreferencesUtil {

    private static PreferencesUtils prefs = new PreferencesUtils();

    public static void init(Context context) {
        prefs = new PreferencesUtils(context);
    }

    public static void init(SharedPreferences sharedPreferences) {
        prefs = new PreferencesUtils(sharedPreferences);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        prefs.setBoolean(key, value);
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        prefs.setInt(key, value);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void setString(String key, String value) {
        prefs.setString(key, value);
    }
}

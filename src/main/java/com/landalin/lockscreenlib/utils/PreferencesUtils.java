/*
 * Stores and reads booleans, ints and strings in the private "lockscreen_settings" preferences
 * file and writes each change synchronously with commit. A read that finds no entry also saves the
 * given default, so the first default used for a key becomes its stored value. If no
 * SharedPreferences was supplied, every setter does nothing and every getter returns the default
 * until init is called.
 */
package com.landalin.lockscreenlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferencesUtils {
    public static final String NAME = "lockscreen_settings";

    private SharedPreferences mPref = null;

    public String getPrefsName() {
        return "";
    }

    private Context context;

    /**
     * Leaves mPref null; call init before the accessors, or they have no effect.
     */
    public PreferencesUtils() {

    }

    public PreferencesUtils(Context cont) {
        context = cont;
        mPref = cont.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public PreferencesUtils(SharedPreferences prefs) {
        mPref = prefs;
    }

    /**
     * Only fills mPref while it is still null, so preferences passed to a constructor are never
     * replaced.
     */
    public void init(Context context) {
        if (mPref == null) {
            mPref = context.getSharedPreferences(NAME,
                    Context.MODE_PRIVATE);
        }
    }

    public void setBoolean(String _key, boolean _value) {
        if (mPref != null) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putBoolean(_key, _value);
            editor.commit();
        }
    }

    public boolean getBoolean(String _key, boolean defvalue) {
        if (mPref != null) {
            if (!mPref.contains(_key)) {
                SharedPreferences.Editor editor = mPref.edit();
                editor.putBoolean(_key, defvalue);
                editor.commit();
            }

            defvalue = mPref.getBoolean(_key, defvalue);
        }

        return defvalue;
    }

    /**
     * Example: getInt("k", 5) on a new key stores 5, and a later getInt("k", 7) returns 5. A key
     * stored with another type makes the typed getter throw ClassCastException.
     */
    public int getInt(String _key, int defvalue) {
        if (mPref != null) {
            if (!mPref.contains(_key)) {
                SharedPreferences.Editor editor = mPref.edit();
                editor.putInt(_key, defvalue);
                editor.commit();
            }

            defvalue = mPref.getInt(_key, defvalue);
        }

        return defvalue;
    }

    public void setInt(String _key, int _value) {
        if (mPref != null) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putInt(_key, _value);
            editor.commit();
        }
    }

    public void setString(String _key, String _value) {
        if (mPref != null) {
            Log.e("mPrefs= ", "not null");
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(_key, _value);
            editor.commit();
        } else {
            Log.e("mPrefs= ", "null");
        }
    }

    public String getString(String _key, String defvalue) {
        if (mPref != null) {
            if (!mPref.contains(_key)) {
                SharedPreferences.Editor editor = mPref.edit();
                editor.putString(_key, defvalue);
                editor.commit();
            }

            defvalue = mPref.getString(_key, defvalue);
        }

        return defvalue;
    }
}

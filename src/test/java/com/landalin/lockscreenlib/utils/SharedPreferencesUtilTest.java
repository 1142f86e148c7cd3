/*
 * Checks two preference helpers. PreferencesUtils returns a default without writing it to
 * lockscreen_settings. SharedPreferencesUtil stores the first default it returns, so a later read
 * with a different default still gets the first value. init with a context binds
 * lockscreen_settings, init with a SharedPreferences binds that file, and the binding is static,
 * lasting until the next init.
 */
package com.landalin.lockscreenlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first default read is written back, and both inits bind the file the caller gives. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilTest {

    @Test
    public void firstDefaultIsWrittenBackAndInitRebinds() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences lock = context.getSharedPreferences("lockscreen_settings", 0);
        // "s" is absent, so the default comes back, and lockscreen_settings still has no "s"
        // afterwards.
        assertEquals("x", new PreferencesUtils().getString("s", "x"));
        assertFalse(lock.contains("s"));

        SharedPreferencesUtil.init(context);
        // The first read writes true, so the second read with default false still returns true;
        // int 7 and string "a" behave the same way.
        assertTrue(SharedPreferencesUtil.getBoolean("b", true));
        assertTrue(SharedPreferencesUtil.getBoolean("b", false));
        assertEquals(7, SharedPreferencesUtil.getInt("i", 7));
        assertEquals(7, SharedPreferencesUtil.getInt("i", 9));
        assertEquals("a", SharedPreferencesUtil.getString("s", "a"));
        assertEquals("a", SharedPreferencesUtil.getString("s", "b"));
        // The written default is found in lockscreen_settings itself.
        assertEquals(7, lock.getInt("i", 0));

        SharedPreferences other = context.getSharedPreferences("other", 0);
        SharedPreferencesUtil.init(other);
        // After rebinding, writes go only to "other", while lockscreen_settings keeps its 7.
        SharedPreferencesUtil.setInt("i", 3);
        assertEquals(3, other.getInt("i", 0));
        assertEquals(7, lock.getInt("i", 0));

        SharedPreferencesUtil.init(context);
        SharedPreferencesUtil.setString("s", "c");
        // Rebinding with the context points writes back at lockscreen_settings.
        assertEquals("c", lock.getString("s", null));
    }
}

/*
 * Checks every path shown that starts or stops LockscreenService. Creating the FlowersWallpaper
 * engine must start it and set ISLOCK, and turning the wallpaper's lock_screen preference off must
 * stop it and clear ISLOCK. A boot broadcast must start it. A destroyed service must be restarted
 * only while ISLOCK is true, and then restarted is set. ISLOCK in lockscreen_settings is the flag
 * these parts share, and starts and stops are read from the application shadow's queues of
 * recorded intents.
 */
package com.landalin.lockscreenlib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.landalin.flowers.FlowersWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallpaper's lock_screen switch, the boot receiver and the restart after an unwanted stop. */
@RunWith(RobolectricTestRunner.class)
public class LockscreenServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences lockPrefs = app.getSharedPreferences("lockscreen_settings", Context.MODE_PRIVATE);

    /** Kept, so its preference listener (held weakly) stays registered. */
    private WallpaperService.Engine engine;

    /**
     * Matches by component class name only. A null intent, meaning nothing was started or stopped,
     * fails here with a NullPointerException.
     */
    private void assertLockscreenService(Intent intent) {
        assertEquals(LockscreenService.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void wallpaperSwitchStartsAndStopsTheService() {
        SharedPreferences wallpaper = app.getSharedPreferences("wallpaper_settings", Context.MODE_PRIVATE);
        // Creating the engine alone must start the service; no surface or visibility events are
        // sent.
        engine = Robolectric.buildService(FlowersWallpaper.class).create().get().onCreateEngine();
        // lock_screen is on by default
        assertLockscreenService(shadowOf(app).getNextStartedService());
        assertTrue(lockPrefs.getBoolean("ISLOCK", false));

        // Turning the wallpaper's lock_screen preference off must reach the engine's listener,
        // stop the service and write ISLOCK false.
        wallpaper.edit().putBoolean("lock_screen", false).commit();
        assertLockscreenService(shadowOf(app).getNextStoppedService());
        assertFalse(lockPrefs.getBoolean("ISLOCK", true));
    }

    @Test
    public void bootAndUnwantedStopStartTheServiceAgain() {
        new BootCompletedIntentReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertLockscreenService(shadowOf(app).getNextStartedService());

        lockPrefs.edit().putBoolean("ISLOCK", false).commit();
        // With ISLOCK false, the destroy counts as a wanted stop, and once the looper has run no
        // new start may be recorded.
        Robolectric.buildService(LockscreenService.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedService());

        lockPrefs.edit().putBoolean("ISLOCK", true).commit();
        // With ISLOCK true, the same destroy counts as unwanted. The restart is looked for after
        // the main looper runs, and the restarted flag must be set.
        Robolectric.buildService(LockscreenService.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertLockscreenService(shadowOf(app).getNextStartedService());
        assertTrue(lockPrefs.getBoolean("restarted", false));
    }
}

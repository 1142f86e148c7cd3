/*
 * Drives LockscreenService through screen-off events. The helper sends ACTION_SCREEN_OFF, runs the
 * main looper and returns the views added to the service's WindowManager. The first case stores
 * clock, date, battery and bundled background settings, checks that the overlay reflects each of
 * them and checks that a swipe removes it. The second case checks a gallery photo shown over the
 * background colour, and that no view is added while ISLOCK is false or overlay permission is
 * denied. Overlay permission is granted again before each case.
 */
package com.landalin.lockscreenlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalin.lockscreenlib.BackChooserActivity;
import com.landalin.lockscreenlib.R;
import com.landalin.lockscreenlib.service.LockscreenService;
import com.landalin.utilities.MyDate;
import com.landalin.utilities.Time;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** The lock screen the service shows on screen off, and its unlock. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    /**
     * The application context, shared with the service under test, so preferences and sticky
     * broadcasts written here are the ones it sees.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void allowOverlay() {
        // Reset before each case because the second case revokes it partway through.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Returns the window manager's whole current view list, so a repeated call shows whether
     * another screen off added a second view.
     */
    private List<View> screenOff(ServiceController<LockscreenService> service) {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager wm = (WindowManager) service.get().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private static String font(TextView view) {
        // The shadow typeface records the family name it was created with, here the asset path,
        // which lets the chosen font be compared.
        return ((ShadowLegacyTypeface) Shadow.extract(view.getTypeface())).getFontDescription().getFamilyName();
    }

    @Test
    public void screenOffShowsChosenLockScreenAndTapRemovesIt() {
        // time_format_key true goes with the 12-hour clock text checked below through getTime12.
        app.getSharedPreferences("lockscreen_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("ISLOCK", true)
                .putString("clock_font_key", "fonts/KBL.TTF").putInt("clock_color_key", 0xff112233)
                .putBoolean("time_format_key", true)
                .putString("date_font_key", "fonts/HURTM.otf").putInt("date_color_key", 0xff445566)
                .putString("date_format_key", "0")
                .putInt("back", BackChooserActivity.INTERNAL).putInt("back_img_index", 3).commit();
        // The sticky battery broadcast reports 21 on a scale of 50, which is 42 percent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
        ServiceController<LockscreenService> service = Robolectric.buildService(LockscreenService.class).create();

        List<View> views = screenOff(service);
        assertEquals(1, views.size());
        View lock = views.get(0);

        TextView clock = lock.findViewById(R.id.lock_clock);
        assertEquals(0xff112233, clock.getCurrentTextColor());
        assertEquals("fonts/KBL.TTF", font(clock));
        // Advances the main looper by one second so that scheduled clock work runs. The text is
        // read only after a full measure, layout and draw pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lock.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lock.layout(0, 0, 480, 800);
        lock.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        assertEquals(Time.getTime12(System.currentTimeMillis()), clock.getText().toString());

        TextView date = lock.findViewById(R.id.lock_date);
        assertEquals(MyDate.convertDate(System.currentTimeMillis(), 0), date.getText().toString());
        assertEquals(0xff445566, date.getCurrentTextColor());
        assertEquals("fonts/HURTM.otf", font(date));

        // 21 / 50 × 100 = 42, the level the battery view must hold.
        assertEquals(42, ((BatteryLevelView) lock.findViewById(R.id.lock_battery)).batteryLI.level);
        ImageView back = lock.findViewById(R.id.lock_back);
        // INTERNAL with back_img_index 3 must show the bundled lockback3.
        assertEquals(R.drawable.lockback3, shadowOf(back.getDrawable()).getCreatedFromResId());

        // A second screen off while the lock screen is up must not add another view.
        assertEquals(1, screenOff(service).size());
        // a swipe across the screen unlocks it
        lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        // The swipe runs from (100, 600) to (380, 100) within 80 ms. The removal is checked only
        // after the main looper has run.
        lock.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 300, 300, 0));
        lock.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 380, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(
                service.get().getSystemService(Context.WINDOW_SERVICE))).getViews().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoBackgroundOverColourAndNoLockScreenWhileIslockOrOverlayIsOff() throws Exception {
        // An 8 × 8 PNG of a single colour serves as the gallery photo, so any pixel of the decoded
        // image can be checked.
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff20a040);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.getSharedPreferences("lockscreen_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("ISLOCK", false).putInt("back", BackChooserActivity.GALLERY)
                .putString("back_photo_path", photo.getAbsolutePath()).putInt("back_color_key", 0xff0000ff).commit();
        ServiceController<LockscreenService> service = Robolectric.buildService(LockscreenService.class).create();
        // While ISLOCK is false, a screen off adds nothing.
        assertTrue(screenOff(service).isEmpty());

        app.getSharedPreferences("lockscreen_settings", Context.MODE_PRIVATE).edit().putBoolean("ISLOCK", true).commit();
        ShadowSettings.setCanDrawOverlays(false);
        // Denied overlay permission also prevents the view, even with ISLOCK true.
        assertTrue(screenOff(service).isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        ImageView back = screenOff(service).get(0).findViewById(R.id.lock_back);
        // The photo becomes the image drawable, and back_color_key becomes the ImageView's
        // background colour.
        assertEquals(0xff20a040, ((BitmapDrawable) back.getDrawable()).getBitmap().getPixel(4, 4));
        assertEquals(0xff0000ff, ((ColorDrawable) back.getBackground()).getColor());
    }
}

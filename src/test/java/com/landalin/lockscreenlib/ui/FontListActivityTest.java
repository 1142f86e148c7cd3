/*
 * Starts the font list for the clock, renders each row into an off-screen bitmap and requires that
 * no two rows give identical pixels, showing each is drawn differently. It then taps a row to
 * store a font path under clock_font_key. A second activity for DATE must store under
 * date_font_key without touching the clock entry. The NATIVE graphics mode makes the drawing
 * produce real pixels, which the comparison relies on.
 */
package com.landalin.lockscreenlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;

import com.landalin.lockscreenlib.LockscreenSettingsActivity;
import com.landalin.lockscreenlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Set;

/** The font list draws each row in its own face, and a tap stores the clock or date font path. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontListActivityTest {

    /**
     * Each call builds a new activity whose select_font_for extra names the target.
     */
    private FontListActivity start(int target) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FontListActivity.class)
                .putExtra("select_font_for", target);
        return Robolectric.buildActivity(FontListActivity.class, intent).setup().get();
    }

    @Test
    public void rowsShowTheirFontsAndATapStoresThePath() {
        FontListActivity activity = start(LockscreenSettingsActivity.CLOCK);
        ListAdapter adapter = activity.getListAdapter();
        // The list has exactly one row per entry of fontPathList.
        assertEquals(activity.fontPathList.length, adapter.getCount());
        Set<IntBuffer> drawn = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, activity.getListView());
            // A row from getView has no parent to lay it out, so it is measured and laid out by
            // hand at a fixed 480 × 120 before drawing.
            row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
            row.layout(0, 0, 480, 120);
            Bitmap b = Bitmap.createBitmap(480, 120, Bitmap.Config.ARGB_8888);
            row.draw(new Canvas(b));
            int[] px = new int[480 * 120];
            b.getPixels(px, 0, 480, 0, 0, 480, 120);
            // IntBuffer equality and hashing compare the wrapped pixel contents, so rows with
            // identical images collapse into one set entry.
            drawn.add(IntBuffer.wrap(px));
        }
        // Equal counts mean every row's image differs from every other row's image.
        assertEquals(adapter.getCount(), drawn.size());
        SharedPreferences prefs = activity.getSharedPreferences("lockscreen_settings", 0);
        // Row 7 must store Roboto-Thin as the clock font.
        shadowOf(activity.getListView()).performItemClick(7);
        assertEquals("fonts/Roboto-Thin.ttf", prefs.getString("clock_font_key", null));
        assertTrue(activity.isFinishing());

        activity = start(LockscreenSettingsActivity.DATE);
        // The second activity writes to the same preference file, so the clock font from the first
        // tap must survive unchanged.
        shadowOf(activity.getListView()).performItemClick(3);
        assertEquals("fonts/HURTM.otf", prefs.getString("date_font_key", null));
        assertEquals("fonts/Roboto-Thin.ttf", prefs.getString("clock_font_key", null));
    }
}

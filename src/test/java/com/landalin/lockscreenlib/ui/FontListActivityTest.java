package com.landalin.lockscreenlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.landalin.lockscreenlib.LockscreenSettingsActivity;
import com.landalin.lockscreenlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

/** J13: the font list shows each row in its font, and a tap stores the clock or date font path. */
@RunWith(RobolectricTestRunner.class)
public class FontListActivityTest {

    private FontListActivity start(int target) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FontListActivity.class)
                .putExtra("select_font_for", target);
        return Robolectric.buildActivity(FontListActivity.class, intent).setup().get();
    }

    @Test
    public void rowsShowTheirFontsAndATapStoresThePath() {
        FontListActivity activity = start(LockscreenSettingsActivity.CLOCK);
        ListAdapter adapter = activity.getListAdapter();
        assertEquals(activity.fontPathList.length, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView row = adapter.getView(i, null, activity.getListView()).findViewById(R.id.item_text);
            assertEquals(activity.fontPathList[i],
                    ((ShadowLegacyTypeface) Shadow.extract(row.getTypeface())).getFontDescription().getFamilyName());
        }
        SharedPreferences prefs = activity.getSharedPreferences("lockscreen_settings", 0);
        shadowOf(activity.getListView()).performItemClick(7);
        assertEquals("fonts/Roboto-Thin.ttf", prefs.getString("clock_font_key", null));
        assertTrue(activity.isFinishing());

        activity = start(LockscreenSettingsActivity.DATE);
        shadowOf(activity.getListView()).performItemClick(3);
        assertEquals("fonts/HURTM.otf", prefs.getString("date_font_key", null));
        assertEquals("fonts/Roboto-Thin.ttf", prefs.getString("clock_font_key", null));
    }
}

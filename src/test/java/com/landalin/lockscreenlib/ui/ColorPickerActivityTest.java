/*
 * For each of CLOCK, DATE and BACK, starts the colour picker with that target and an old colour,
 * then sets a new colour on the picker view and presses the change button. The picker's colour
 * must then be stored under the matching key of lockscreen_settings, and the activity must be
 * finishing. targets and keys are parallel arrays, so index i pairs a target with its key.
 */
package com.landalin.lockscreenlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.landalin.lockscreenlib.LockscreenSettingsActivity;
import com.landalin.lockscreenlib.R;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lock colour picker stores the picked colour for the clock, the date or the background. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerActivityTest {

    @Test
    public void storesThePickedColourUnderTheKeyOfItsTarget() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("lockscreen_settings", 0);
        int[] targets = {LockscreenSettingsActivity.CLOCK, LockscreenSettingsActivity.DATE, LockscreenSettingsActivity.BACK};
        String[] keys = {"clock_color_key", "date_color_key", "back_color_key"};
        for (int i = 0; i < targets.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorPickerActivity.class)
                    .putExtra("select_color_for", targets[i]).putExtra("old_color", 0xff2040c0);
            ColorPickerActivity activity = Robolectric.buildActivity(ColorPickerActivity.class, intent).setup().get();
            ColorPicker picker = activity.findViewById(R.id.picker);
            // Each pass sets a different colour, so a value left by an earlier target cannot pass
            // the check.
            picker.setColor(0xff10c030 + i);
            activity.findViewById(R.id.changeColorButton).performClick();
            // Compares with what the picker reports after setColor, not with the literal that was
            // passed in.
            assertEquals(picker.getColor(), prefs.getInt(keys[i], 0));
            assertTrue(activity.isFinishing());
        }
    }
}

/*
 * Checks that the indicator moves its angle toward the level over repeated updateAngle calls and
 * stops when the call returns false. Draw must then paint an arc that starts at 270 degrees with
 * that sweep, plus the level as percent text. A second, lower level must sweep again and end
 * exactly on its own angle.
 */
package com.landalin.lockscreenlib.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.landalin.UI.ColorTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryLevelIndicatorTest {

    @Test
    public void arcSweepsInStepsOfFourUpToTheLevel() {
        BatteryLevelIndicator bli = new BatteryLevelIndicator(200, 200, 92, 30, 8, new ColorTheme(9));
        // A level maps to 3.6 degrees per percent: 55 × 3.6 = 198.
        bli.setLevel(55);                       // 198 degrees
        int steps = 0;
        while (bli.updateAngle()) steps++;
        assertEquals(50, steps);                // 4 * 50 = 200, the first angle past 198
        Canvas c = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        bli.Draw(c);
        // The canvas shadow records every arc and text drawn. Index 0 is the first Draw and index
        // 1 the second, on the same canvas.
        assertEquals(270f, shadowOf(c).getDrawnArc(0).startAngle, 0f);
        assertEquals(200f, shadowOf(c).getDrawnArc(0).sweepAngle, 0f);
        assertEquals("55%", shadowOf(c).getDrawnTextEvent(0).text);

        // a lower level sweeps the arc again, up to its own angle
        bli.setLevel(20);                       // 72 degrees
        while (bli.updateAngle()) {
        }
        bli.Draw(c);
        // 72 = 18 × 4, so this sweep lands exactly on the target, unlike 198, which overshoots to
        // 200.
        assertEquals(72f, shadowOf(c).getDrawnArc(1).sweepAngle, 0f);
        assertEquals("20%", shadowOf(c).getDrawnTextEvent(1).text);
    }
}

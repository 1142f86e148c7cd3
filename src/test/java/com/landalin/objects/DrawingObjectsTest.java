/*
 * Robolectric tests of the drawable objects, checked through the shadow canvas's record of draw
 * calls. The tests cover a background's bounded horizontal scroll, a clock's text placement and
 * hit test, a moved clock keeping its relative position when that position is set again, and a
 * light's blink cycle.
 */
package com.landalin.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class DrawingObjectsTest {

    /**
     * The 400x800 size matches the screen size the clock tests pass to setDimens, so relative
     * centre (0.5, 0.25) lands at (200, 200).
     */
    private static Canvas canvas() {
        return new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void backgroundScrollsUntilItsEdgeReachesTheScreenEdge() {
        // 400x200 scaled to the screen height 600 gives 1200 wide, centred on a 300 wide screen
        Background back = new Background(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 300, 600);
        back.setOffsetInfo(100, 0);
        // Centring 1200 on 300 gives (300 - 1200) / 2 = -450.
        assertEquals(-450, back.left);
        for (int i = 0; i < 10; i++) back.ShiftX(1);
        assertEquals(50, back.left);           // -450 in steps of 100, stops once past 0
        for (int i = 0; i < 20; i++) back.ShiftX(-1);
        assertEquals(250, back.right);         // 850 in steps of 100, stops once below 300
        // The left edge follows the right edge: 250 - 1200 = -950.
        assertEquals(-950, back.left);
        Canvas c = canvas();
        back.backDraw(c);
        // The shadow description records the scaled bitmap size and where it was drawn.
        String drawn = shadowOf(c).getDescription();
        assertTrue(drawn, drawn.contains("1200 x 600") && drawn.endsWith("at (-950,0)"));
    }

    @Test
    public void clockDrawsTheTimeAtItsCentreAndHitsOnlyThere() {
        Clock clock = new Clock(Typeface.DEFAULT, 40, Color.WHITE);
        clock.setDimens(new PointF(0.5f, 0.25f), new Point(400, 800));
        Canvas c = canvas();
        clock.Draw(c);
        ShadowCanvas.TextHistoryEvent text = shadowOf(c).getDrawnTextEvent(0);
        assertTrue(text.text, text.text.matches("\\d\\d:\\d\\d"));
        // 0.5 of the 400 wide canvas.
        assertEquals(200f, text.x, 0f);
        assertTrue(clock.inSide(200, 200));
        // (10, 700) is far from the text around (200, 200).
        assertFalse(clock.inSide(10, 700));

        clock.setTime12Format(true);
        clock.Draw(c);
        // The suffix after the space is matched loosely as \S+, so any locale's marker passes.
        assertTrue(shadowOf(c).getDrawnTextEvent(1).text.matches("\\d{1,2}:\\d\\d \\S+"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // for the font's real ascent and descent
    public void movedClockSavedAndSetAgainStaysWhereItWasMoved() {
        Clock clock = new Clock(Typeface.DEFAULT, 40, Color.WHITE);
        clock.setDimens(new PointF(0.5f, 0.25f), new Point(400, 800));
        // 20 px of 400 is 0.05, moving the relative x from 0.5 to 0.55.
        clock.Move(20, 0);
        // Setting the saved centre again must not shift it, or each save and restore would drift.
        clock.setDimens(new PointF(clock.getRelCenter().x, clock.getRelCenter().y), new Point(400, 800));
        assertEquals(0.55f, clock.getRelCenter().x, 1e-6f);
        assertEquals(0.25f, clock.getRelCenter().y, 1e-6f);
    }

    @Test
    public void lightSwitchesAfterSwitchTimeDraws() {
        Light light = new Light(10, 10, 5, 1, Color.RED, 255, 4, true, 3);
        Canvas c = canvas();
        int[] drawn = new int[6];
        for (int i = 0; i < 6; i++) {
            light.Draw(c);
            // The count is cumulative, so a repeated value means that draw skipped the circle.
            drawn[i] = shadowOf(c).getCirclePaintHistoryCount();
        }
        // on, on, the 3rd draw turns it off, off, off, the 6th turns it on again
        assertEquals("[1, 2, 2, 2, 2, 3]", java.util.Arrays.toString(drawn));
        assertEquals(5f, shadowOf(c).getDrawnCircle(0).radius, 0f);
    }
}

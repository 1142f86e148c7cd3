/*
 * Checks four scrolling sprite collections against a Recorder canvas that logs each drawBitmap
 * call instead of painting. Each test shifts or moves items, reads the shift cap from the boolean
 * the shift returns, and reads wrapping from the recorded x positions. Three of the tests also
 * check that Draw after Destroy does not fail.
 */
package com.landalin.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    /** Keeps x, y and paint alpha of every bitmap drawn at a point. */
    static class Recorder extends Canvas {
        /**
         * Holds one entry per drawBitmap call, in call order, as {x, y, alpha}, and the tests
         * index it by draw order.
         */
        final List<float[]> draws = new ArrayList<>();

        Recorder() {
            super(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawBitmap(Bitmap b, float x, float y, Paint p) {
            // A null paint is recorded as fully opaque, 255.
            draws.add(new float[]{x, y, p == null ? 255 : p.getAlpha()});
        }
    }

    private static Bitmap bmp(int w, int h) {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void objectsShiftUpToTheCapWrapInTheForegroundAndDraw() {
        Objects objects = new Objects(400, 800, 5, 20);
        objects.Add(bmp(40, 40), 100, 50, 40);
        objects.Add(bmp(40, 40), 410, 60, 40);
        // Four shifts of 1 move each X by 20 (100 to 120, 410 to 430), so each unit moves 5. A
        // fifth shift would reach 25, so it is refused and X stays as it is.
        for (int i = 0; i < 4; i++) assertTrue(objects.ShiftX(1, false));
        assertFalse(objects.ShiftX(1, false));
        assertEquals(120f, objects.Get(0).X, 0f);
        assertEquals(430f, objects.Get(1).X, 0f);

        // With offsetX back at 0 the cap no longer blocks, so a shift the other way is accepted.
        objects.offsetX = 0;
        assertTrue(objects.ShiftX(-1, true));   // past the right edge: re-enters at -width
        assertEquals(-45f, objects.Get(1).X, 0f);
        Recorder c = new Recorder();
        objects.Draw(c);
        // The first object is drawn at 120 - 5 = 115, which shows Draw uses the shifted X. The
        // second object keeps its y of 60.
        assertEquals(115f, c.draws.get(0)[0], 0f);
        assertEquals(60f, c.draws.get(1)[1], 0f);
    }

    @Test
    public void toysShiftUpToTheCapWrapBetweenFirstAndLastAndDraw() {
        Toys toys = new Toys(400, 800, 4, 10);
        toys.Add(bmp(20, 20), 0, 10, 20, 20);
        toys.Add(bmp(20, 20), 100, 10, 20, 20);
        toys.Add(bmp(20, 20), 200, 10, 20, 20);
        // After three shifts every toy sits 12 to the right of its start.
        assertTrue(toys.shiftX(1, false));
        assertTrue(toys.shiftX(1, false));
        assertTrue(toys.shiftX(1, false));
        assertFalse(toys.shiftX(1, false));     // offset 12 is past 10
        assertTrue(toys.shiftX(100f, true));    // 212 is past the last zero X: back to 0, then +100
        Recorder c = new Recorder();
        toys.Draw(c, true);
        // Draw order follows Add order, so the toys that started at 0, 100 and 200 end at 112, 212
        // and 100.
        assertEquals(112f, c.draws.get(0)[0], 0f);
        assertEquals(212f, c.draws.get(1)[0], 0f);
        assertEquals(100f, c.draws.get(2)[0], 0f);
    }

    @Test
    public void plantsShiftUpToTheCapWrapAndDrawAfterDestroy() {
        Plants plants = new Plants(400, 800, 10, 30);
        plants.Add(bmp(50, 50), 0, 100, 50, 50, 1f, 0, 0, 0.1f, 1);
        plants.Add(bmp(50, 50), 300, 100, 50, 50, 1f, 0, 0, 0.1f, 1);
        // Each shift of 1 moves 10, so three shifts reach the cap of 30 and the fourth is refused.
        for (int i = 0; i < 3; i++) assertTrue(plants.ShiftX(1, true));
        assertFalse(plants.ShiftX(1, true));
        Recorder c = new Recorder();
        plants.Draw(c);
        // The first plant moved from 0 to 30. The second wrapped on its first shift and then moved
        // twice more, ending at 20.
        assertEquals(30f, c.draws.get(0)[0], 0f);
        assertEquals(20f, c.draws.get(1)[0], 0f);   // 310 passed the last zero_x 300 and wrapped to 0
        // Draw after Destroy must not throw; its plain canvas records nothing, so nothing is
        // checked on it.
        plants.Destroy();
        plants.Draw(new Canvas(bmp(10, 10)));
    }

    @Test
    public void cloudsDriftAcrossFadeAtTheEdgeAndComeBack() {
        Clouds clouds = new Clouds();
        // Adds a 100-wide cloud at x 350 on a 400-wide screen, so at most 50 columns of it are
        // visible at the start.
        clouds.Add(bmp(100, 50), 350, 0, 400, 800, 10);
        clouds.MoveRight(true);
        Recorder c = new Recorder();
        clouds.Draw(c);
        float x = c.draws.get(0)[0];
        assertTrue(x >= 355 && x <= 360);
        // For example, x 356 leaves 44 of 100 columns on screen, so alpha is 255 * 44 / 100, about
        // 112, within 1.
        assertEquals(255 * (400 - x) / 100, c.draws.get(0)[2], 1);   // only that part is on screen
        // After 100 more moves, x must lie between -100 and 400 rather than far beyond the right
        // edge.
        for (int i = 0; i < 100; i++) clouds.MoveRight(false);
        // The cloud's y was 0, so after Move(0, 5) it is drawn at y 5, and fully on screen it is
        // drawn opaque.
        clouds.Move(0, 5);
        clouds.Draw(c);
        x = c.draws.get(1)[0];
        assertTrue("x " + x, x >= -100 && x <= 400);
        assertEquals(5f, c.draws.get(1)[1], 0f);
        assertEquals(255f, c.draws.get(1)[2], 0f);
        clouds.Destroy();
        // A Draw after Destroy records nothing, so the log still holds only the two earlier draws.
        clouds.Draw(c);
        assertEquals(2, c.draws.size());
    }
}

/*
 * Tests Scene's effect sprites and flower drawing without reading real pixels. A Canvas subclass
 * records the y of each bitmap drawn with a null paint, and two recordings taken around update
 * show which way each sprite moved. Index i is taken to be the same sprite in both recordings, so
 * the checks rely on draw keeping its order from frame to frame.
 */
package com.landalin.bin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SceneEffectTest {

    /** Keeps the y of every effect sprite drawn; flowers are drawn with a paint, sprites without. */
    static class Recorder extends Canvas {
        final List<Float> ys = new ArrayList<>();

        Recorder() {
            super(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawBitmap(Bitmap b, float x, float y, Paint p) {
            // Nothing is drawn; only the y of each bitmap without a paint is kept, in call order.
            if (p == null) ys.add(y);
        }
    }

    private static List<Float> frame(Scene scene) {
        Recorder c = new Recorder();
        scene.draw(c);
        return c.ys;
    }

    private static Scene scene(int effect) {
        Context ctx = RuntimeEnvironment.getApplication();
        Scene scene = new Scene(ctx);
        scene.setMaxParams(5, 150, 10);
        scene.setScreenSize(400, 800);
        scene.initFlowers(ctx.getResources().obtainTypedArray(R.array.flowers), new int[]{1}, 400, 800);
        scene.init(0xFF2020FF, effect, 400, 800);
        return scene;
    }

    @Test
    public void effectSpritesMoveEveryUpdateAndComeBackAfterLeavingTheScreen() {
        Scene drops = scene(1);                 // water drops rise
        List<Float> before = frame(drops);
        assertEquals(20, before.size());        // 2 * 5 back and 2 * 5 front drops
        drops.update();
        List<Float> after = frame(drops);
        // Each drop is higher (smaller y) after one update, or at y 800, the screen height it
        // restarts from.
        for (int i = 0; i < before.size(); i++)
            assertTrue(after.get(i) < before.get(i) || after.get(i) == 800);

        Scene snow = scene(3);                  // snowflakes fall
        before = frame(snow);
        snow.update();
        after = frame(snow);
        // Snow moves the other way: each flake is lower, or it is reset to a negative y above the
        // top.
        for (int i = 0; i < before.size(); i++)
            assertTrue(after.get(i) > before.get(i) || after.get(i) < 0);

        // at least 1 px per update: after 1000 updates every sprite has left the screen and come back
        for (int n = 0; n < 1000; n++) {
            drops.update();
            snow.update();
        }
        // After 1000 updates, drops lie between -50 and the bottom and snow between -100 and the
        // bottom.
        for (float y : frame(drops)) assertTrue("y " + y, y >= -50 && y <= 800);
        for (float y : frame(snow)) assertTrue("y " + y, y >= -100 && y <= 800);
    }

    @Test
    public void scaledFlowerIsDrawn() {
        Flower flower = new Flower(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), 50, 60, 100, 1, 1);
        Canvas c = new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
        flower.Scale(c, 0.5f);
        String drawn = shadowOf(c).getDescription();
        // The shadow describes the bitmap draw, and the end of that text shows the position (50,
        // 60) with a 0.5 scale on both axes.
        assertTrue(drawn, drawn.endsWith("at (50,60) scaled by (0.5,0.5)"));
    }
}

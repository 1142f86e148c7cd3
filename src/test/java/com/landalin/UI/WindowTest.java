/*
 * Robolectric tests that check what Title, Window and TimerBoard draw by reading back the calls
 * that a shadowed Canvas records: rectangles, round rectangles and text, each with its paint. The
 * window test reuses one canvas across Show calls. The shadow's history keeps growing on that
 * canvas, so an unchanged count proves that a later call drew nothing.
 */
package com.landalin.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class WindowTest {

    /**
     * A new 400 by 800 canvas backed by a bitmap, so its recorded history starts empty; the Window
     * and TimerBoard tests pass the same 400 by 800 as their screen size.
     */
    private static Canvas canvas() {
        return new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void titleDrawsItsBackgroundAndCentredText() {
        Title title = new Title("Hi", Typeface.DEFAULT, 20, Color.WHITE, Color.BLUE, 100, 40);
        title.setLeftTop(10, 20);
        Canvas c = canvas();
        title.Draw(c);
        ShadowLegacyCanvas s = (ShadowLegacyCanvas) shadowOf(c);
        // The background spans the 100 by 40 size from the left-top point (10, 20), giving right
        // 110 and bottom 60.
        assertEquals(new RectF(10, 20, 110, 60), s.getDrawnRect(0).rect);
        assertEquals(Color.BLUE, s.getDrawnRect(0).paint.getColor());
        assertEquals("Hi", s.getDrawnTextEvent(0).text);
        // The text x is the title's horizontal centre: 10 + 100 / 2 = 60.
        assertEquals(60f, s.getDrawnTextEvent(0).x, 0f);

        // a transparent title takes a theme's text colour and keeps no background
        Title clear = new Title("Hi", Typeface.DEFAULT, 20, Color.WHITE, 100, 40);
        clear.setColors(new ColorTheme(1));
        clear.setBackColor(Color.RED);
        c = canvas();
        clear.Draw(c);
        s = (ShadowLegacyCanvas) shadowOf(c);
        // Even after setBackColor, the transparent title draws no rectangle at all, only text in
        // the theme's title text colour.
        assertEquals(0, s.getRectPaintHistoryCount());
        assertEquals(new ColorTheme(1).titleTxtColor, s.getDrawnTextEvent(0).paint.getColor());
    }

    @Test
    public void windowShowsOnlyWhenOpened() {
        Context ctx = RuntimeEnvironment.getApplication();
        ColorTheme theme = new ColorTheme(0);
        Window w = new Window(ctx, Window.TOP_CENTER, 400, 800, 200, 100, 4, 10, theme, true);
        Canvas c = canvas();
        w.Show(c);
        ShadowLegacyCanvas s = (ShadowLegacyCanvas) shadowOf(c);
        // Before Open, Show draws neither plain nor round rectangles.
        assertEquals(0, s.getRectPaintHistoryCount() + s.getRoundRectPaintHistoryCount());

        w.Open();
        w.Show(c);
        assertEquals(new RectF(0, 0, 400, 800), s.getDrawnRect(0).rect);   // the shadow
        assertEquals(2, s.getRoundRectPaintHistoryCount());                 // fill and border
        // centre 200, 100/2 + 800/20 = 90
        assertEquals(new RectF(100, 40, 300, 140), s.getDrawnRoundRect(0).rect);
        // The rect above runs from 200 - 100 to 200 + 100 across and from 90 - 50 to 90 + 50 down.
        // The first round rect is filled with the theme's back colour and the second with its
        // title back colour.
        assertEquals(theme.backColor, s.getDrawnRoundRect(0).paint.getColor());
        assertEquals(theme.titleBackColor, s.getDrawnRoundRect(1).paint.getColor());

        w.Close();
        w.Show(c);
        // The count is still two on this canvas, so Show after Close drew no further round
        // rectangle.
        assertEquals(2, s.getRoundRectPaintHistoryCount());
    }

    @Test
    public void timerBoardShowsDaysHoursMinutesAndSecondsLeft() {
        Context ctx = RuntimeEnvironment.getApplication();
        // 1 day 2 h 3 min 4 s in milliseconds: (26 * 60 + 3) * 60 + 4 = 93784 s.
        long span = ((((24 + 2) * 60L) + 3) * 60 + 4) * 1000;
        // placed by alignment, and by its centre
        for (TimerBoard board : new TimerBoard[] {
                new TimerBoard(ctx, Window.BOTTOM_CENTER, 400, 800, 300, 80, 2, 8, new ColorTheme(1)),
                new TimerBoard(ctx, 200, 400, 300, 80, 2, 8, new ColorTheme(1))}) {
            // The extra 500 ms covers the time that passes before Update, so the seconds left stay
            // near 4.
            board.setDate(System.currentTimeMillis() + span + 500);
            board.Update();
            board.Open();
            Canvas c = canvas();
            board.Show(c);
            // Only the first text drawn is read, so the countdown has to be the board's first
            // drawText.
            String text = shadowOf(c).getDrawnTextEvent(0).text;
            // the float arithmetic may lose the last second
            assertTrue(text, text.matches("1d 2h 3m [34]s"));
        }
    }
}

/*
 * Fills the weather views of an inflated lock_screen layout through WeatherUtils and checks their
 * text and icon. The first call uses a city name in Celsius, the next uses Fahrenheit after
 * weather_units_key is set to "1", and the last uses coordinates. An unknown city must show a
 * place_not_found toast and leave the views empty. The WeatherServer runs on port 18089 for the
 * whole class, and results arrive asynchronously, so every check first waits through await, which
 * CityDialogTest also uses.
 */
package com.landalin.lockscreenlib.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.landalin.lockscreenlib.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.WeatherServer;

/** The lock screen's weather views filled from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Bundles the ids of the temperature, pressure, humidity, wind and icon views that
     * WeatherUtils fills.
     */
    private final WeatherViewsID ids = new WeatherViewsID(R.id.lock_temp, R.id.lock_pressure,
            R.id.lock_humidity, R.id.lock_wind, R.id.lock_weather_icon);

    @BeforeClass
    public static void startServer() throws Exception {
        WeatherServer.start(18089);
    }

    @AfterClass
    public static void stopServer() {
        WeatherServer.stop();
    }

    /** Runs the main looper until the worker thread's post has arrived. */
    public static void await(Callable<Boolean> done) throws Exception {
        // Allows ten seconds in all. The condition is checked before each pass, so one that
        // already holds returns at once; otherwise each pass sleeps 10 ms and then idles the
        // looper.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void rendersWeatherByCityInBothUnitsAndByCoordinates() throws Exception {
        final View v = LayoutInflater.from(context).inflate(R.layout.lock_screen, null);
        WeatherUtils.updateWeatherData(context, v, ids, "tula");
        // The views start empty, so any temperature text means the first result has been applied.
        await(() -> text(v, R.id.lock_temp).length() > 0);
        assertEquals("12 \u2103", text(v, R.id.lock_temp));
        assertEquals("1012 hPa", text(v, R.id.lock_pressure));
        assertEquals("71 %", text(v, R.id.lock_humidity));
        assertEquals("3.2 m/s", text(v, R.id.lock_wind));
        ImageButton icon = (ImageButton) v.findViewById(R.id.lock_weather_icon);
        assertEquals(R.drawable.w_small_cloud, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // "1" selects Fahrenheit. The expected 54 is consistent with 12 × 1.8 + 32 = 53.6,
        // rounded.
        context.getSharedPreferences("lockscreen_settings", 0).edit().putString("weather_units_key", "1").commit();
        WeatherUtils.updateWeatherData(context, v, ids, "Tula, RU");
        // Waits for the F suffix rather than just any text, because the view still holds the
        // Celsius reading.
        await(() -> text(v, R.id.lock_temp).endsWith("F"));
        assertEquals("54 \u00B0F", text(v, R.id.lock_temp));

        // Near Cairo: 31.7 C, icon 50d.
        WeatherUtils.updateWeatherData(context, v, ids, "30.1", "31.3");
        // The temperature already ends in F from the previous call, so the wait keys on the
        // pressure changing from 1012 to 1010. The expected 89 is consistent with 31.7 × 1.8 + 32
        // = 89.06.
        await(() -> text(v, R.id.lock_pressure).startsWith("1010"));
        assertEquals("89 \u00B0F", text(v, R.id.lock_temp));
        assertEquals("28 %", text(v, R.id.lock_humidity));
        assertEquals(R.drawable.w_small_mist, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unknownCityShowsPlaceNotFound() throws Exception {
        View v = LayoutInflater.from(context).inflate(R.layout.lock_screen, null);
        WeatherUtils.updateWeatherData(context, v, ids, "Atlantis");
        // Waits on the toast count, since the views stay empty when the place is not found.
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(context.getString(R.string.place_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(v, R.id.lock_temp));
    }
}

/*
 * Fetches weather JSON on a new background thread and shows the result in the views whose ids a
 * WeatherViewsID holds. The two updateWeatherData overloads differ only in looking up by city or
 * by latitude and longitude. Both post back through the shared handler: a Toast when no JSON came
 * back, renderWeather otherwise. renderWeather formats temperature, icon, pressure, humidity and
 * wind speed, choosing Celsius or Fahrenheit from a stored setting.
 */
package com.landalin.lockscreenlib.weather;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.landalin.lockscreenlib.R;
import com.landalin.lockscreenlib.utils.SharedPreferencesUtil;

import org.json.JSONObject;

public class WeatherUtils {

    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class, so
     * the class must first be used on the main thread for posted view updates to run there.
     */
    static Handler handler = new Handler();

    public static void updateWeatherData(final Context context, final View v, final WeatherViewsID wIds, final String city) {
        // Each call starts its own thread with no cancellation, so overlapping calls can finish in
        // any order and the last rendered result stays on screen.
        new Thread() {
            public void run() {
                final JSONObject json = Weather.getJSON(context, city);
                if (json == null) {
                    handler.post(new Runnable() {
                        public void run() {
                            Toast.makeText(context,
                                    context.getString(R.string.place_not_found),
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        public void run() {
                            renderWeather(v, wIds, json);
                        }
                    });
                }
            }
        }.start();
    }

    public static void updateWeatherData(final Context context, final View v, final WeatherViewsID wIds, final String latitude, final String longitude) {
        new Thread() {
            public void run() {
                final JSONObject json = Weather.getJSON(context, latitude, longitude);
                if (json == null) {
                    handler.post(new Runnable() {
                        public void run() {
                            Toast.makeText(context,
                                    context.getString(R.string.place_not_found),
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        public void run() {
                            renderWeather(v, wIds, json);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Missing JSON keys, a wrong view type or a null view throw into the catch, which only logs.
     * All three JSON objects are read before any setText, so a missing "weather", "main" or "wind"
     * leaves every view unchanged. A later failure keeps the fields already set.
     */
    private static void renderWeather(View v, WeatherViewsID wIds, JSONObject json) {
        try {
            TextView temp_tv = (TextView) v.findViewById(wIds.tempId);
            ImageButton weathericon_iv = (ImageButton) v.findViewById(wIds.iconId);
            TextView pressure_tv = (TextView) v.findViewById(wIds.pressureId);
            TextView humidity_tv = (TextView) v.findViewById(wIds.humidityId);
            TextView wind_tv = (TextView) v.findViewById(wIds.windId);

            JSONObject details = json.getJSONArray("weather").getJSONObject(0);
            JSONObject main = json.getJSONObject("main");
            JSONObject wind = json.getJSONObject("wind");

            // 获取摄氏温度
            double celsius = main.getDouble("temp");

            SharedPreferencesUtil.init(v.getContext());
            String unit = SharedPreferencesUtil.getString("weather_units_key", "0");
            // Any stored value other than "0" selects Fahrenheit.
            if (unit.equalsIgnoreCase("0")) {
                // "%.0f" rounds to a whole degree, so 21.6 is shown as "22 ℃".
                temp_tv.setText(String.format("%.0f", celsius) + " \u2103");
            } else {
                // 转成华氏温度： F=9/5*C+32
                double fahrenheit = 9.0/5*celsius + 32;
                temp_tv.setText(String.format("%.0f", fahrenheit) + " \u00B0F");
            }

            weathericon_iv.setImageResource(getWeatherSmallIcon(details.getString("icon")));
            pressure_tv.setText("" + main.getString("pressure") + " " + v.getContext().getString(R.string.hpa_unt));
            humidity_tv.setText("" + main.getString("humidity") + " " + "%");
            wind_tv.setText("" + wind.getString("speed") + " " + v.getContext().getString(R.string.ms_unt));
        } catch (Exception e) {
            Log.e("SimpleWeather", "One or more fields not found in the JSON data");
        }
    }

    /**
     * Day ("d") and night ("n") forms of each code map to the same drawable, and any code not
     * listed falls back to the few-clouds drawable; a null code throws NullPointerException.
     */
    public static int getWeatherSmallIcon(String icon) {
        int n = R.drawable.w_small_fewcloud;
        if (icon.equals("01d") || icon.equals("01n")) {
            n = R.drawable.w_small_clear;
        } else if (icon.equals("02d") || icon.equals("02n")) {
            n = R.drawable.w_small_fewcloud;
        } else if (icon.equals("03d") || icon.equals("03n")) {
            n = R.drawable.w_small_cloud;
        } else if (icon.equals("04d") || icon.equals("04n")) {
            n = R.drawable.w_small_cloud;
        }  else if (icon.equals("09d") || icon.equals("09n")) {
            n = R.drawable.w_small_shower;
        } else if (icon.equals("10d") || icon.equals("10n")) {
            n = R.drawable.w_small_rain;
        } else if (icon.equals("11d") || icon.equals("11n")) {
            n = R.drawable.w_small_thunderstorm;
        } else if (icon.equals("13d") || icon.equals("13n")) {
            n = R.drawable.w_small_snow;
        } else if (icon.equals("50d") || icon.equals("50n")) {
            n = R.drawable.w_small_mist;
        }

        return n;
    }
}

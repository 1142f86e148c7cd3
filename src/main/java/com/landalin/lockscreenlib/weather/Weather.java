package com.landalin.lockscreenlib.weather;

import android.content.Context;
import android.util.Log;

import com.landalin.lockscreenlib.R;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the weather server for the current weather. The server's base address is the
 * weather_server string. Temperatures come in Celsius; WeatherUtils converts them if needed.
 * Blocking network calls: run them off the main thread.
 */
public class Weather {

    private static final String WEATHER_BY_CITY = "weather?q=%s";
    private static final String WEATHER_BY_COORD = "weather?lat=%s&lon=%s";

    /**
     * Returns the weather JSON for the city ("Tula" or "Tula, RU"), or null for an unknown place
     * or a failed request.
     */
    public static JSONObject getJSON(Context context, String city) {
        try {
            return request(context, String.format(WEATHER_BY_CITY, URLEncoder.encode(city, "UTF-8")));
        } catch (Exception e) {
            Log.e("Weather", e.toString());
            return null;
        }
    }

    /**
     * Same as the city lookup, for the place nearest to the coordinates.
     */
    public static JSONObject getJSON(Context context, String latitude, String longitude) {
        try {
            return request(context, String.format(WEATHER_BY_COORD,
                    URLEncoder.encode(latitude, "UTF-8"), URLEncoder.encode(longitude, "UTF-8")));
        } catch (Exception e) {
            Log.e("Weather", e.toString());
            return null;
        }
    }

    /**
     * Any answer but 200 yields null, so a place the server does not know reads as not found.
     */
    static JSONObject request(Context context, String query) throws Exception {
        String body = download(context.getString(R.string.weather_server) + query);
        return body == null ? null : new JSONObject(body);
    }

    /**
     * Returns the body of a GET on the URL, or null when the server answers other than 200.
     */
    static String download(String _url) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(_url).openConnection();
        try {
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
            StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) json.append(line).append('\n');
            reader.close();
            return json.toString();
        } finally {
            con.disconnect();
        }
    }
}

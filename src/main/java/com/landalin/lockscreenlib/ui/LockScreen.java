/*
 * create binds the preferences to the context, inflates lock_screen and fills it. It sets the
 * clock and date fonts and colours, the date text, the battery level, the weather and the
 * background, then sets the unlock listener on the root. The caller owns the returned view and
 * adds it to a window.
 */
package com.landalin.lockscreenlib.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalin.GPS.GPSTracker;
import com.landalin.lockscreenlib.BackChooserActivity;
import com.landalin.lockscreenlib.R;
import com.landalin.lockscreenlib.utils.Constants;
import com.landalin.lockscreenlib.utils.SharedPreferencesUtil;
import com.landalin.lockscreenlib.weather.WeatherUtils;
import com.landalin.lockscreenlib.weather.WeatherViewsID;
import com.landalin.utilities.MyDate;

/**
 * Builds the lock screen from the "lockscreen_settings" choices. A tap or swipe anywhere on it
 * calls the unlock listener.
 */
public class LockScreen {

    public static View create(Context context, View.OnClickListener unlock) {
        SharedPreferencesUtil.init(context);
        // No parent is given because the view becomes the root of its own window.
        View v = LayoutInflater.from(context).inflate(R.layout.lock_screen, null);

        TextView clock = (TextView) v.findViewById(R.id.lock_clock);
        // An empty font path, the default, keeps the view's own typeface.
        setFont(context, clock, SharedPreferencesUtil.getString("clock_font_key", ""));
        clock.setTextColor(SharedPreferencesUtil.getInt("clock_color_key", Color.WHITE));

        TextView date = (TextView) v.findViewById(R.id.lock_date);
        setFont(context, date, SharedPreferencesUtil.getString("date_font_key", ""));
        date.setTextColor(SharedPreferencesUtil.getInt("date_color_key", Color.WHITE));
        // The format is stored as a string and parsed, with default "1"; a stored value that is
        // not a number throws NumberFormatException.
        int format = Integer.parseInt(SharedPreferencesUtil.getString("date_format_key", "1"));
        date.setText(MyDate.convertDate(System.currentTimeMillis(), format));

        // A null receiver registers nothing and returns the last sticky battery broadcast, or null
        // if there is none.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            // The level is a fraction of scale, turned into a percent with integer division: level
            // 45 of scale 50 gives 90.
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            ((BatteryLevelView) v.findViewById(R.id.lock_battery)).setLevel(level * 100 / scale);
        }

        WeatherViewsID ids = new WeatherViewsID(R.id.lock_temp, R.id.lock_pressure,
                R.id.lock_humidity, R.id.lock_wind, R.id.lock_weather_icon);
        GPSTracker gps = null;
        if (SharedPreferencesUtil.getBoolean("autodetect_key", false)) {
            gps = new GPSTracker(context);
        }
        // canGetLocation is true when a provider is on even without a fix, and then the
        // coordinates sent are 0 and 0.
        if (gps != null && gps.canGetLocation()) {
            WeatherUtils.updateWeatherData(context, v, ids,
                    Double.toString(gps.getLatitude()), Double.toString(gps.getLongitude()));
        } else {
            WeatherUtils.updateWeatherData(context, v, ids,
                    SharedPreferencesUtil.getString("city_key", "Tula, RU"));
        }

        // The colour shows under a photo that cannot be read.
        ImageView back = (ImageView) v.findViewById(R.id.lock_back);
        back.setBackgroundColor(SharedPreferencesUtil.getInt("back_color_key", Color.BLACK));
        int backType = SharedPreferencesUtil.getInt("back", BackChooserActivity.COLOR);
        if (backType == BackChooserActivity.CAMERA || backType == BackChooserActivity.GALLERY) {
            // CAMERA and GALLERY both keep their photo at back_photo_path.
            Bitmap photo = BitmapFactory.decodeFile(SharedPreferencesUtil.getString("back_photo_path", ""));
            if (photo != null) back.setImageBitmap(photo);
        } else if (backType == BackChooserActivity.INTERNAL) {
            // back_img_index must be a valid index into Constants.backImgs; any other back type
            // leaves only the colour.
            back.setImageResource(Constants.backImgs[SharedPreferencesUtil.getInt("back_img_index", 0)]);
        }

        v.setOnClickListener(unlock);
        return v;
    }

    private static void setFont(Context context, TextView view, String path) {
        if (!path.isEmpty()) {
            view.setTypeface(Typeface.createFromAsset(context.getAssets(), path));
        }
    }
}

/*
 * Runs the lock screen settings screen: the activity only hosts a preference fragment, which binds
 * to the "lockscreen_settings" preferences file and sends clicks on font, color and background
 * entries to their picker activities. City and location handling run on shared static state.
 * Turning the autodetect switch on checks the GPS permission, then either calls setLocation at
 * once or requests the permission, and the grant arrives in the activity's
 * onRequestPermissionsResult. setLocation and the settings alert update isGPSActive, and the
 * fragment's onResume turns that flag back into the switch and city entry state.
 */
package com.landalin.lockscreenlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landalin.GPS.GPSTracker;
import com.landalin.advert.Advert;
import com.landalin.lockscreenlib.ui.ColorPickerActivity;
import com.landalin.lockscreenlib.ui.FontListActivity;
import com.landalin.lockscreenlib.utils.MPermission;
import com.landalin.lockscreenlib.utils.SharedPreferencesUtil;
import com.landalin.lockscreenlib.weather.PlacesAutoCompleteAdapter;
import com.landalin.utilities.MyDate;

public class LockscreenSettingsActivity extends PreferenceActivity {
    /**
     * Set by the fragment's onCreate and read by its click listeners, so those listeners work only
     * after the fragment has been created.
     */
    private static SharedPreferences prefs;
    Advert adverts;
    /**
     * Used both as the request code and as the "back" extra when the background chooser is opened.
     */
    private static int SELECT_BACK = 1;
    /**
     * Written by setLocation, onActivityResult, the settings dialog's cancel button and turning
     * the autodetect switch off. onResume reads it to set the autodetect switch.
     */
    public static boolean isGPSActive;
    /**
     * Created in the fragment's onCreate from its activity and used when the autodetect switch is
     * turned on.
     */
    private static MPermission mPermission;

    /**
     * CLOCK and DATE are sent as the "select_font_for" and "select_color_for" extras so the shared
     * picker activities know which element they style.
     */
    public static int CLOCK = 2;
    public static int DATE = 3;
    public static int BACK = 4;

    Preference clock_font;
    Preference clock_color;
    Preference clock_size;
    SwitchPreference time_format;
    boolean showClock;
    int prefResId;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        onCreatePreferenceFragment();
    }


    /**
     * Uses replace, so when onCreate runs again the new fragment takes the place of whatever was
     * in the content view.
     */
    private void onCreatePreferenceFragment() {
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new LockscreenSettingsFragmet())
                .commit();
    }

    public static class LockscreenSettingsFragmet extends PreferenceFragment implements OnSharedPreferenceChangeListener {
        Preference changeCity;
        SwitchPreference autoDetect;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The file name must be set before the preferences are inflated, or they would bind to
            // the default preferences file.
            getPreferenceManager().setSharedPreferencesName("lockscreen_settings");
            addPreferencesFromResource(R.xml.lockscreen_settings);

            prefs = getPreferenceManager().getSharedPreferences();
            // Registered here and again in onResume, and removed in onPause, so changes are
            // handled while the screen is shown.
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            mPermission = new MPermission(getActivity());

            Preference back = findPreference("back_key");
            back.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference _preference) {
                    if (_preference.getKey().equalsIgnoreCase("back_key")) {
                        Intent intent = new Intent(getActivity(), BackChooserActivity.class);
                        intent.putExtra("back", SELECT_BACK);
                        startActivityForResult(intent, SELECT_BACK);

                    }
                    return true;
                }
            });

            Preference clockFont = findPreference("clock_font_key");
            clockFont.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference _preference) {
                    if (_preference.getKey().equalsIgnoreCase("clock_font_key")) {
                        Intent intent = new Intent(getActivity(), FontListActivity.class);
                        intent.putExtra("select_font_for", CLOCK);
                        startActivity(intent);
                    }
                    return true;
                }
            });
            Preference clockColor = findPreference("clock_color_key");
            clockColor.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference _preference) {
                    if (_preference.getKey().equalsIgnoreCase("clock_color_key")) {
                        Intent intent = new Intent(getActivity(), ColorPickerActivity.class);
                        // Reads the current clock color, white when none is stored, so the picker
                        // can open on it through "old_color".
                        SharedPreferencesUtil.init(prefs);
                        int clockClr = SharedPreferencesUtil.getInt("clock_color_key", Color.WHITE);
                        intent.putExtra("select_color_for", CLOCK);
                        intent.putExtra("old_color", clockClr);
                        startActivity(intent);
                    }
                    return true;
                }
            });
            Preference dateFont = findPreference("date_font_key");
            dateFont.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference _preference) {
                    if (_preference.getKey().equalsIgnoreCase("date_font_key")) {
                        Intent intent = new Intent(getActivity(), FontListActivity.class);
                        intent.putExtra("select_font_for", DATE);
                        startActivity(intent);
                    }
                    return true;
                }
            });
            Preference dateColor = findPreference("date_color_key");
            dateColor.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference _preference) {
                    if (_preference.getKey().equalsIgnoreCase("date_color_key")) {
                        Intent intent = new Intent(getActivity(), ColorPickerActivity.class);
                        // Same as the clock color: passes the stored date color, white by default,
                        // as the picker's starting value.
                        SharedPreferencesUtil.init(prefs);
                        int dateClr = SharedPreferencesUtil.getInt("date_color_key", Color.WHITE);
                        intent.putExtra("select_color_for", DATE);
                        intent.putExtra("old_color", dateClr);
                        startActivity(intent);
                    }
                    return true;
                }
            });

            final ListPreference dateFormatlist = (ListPreference) findPreference("date_format_key");
            // Fills the list once at creation, then again on every click so each sample entry
            // shows the current time.
            setListPreferenceData(dateFormatlist);
            dateFormatlist.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference _preference) {
                    setListPreferenceData(dateFormatlist);
                    // Returning false lets the preference carry on with its normal click handling,
                    // so the list dialog still opens after the refresh.
                    return false;
                }
            });

            final ListPreference tempUnitList = (ListPreference) findPreference("weather_units_key");
            // Shows the chosen unit's label as the summary; the same update runs on click and on
            // change.
            tempUnitList.setSummary(tempUnitList.getEntry());
            tempUnitList.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference _preference) {
                    tempUnitList.setSummary(tempUnitList.getEntry());
                    return false;
                }
            });

        }

        /**
         * Shows a full-width dialog with place suggestions; the city is saved only when the field
         * holds more than whitespace.
         */
        private void changeCityDialog() {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.change_city_dialog);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            Button button_no = (Button) dialog.findViewById(R.id.button_no);
            Button button_yes = (Button) dialog.findViewById(R.id.button_yes);
            final LinearLayout layout1 = (LinearLayout) dialog.findViewById(R.id.lyt_form);
            final LinearLayout layout2 = (LinearLayout) dialog.findViewById(R.id.lyt_progress);
            final TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
            final AutoCompleteTextView address = (AutoCompleteTextView) dialog.findViewById(R.id.address);

            // Suggestions come from the adapter while the user types in the address field.
            PlacesAutoCompleteAdapter pcAdapter = new PlacesAutoCompleteAdapter(getActivity(), android.R.layout.simple_list_item_1);
            address.setAdapter(pcAdapter);

            button_no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            button_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank or whitespace-only entry keeps the dialog open and shows a prompt
                    // instead of saving.
                    if (address.getText().toString().trim().equals("")) {
                        tv_message.setText(getString(R.string.start_typing));
                    } else {
                        SharedPreferencesUtil.init(prefs);
                        // Stores the text untrimmed; the write reaches onSharedPreferenceChanged,
                        // which refreshes the city summary.
                        String city = address.getText().toString();
                        SharedPreferencesUtil.setString("city_key", city);
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();
            // Width and height are applied after show, when the dialog window exists with its
            // final attributes, so MATCH_PARENT takes effect.
            dialog.getWindow().setAttributes(lp);
        }

        /**
         * Builds three entries by formatting the current time with convertDate modes 3, 1 and 0,
         * paired by position with values "3", "1" and "0"; for example, choosing the second entry
         * stores "1", which is also the default.
         */
        protected static void setListPreferenceData(ListPreference lp) {
            CharSequence[] entries = {MyDate.convertDate(System.currentTimeMillis(), 3),
                    MyDate.convertDate(System.currentTimeMillis(), 1),
                    MyDate.convertDate(System.currentTimeMillis(), 0)};
            CharSequence[] entryValues = {"3", "1", "0"};
            lp.setEntries(entries);
            lp.setDefaultValue("1");
            lp.setEntryValues(entryValues);
        }


        @Override
        public void onResume() {
            super.onResume();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

            autoDetect = (SwitchPreference) findPreference("autodetect_key");
            // The switch follows the static flag, not its own stored value, so the result of the
            // last location check decides its state.
            if (isGPSActive) autoDetect.setChecked(true);
            else autoDetect.setChecked(false);

            changeCity = findPreference("city_key");
            // The city can only be chosen by hand while autodetect is off.
            if (autoDetect.isChecked()) changeCity.setEnabled(false);
            else changeCity.setEnabled(true);
            changeCity.setSummary(SharedPreferencesUtil.getString("city_key", "Tula, RU"));
            changeCity.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (preference.getKey().equalsIgnoreCase("city_key")) {
                        changeCityDialog();
                    }
                    return true;
                }
            });
        }

        @Override
        public void onPause() {
            // Unregistering before the pause keeps changes made elsewhere from reaching a fragment
            // that is not shown.
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Each key is looked up in this fragment's hierarchy; only the three keys below are
            // handled and the rest are ignored.
            Preference preference = findPreference(key);
            if (key.equals("weather_units_key")) {
                ListPreference tempUnitList = (ListPreference) preference;
                preference.setSummary(tempUnitList.getEntry());
            } else if (key.equals("city_key")) {

                preference.setSummary(SharedPreferencesUtil.getString("city_key", "Saratov, RU"));
            } else if (key.equals("autodetect_key")) {

                SwitchPreference pred = (SwitchPreference) preference;
                if (pred.isChecked()) {
                    findPreference("city_key").setEnabled(false);
                    // With permission, location is looked up now; without it, a request is made
                    // and the grant is handled in the activity's onRequestPermissionsResult.
                    if (mPermission.checkPermissionForGPS()) {
                        setLocation(getActivity());
                    } else {
                        mPermission.requestPermissionForGPS();
                    }
                } else {
                    // Turning autodetect off re-enables manual city choice and clears the flag,
                    // with no location lookup.
                    findPreference("city_key").setEnabled(true);
                    isGPSActive = false;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the GPS request is handled. Location is looked up only when the first permission was
        // granted.
        switch (requestCode) {
            case MPermission.GPS_PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setLocation(this);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the location settings screen comes back with RESULT_CANCELED
        if (resultCode == RESULT_CANCELED) switch (requestCode) {
            case 0:
                GPSTracker gps = new GPSTracker(this);
                // Unlike setLocation, a failed check here only shows a toast and clears the flag,
                // without showing the alert again.
                if (gps.canGetLocation()) {
                    double latitude = gps.getLatitude();
                    double longitude = gps.getLongitude();

                    Toast.makeText(this, "Your Location is - \nLat: " + latitude + "\nLong: " + longitude, Toast.LENGTH_LONG).show();
                    isGPSActive = true;
                } else {
                    Toast.makeText(this, "GPS NOT ACTIVE", Toast.LENGTH_LONG).show();
                    isGPSActive = false;
                }
                break;
        }
    }

    /**
     * Static so both the fragment and the activity can call it with their activity. The
     * coordinates are shown only in a toast; on success the flag is set, and on failure the flag
     * is left as it was and the user is offered the location settings.
     */
    public static void setLocation(Activity activity) {
        GPSTracker gps = new GPSTracker(activity);
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            isGPSActive = true;

// \n is for new line
            Toast.makeText(activity, "Your Location is - \nLat: " + latitude + "\nLong: " + longitude, Toast.LENGTH_LONG).show();
        } else {
// can't get location
// GPS or Network is not enabled
// Ask user to enable GPS/network in settings
            Toast.makeText(activity, "GPS NOT ACTIVE", Toast.LENGTH_LONG).show();
            showSettingsAlert(activity);
        }

    }

    /**
     * The positive button opens the system location settings with request code 0, so the result
     * returns to the given activity's onActivityResult; the negative button clears the GPS flag.
     */
    public static void showSettingsAlert(final Activity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

// Setting Dialog Title
        alertDialog.setTitle(activity.getString(R.string.gps_dialog_title));

// Setting Dialog Message
        alertDialog.setMessage(R.string.gps_dialog_message);

// On pressing Settings button
        alertDialog.setPositiveButton(activity.getString(R.string.go), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivityForResult(intent, 0);
            }
        });

// on pressing cancel button
        alertDialog.setNegativeButton(activity.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        isGPSActive = false;
                        dialog.cancel();
                    }
                });

// Showing Alert Message
        alertDialog.show();
    }
}

/*
 * Lets the user pick a colour for the clock, the date or the background, and saves it in shared
 * preferences. When ad_network is admob or nothing, onCreate loads the layout and starts the AdMob
 * banner and interstitial. It then links the SVBar to the picker and starts the picker at the
 * old_color extra, or at white when there are no extras. The button saves the picker's colour
 * under a key chosen by select_color_for, returns RESULT_OK, finishes and shows an interstitial
 * for the configured network. onColorChanged is registered but does nothing.
 */
package com.landalin.lockscreenlib.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.landalin.advert.Advert;
import com.landalin.lockscreenlib.LockscreenSettingsActivity;
import com.landalin.lockscreenlib.R;
import com.landalin.lockscreenlib.utils.SharedPreferencesUtil;

public class ColorPickerActivity extends Activity implements ColorPicker.OnColorChangedListener {

	private ColorPicker picker;
	private SVBar svBar;
	private Button button;
	private int selectColorFor;
    Advert adverts;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        adverts = new Advert(this,null);
		// ad_network is a string resource; admob and nothing share the one path that sets the
		// content view.
		if(getString(R.string.ad_network).equals("admob")||getString(R.string.ad_network).equals("nothing")) {
			setContentView(R.layout.color_picker_activity);
			adverts.initAdmobInterstitial(getString(R.string.app_id), getString(R.string.inter_id));
			adverts.initAdMobBanner(R.id.adView);
			adverts.show(Advert.ADMOB);
		}else if(getString(R.string.ad_network).equals("startapp"))
		{

		}

		picker = (ColorPicker) findViewById(R.id.picker);
		svBar = (SVBar) findViewById(R.id.svbar);
		button = (Button) findViewById(R.id.changeColorButton);

		picker.addSVBar(svBar);
		picker.setOnColorChangedListener(this);

		int oldColor = Color.WHITE;
		Bundle bundle = getIntent().getExtras();
		// Without extras, selectColorFor stays 0 and the starting colour stays white.
		if (bundle != null) {
			selectColorFor = bundle.getInt("select_color_for");
			oldColor = bundle.getInt("old_color");
		}
		picker.setColor(oldColor);
		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SharedPreferencesUtil.init(ColorPickerActivity.this);

				// A selectColorFor that matches none of the three constants saves nothing, but the
				// activity still returns RESULT_OK.
				if (selectColorFor == LockscreenSettingsActivity.CLOCK) {
					SharedPreferencesUtil.setInt(
							"clock_color_key",
							picker.getColor());
				} else if (selectColorFor == LockscreenSettingsActivity.DATE) {
					SharedPreferencesUtil.setInt(
							"date_color_key",
							picker.getColor());
				} else if (selectColorFor == LockscreenSettingsActivity.BACK) {
					SharedPreferencesUtil.setInt(
							"back_color_key",
							picker.getColor());
				}

				// The result is set before finish so that the caller receives RESULT_OK.
				setResult(RESULT_OK);
				finish();
				// finish only schedules the close, so these remaining lines still run.
				picker.setOldCenterColor(picker.getColor());
				// The interstitial's network follows ad_network: ADMOB for admob/nothing, STARTAPP
				// for startapp.
				if(getString(R.string.ad_network).equals("admob")||getString(R.string.ad_network).equals("nothing")) {

					adverts.displayInterstitial(Advert.ADMOB);
				}
				else if(getString(R.string.ad_network).equals("startapp"))
				{
					adverts.displayInterstitial(Advert.STARTAPP);
				}
			}
		});

	}

	public void onColorChanged(int color) {
		return;

	}

}

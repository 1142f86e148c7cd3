/*
 * Lists the bundled fonts, each row showing the current time in that font, and saves the chosen
 * font path for the clock or the date. onCreate reads the target from the select_font_for extra.
 * It fills the list with one copy of the time per font path and attaches MyArrayAdapter, then
 * prepares an AdMob interstitial when ad_network is admob or nothing. A tap saves
 * fontPathList[position] under clock_font_key or date_font_key, finishes the activity and shows an
 * interstitial. Row positions map one to one onto fontPathList, because the items array is built
 * with the same length.
 */
package com.landalin.lockscreenlib.ui;

import android.app.ListActivity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.landalin.advert.Advert;
import com.landalin.lockscreenlib.LockscreenSettingsActivity;
import com.landalin.lockscreenlib.R;
import com.landalin.lockscreenlib.utils.SharedPreferencesUtil;
import com.landalin.utilities.Time;

public class FontListActivity extends ListActivity implements View.OnClickListener {
	private ArrayAdapter<String> mAdapter;
	int selectFontFor;
	Advert adverts;
	/**
	 * Paths are relative to the assets folder and go to Typeface.createFromAsset. The saved
	 * preference is one of these strings, so renaming an entry changes what gets stored.
	 */
	final String[] fontPathList = {
			"fonts/DidactGothic.ttf", "fonts/europe-norma.ttf",
			"fonts/HAIR1.TTF","fonts/HURTM.otf", "fonts/JustBreatheBd.otf",
			"fonts/KBL.TTF", "fonts/PrintClearly_TT.ttf",
			"fonts/Roboto-Thin.ttf", "fonts/SkarpaLt.ttf", "fonts/Steinerlight.ttf",
			"fonts/TRS_L.TTF", "fonts/Typo_RL.otf", "fonts/Ubuntu-L.ttf"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			selectFontFor = bundle.getInt("select_font_for");
		}
		// The time is read once, so every row shows the time at which the list opened.
		String strTime=Time.getCurrentTime();
		// Каждый пункт списка показывает текущее время своим шрифтом
		String [] items=new String[fontPathList.length];
		for(int i=0;i<items.length;i++)
			items[i]=strTime;

		// Text and fonts are passed in the same order, so row i shows its text in font i.
		mAdapter = new MyArrayAdapter(this, items, fontPathList);

		// Связываем адаптер с ListActivity
		setListAdapter(mAdapter);

        adverts = new Advert(this, null);

		if (getString(R.string.ad_network).equals("admob") || getString(R.string.ad_network).equals("nothing")) {
			adverts.initAdmobInterstitial(getString(R.string.app_id), getString(R.string.inter_id));


		} else if (getString(R.string.ad_network).equals("startapp")) {

		}
    }


	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		this.getListAdapter().getItem(position);
		SharedPreferencesUtil.init(this);
		// A selectFontFor that is neither CLOCK nor DATE saves nothing, but the activity still
		// finishes.
		if (selectFontFor == LockscreenSettingsActivity.CLOCK) {
			SharedPreferencesUtil.setString("clock_font_key", fontPathList[position]);
		} else if (selectFontFor == LockscreenSettingsActivity.DATE) {
			SharedPreferencesUtil.setString("date_font_key", fontPathList[position]);
		}

		// finish only schedules the close, so the interstitial code below still runs.
		finish();
        // Uses the same interstitial networks as the colour picker: ADMOB for admob/nothing,
        // STARTAPP for startapp.
        if (getString(R.string.ad_network).equals("admob") || getString(R.string.ad_network).equals("nothing")) {

                adverts.displayInterstitial(Advert.ADMOB);
        }
        else if (getString(R.string.ad_network).equals("startapp")) {
            adverts.displayInterstitial(Advert.STARTAPP);
        }
	}


	public void onClick(View v) {

	}



	/**
	 * Builds each row with the time as its text and the typeface loaded from fonts at the same
	 * position.
	 */
	private class MyArrayAdapter extends ArrayAdapter<String> {
		private final Context context;
		private final String[] values;
		private final String[] fonts;

		public MyArrayAdapter(Context context, String[] values, String[] fonts) {
			super(context, R.layout.font_list_item, values);
			this.context = context;
			this.values = values;
			this.fonts = fonts;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// convertView is ignored, so each call inflates a fresh row and loads its typeface
			// from assets again.
			View rowView = inflater.inflate(R.layout.font_list_item, parent, false);
			TextView textView = (TextView) rowView.findViewById(R.id.item_text);
			textView.setText(values[position]);
			// Changing the font for each textview
			Typeface fontface = Typeface.createFromAsset(
					getResources().getAssets(), fonts[position]);

			textView.setTypeface(fontface);
			return rowView;
		}
	}
}

/*
 * onCreate builds one MyAd per Constants.my_apps entry. It takes the title, description and icon
 * from the same index of the ads_title and ads_description arrays and of Constants.my_ads_icon_id,
 * so each of those needs at least as many entries as my_apps. The adapter fills offer_wall_item
 * rows from these ads, and a tap turns the row's ad back into its market link.
 */
package com.landalin.activities;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landalin.myadslib.Constants;
import com.landalin.myadslib.MyAd;

/**
 * The wall of the maker's other apps, opened by the free version's button. One row per
 * Constants.my_apps entry; a tap opens that app's market page.
 */
public class OfferWallActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] titles = getResources().getStringArray(R.array.ads_title);
		String[] descriptions = getResources().getStringArray(R.array.ads_description);
		MyAd[] ads = new MyAd[Constants.my_apps.length];
		for (int i = 0; i < ads.length; i++)
			ads[i] = new MyAd(i, titles[i], descriptions[i], Constants.my_ads_icon_id[i]);

		setListAdapter(new ArrayAdapter<MyAd>(this, R.layout.offer_wall_item, ads) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A row recycled by the list is refilled; a new one is inflated only when there is
				// none.
				View row = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.offer_wall_item, parent, false);
				MyAd ad = getItem(position);
				((ImageView) row.findViewById(R.id.offerIcon)).setImageResource(ad.iconResId);
				((TextView) row.findViewById(R.id.offerTitle)).setText(ad.title);
				((TextView) row.findViewById(R.id.offerDescription)).setText(ad.description);
				return row;
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// ad.id is the loop index from onCreate, so it picks the my_apps entry the row was made
		// from.
		MyAd ad = (MyAd) getListAdapter().getItem(position);
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(Constants.GOOGLE_MARKET_LINK + Constants.my_apps[ad.id]));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// When no app can open the link, the user gets a toast instead of an uncaught
			// exception.
			Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_LONG).show();
		}
	}
}

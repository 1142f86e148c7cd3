/*
 * Dialog preference that shows every drawable in R.array.flowers in a grid, each with a checkbox,
 * so the user can toggle which flowers are selected. The flags start from the MySQLite table, one
 * per item, and item 0 is forced on while "first_run" is still true. Clicking a checkbox or an
 * image flips the matching entry in thumbnailsselection and clears "first_run". Closing with OK
 * writes all flags to the table and persists a value from math.rndRange(1, 500) under the
 * preference key; Cancel reloads the stored flags instead.
 */
package com.landalin.flowersutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.landalin.bin.R;
import com.landalin.utilities.Mathematic;

import java.util.Arrays;

public class FlowerSelectorPreference extends DialogPreference {

	GridView mGrid;
	TypedArray itemList;
	MySQLite dbHelper;
	/**
	 * One flag per grid position, shared by the adapter's click handlers and written back to the
	 * table on OK.
	 */
	boolean[] thumbnailsselection;
	int[] selected;
	boolean firstRun;
	String selectedString;

	private SharedPreferences prefs;

	Mathematic math = new Mathematic();

	class ViewHolder {
		ImageView imageView;
		CheckBox checkBox;
		int id;
	}

	/**
	 * Toggling is done by the listeners set on each checkbox and image in getView, so this grid
	 * listener does nothing.
	 */
	final AdapterView.OnItemClickListener myGridOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v,
				int position, long id) {

		}

	};

	public FlowerSelectorPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FlowerSelectorPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Loads the preference file, the flower list and the stored flags. It runs from each
	 * constructor and again after a cancelled dialog, each time building a new MySQLite helper.
	 */
	private void init(Context ctx) {
		prefs = ctx.getSharedPreferences(Constants.NEW_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		firstRun = prefs.getBoolean("first_run", true);

		itemList = ctx.getResources().obtainTypedArray(R.array.flowers);

		dbHelper = new MySQLite(ctx, itemList.length());
		thumbnailsselection = new boolean[itemList.length()];
		// The stored rows are copied into one flag per item, so a table with fewer rows than
		// items leaves the later items unchecked.
		thumbnailsselection = Arrays.copyOf(dbHelper.getAll(), itemList.length());
		if (firstRun) {
			// Only the in-memory flag is set here; it reaches the table once the dialog closes
			// with OK.
			thumbnailsselection[0] = true;
		}

	}

	@Override
	protected void onBindDialogView(View view) {

		super.onBindDialogView(view);
		mGrid = (GridView) view.findViewById(R.id.myGrid);
		mGrid.setAdapter(new ImageAdapter(getContext()));
		mGrid.setOnItemClickListener(myGridOnItemClickListener);

	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		if (positiveResult)
		{
			// Flag i is written to row _id i + 1.
			dbHelper.updateTable(thumbnailsselection);
			persistInt(math.rndRange(1, 500));

		}
		// A cancelled dialog drops its toggles, so the next opening shows the stored choice.
		else init(getContext());
	}

	public class ImageAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ImageAdapter(Context c) {
			mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * One grid cell per entry of R.array.flowers.
		 */
		public int getCount() {
			return itemList.length();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;

			// Recycled views reuse the ViewHolder stored in their tag, so findViewById runs once
			// per inflated view.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.img);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkBox);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// View ids are set to the position so the click handlers can read the index back with
			// getId. They are reset on every bind, including for recycled views.
			holder.checkBox.setId(position);
			holder.imageView.setId(position);
			Drawable d = itemList.getDrawable(position);

			holder.imageView.setImageDrawable(d);
			holder.imageView.setEnabled(true);
			if (position < thumbnailsselection.length) {
				holder.checkBox.setChecked(thumbnailsselection[position]);
			}
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			// A new listener replaces the old one on each bind, so a recycled checkbox toggles the
			// flag of its current position.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Any toggle clears "first_run", so item 0 is no longer forced on the next
					// time init runs.
					prefs.edit().putBoolean("first_run", false).commit();
					prefs.getBoolean("first_run", true);
					CheckBox cb = (CheckBox) v;
					int id = cb.getId();
					// If selected then unselect it and vice versa.
					if (thumbnailsselection[id]) {
						cb.setChecked(false);
						thumbnailsselection[id] = false;
					}

					else {
						cb.setChecked(true);
						thumbnailsselection[id] = true;
					}
				}
			});

			// Clicking the image toggles the same flag and updates this row's checkbox through the
			// captured holder.
			holder.imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					prefs.edit().putBoolean("first_run", false).commit();
					firstRun = prefs.getBoolean("first_run", true);
					ImageView iv = (ImageView) v;
					int id = iv.getId();
					// If selected then unselect it and vice versa.
					if (thumbnailsselection[id]) {
						holder.checkBox.setChecked(false);
						thumbnailsselection[id] = false;
					}

					else {
						holder.checkBox.setChecked(true);
						thumbnailsselection[id] = true;
					}

				}
			});

			return convertView;
		}

	}

}

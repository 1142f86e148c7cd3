/*
 * Shows a dialog with a grid of the drawables in R.array.flowers, each with a checkbox, and keeps
 * one selection flag per drawable in thumbnailsselection. The flags are loaded from MySQLite when
 * the preference is built, flipped by taps on either the image or the checkbox of a cell, and on
 * close either written back with updateTable or reloaded from the table. A "first_run" flag in the
 * "wallpaper_settings" preferences forces item 0 checked until the first tap clears it. Order of
 * use: constructor, then onBindDialogView sets the adapter, then clicks, then onDialogClosed.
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

class fPreference extends DialogPreference {
	int[] selected;
	String selectedString;
	GridView mGrid;
	Mathematic math = new Mathematic();
	TypedArray itemList;
	MySQLite dbHelper;
	private SharedPreferences prefs;
	boolean firstRun;

	public fPreference(final Context context, AttributeSet attrs) {

		super(context, attrs);
		prefs = context.getSharedPreferences("wallpaper_settings",
				Context.MODE_PRIVATE);
		// A missing key reads as true, so a fresh install counts as a first run.
		firstRun = prefs.getBoolean("first_run", true);
		itemList = context.getResources().obtainTypedArray(R.array.flowers);
		dbHelper = new MySQLite(context, itemList.length());
		thumbnailsselection = new boolean[itemList.length()];
		// The stored rows are copied into one flag per item, so a table with fewer rows than
		// items leaves the later items unchecked.
		thumbnailsselection = Arrays.copyOf(dbHelper.getAll(), itemList.length());

		// On a first run item 0 starts checked whatever the table holds; this needs at least one
		// entry in itemList.
		if (firstRun)
			thumbnailsselection[0] = true;

	}

	/**
	 * Index equals grid position; shared by the adapter's listeners and onDialogClosed, which may
	 * replace the whole array.
	 */
	boolean[] thumbnailsselection;

	public class ImageAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ImageAdapter(Context c) {
			mInflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return itemList.length();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			final ViewHolder holder;
			if (convertView == null) {

				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.item, null);

				holder.imageView = (ImageView) view.findViewById(R.id.img);
				holder.checkBox = (CheckBox) view
						.findViewById(R.id.checkBox);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// The position is stored as the view id so the click listeners can find the flag
			// index; recycled cells get the id of their new position here.
			holder.checkBox.setId(position);
			holder.imageView.setId(position);
			Drawable d = itemList.getDrawable(position);
			holder.imageView.setImageDrawable(d);
			holder.imageView.setEnabled(true);

			// Keeps the lookup inside the flag array when the adapter count and array length
			// differ.
			if (position <thumbnailsselection.length) 
				holder.checkBox.setChecked(thumbnailsselection[position]);

			holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			holder.checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Any toggle clears first_run, so later reloads no longer force item 0 on.
					prefs.edit().putBoolean("first_run", false).commit();
					prefs.getBoolean("first_run",
							true);
					CheckBox cb = (CheckBox) v;
					int id = cb.getId();
					// The flag and the checkbox are flipped together so the grid and the array
					// stay in step.
					if (thumbnailsselection[id]) {
						cb.setChecked(false);
						thumbnailsselection[id] = false;
					} else {
						cb.setChecked(true);
						thumbnailsselection[id] = true;
					}
				}
			});

			// Tapping the image toggles the same flag, updating this cell's checkbox through the
			// final holder.
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					prefs.edit().putBoolean("first_run", false).commit();
					firstRun = prefs.getBoolean(
							"first_run", true);
					ImageView iv = (ImageView) v;
					int id = iv.getId();
					if (thumbnailsselection[id]) {
						holder.checkBox.setChecked(false);
						thumbnailsselection[id] = false;
					} else {
						holder.checkBox.setChecked(true);
						thumbnailsselection[id] = true;
					}
				}
			});



			return view;
		}

	}

	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		mGrid = (GridView) v.findViewById(R.id.myGrid);
		mGrid.setAdapter(new ImageAdapter(this.getContext()));
		mGrid.setOnItemClickListener(myGridOnItemClickListener);

	}

	class ViewHolder {
		CheckBox checkBox;
		ImageView imageView;
		int id;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		if (positiveResult) {
			// Only a positive close writes the whole flag array to the table.
			dbHelper.updateTable(thumbnailsselection);
			persistInt(math.rndRange(1, 500));
		}
		// A cancelled dialog drops its toggles, so the next opening shows the stored choice.
		else {
			thumbnailsselection = Arrays.copyOf(dbHelper.getAll(), itemList.length());
			if (prefs.getBoolean("first_run", true))
				thumbnailsselection[0] = true;
		}
	}

	/**
	 * Grid item clicks do nothing; toggling goes through the listeners set on each cell's
	 * children.
	 */
	final AdapterView.OnItemClickListener myGridOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	};

}

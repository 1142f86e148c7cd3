/*
 * Offers four sources for a lock screen background: camera capture, the system image picker, a
 * color picker and an internal image list. Each button starts an activity for a result;
 * onActivityResult stores the chosen source under "back", using the request code itself as the
 * value, plus a file path for photo sources, and then always finishes. SharedPreferencesUtil.init
 * in onCreate must run before any of those reads or writes.
 */
package com.landalin.lockscreenlib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.landalin.lockscreenlib.ui.ColorPickerActivity;
import com.landalin.lockscreenlib.utils.SharedPreferencesUtil;

import java.io.File;

public class BackChooserActivity extends Activity implements View.OnClickListener {
	/**
	 * These request codes are also the values saved under "back" to name the background source.
	 */
	public static final int CAMERA = 1001, GALLERY = 1002, COLOR = 1000,
			INTERNAL = 1003;
	protected int[] backImgs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.back_chooser_activity);

		findViewById(R.id.butCamera).setOnClickListener(this);
		findViewById(R.id.butGallery).setOnClickListener(this);
		findViewById(R.id.butColor).setOnClickListener(this);
		findViewById(R.id.butInGallary).setOnClickListener(this);
		// Needed before onClick and onActivityResult read or write preferences.
		SharedPreferencesUtil.init(getBaseContext());
	}

	@Override
	public void onClick(View v) {	
		int id = v.getId();
		if (id == R.id.butCamera) {
			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The capture is directed to MyFileContentProvider.CONTENT_URI; the result handler
			// then looks for DCIM/new_image.jpg.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, MyFileContentProvider.CONTENT_URI);
			

			startActivityForResult(cameraIntent, CAMERA);

		} else if (id == R.id.butGallery) {
			Intent intent = new Intent(
					Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, GALLERY);
		} else if (id == R.id.butColor) {
			Intent intent = new Intent(this,
					ColorPickerActivity.class);

			// The stored color, black if none, goes to the picker as an extra with the target
			// setting.
			int color = SharedPreferencesUtil.getInt(
					"back_color_key", Color.BLACK);
			intent.putExtra("old_color", color);
			intent.putExtra("select_color_for",
					LockscreenSettingsActivity.BACK);

			startActivityForResult(intent, COLOR);
		} else if (id == R.id.butInGallary) {
			Intent intent = new Intent(this, SelectBackImgActivity.class);
			intent.putExtra("back_imgs", backImgs);
			startActivityForResult(intent, INTERNAL);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA && resultCode == RESULT_OK) {
			Log.i("Tag: ", "Receive the camera result");


			// On success the file's existence decides: missing falls back to COLOR with an empty
			// path and a toast, present stores its absolute path with CAMERA.
			File wallpaperDirectory = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
					File dest = new File(wallpaperDirectory,
                    "new_image.jpg");
			if (!dest.exists()) {
				SharedPreferencesUtil.setString(
						"back_photo_path", "");
				SharedPreferencesUtil.setInt("back",
						COLOR);
				Log.e("onActResBCH.back_key= ", Integer.toString(COLOR));

				Toast.makeText(getBaseContext(), "Error while capturing image",
						Toast.LENGTH_LONG).show();
			} else {
				Log.i("back_photo_path: ", dest.getAbsolutePath());



				SharedPreferencesUtil.setString(
						"back_photo_path", dest.getAbsolutePath());
				SharedPreferencesUtil.setInt("back",
						CAMERA);
				Log.e("onActResBCH.back_key= ", Integer.toString(CAMERA));

			}
		} else if (requestCode == GALLERY && resultCode == RESULT_OK
				&& null != data) {

			// The null check on data above keeps this call from failing when the picker returns no
			// intent.
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			// The file path is read from the MediaStore DATA column of the first row. Without a
			// cursor, a row or that column, the stored background stays as it was.
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			if (cursor != null) {
				try {
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					if (cursor.moveToFirst() && columnIndex >= 0) {
						String picturePath = cursor.getString(columnIndex);
						SharedPreferencesUtil.setString("back_photo_path",
								picturePath);
						SharedPreferencesUtil.setInt("back", GALLERY);
						Log.e("BH.BCH.back_photo_path",
								SharedPreferencesUtil.getString(
										"back_photo_path", "ERROR"));
					}
				} finally {
					// Closed in finally so the cursor is released even if reading the row throws.
					cursor.close();
				}
			}
		} else if (requestCode == COLOR && resultCode == RESULT_OK) {
			// Only the source is recorded in this branch; no color value is written here.
			SharedPreferencesUtil.setInt("back", COLOR);
		} else if (requestCode == INTERNAL && resultCode == RESULT_OK) {

			SharedPreferencesUtil.setInt("back", INTERNAL);
		} else if (resultCode == RESULT_OK) {
			// A cancelled chooser keeps the stored background.
			SharedPreferencesUtil.setInt("back_color_key",
					Color.BLACK);
			// Any other successful result, with an unmatched request code, sets a black color
			// background.
			SharedPreferencesUtil.setInt("back",
					COLOR);
		}
		// Runs for every result, including cancelled ones, so the chooser closes after any return.
		finish();
	}
}

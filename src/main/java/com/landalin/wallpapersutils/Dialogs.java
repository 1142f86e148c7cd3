package com.landalin.wallpapersutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.landalin.lockscreenlib.utils.MPermission;

public class Dialogs {

	/**
	 * Asks for the permission to draw over other apps. OK opens the system screen for it; the
	 * result comes back to the activity's onActivityResult under
	 * MPermission.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE.
	 */
	public static void permissionsDialog(final Activity activity, String title, String message) {
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
								Uri.parse("package:" + activity.getPackageName()));
						activity.startActivityForResult(intent, MPermission.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}
}

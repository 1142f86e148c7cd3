/*
 * Wraps one Activity so callers can check and request runtime permissions through the
 * support-library compat calls. The check methods only query the current grant state and report
 * whether it is granted. Each single-permission request method either shows a Toast, when the
 * system says a rationale should be shown, or starts the system permission request with a fixed
 * request code. The outcome arrives later in the activity's permission-result callback. There, the
 * request code identifies which request finished and verifyPermissions judges the grant array.
 */
package com.landalin.lockscreenlib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class MPermission {

    /**
     * Codes 1 to 8 are distinct so the result callback can tell which request finished.
     */
    public static final int RECORD_PERMISSION_REQUEST_CODE = 1;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
    public static final int PHONE_STATE_PERMISSION_REQUEST_CODE = 4;
    public static final int READ_CONTACTS_PERMISSION_REQUEST_CODE = 5;
    public static final int WRITE_CONTACTS_PERMISSION_REQUEST_CODE = 6;
    public static final int CALLDORADO_PERMISSION_REQUEST_CODE = 7;
    public static final int GPS_PERMISSION_REQUEST_CODE = 8;

    /**
     * Four permissions to pass as a group to checkMultiPermission or requestMultiPermissions.
     */
    public static final String[] CalldoradoPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;

    /**
     * Every check, Toast and request runs against this activity, so it must not be null and should
     * still be alive when a method is called.
     */
    Activity activity;

    public MPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionPhoneState() {
        int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForRecord() {
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForGPS() {
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForExternalStorage() {
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForCamera() {
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first permission that is not granted, shows a Toast naming it and returns
     * false; the permissions after it are not checked. An empty array never enters the loop and
     * returns true.
     */
    public boolean checkMultiPermission(String[] permissions) {
        boolean isAllGranted = true;
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                Toast.makeText(activity, permission + " not granted, please allow it in app settings", Toast.LENGTH_LONG).show();
                break;
            } else {
                isAllGranted = true;
            }
        }
        return isAllGranted;
    }

    /**
     * When the user has denied before and the system asks for a rationale, only a Toast is shown
     * and no request is made. Otherwise the result arrives with
     * PHONE_STATE_PERMISSION_REQUEST_CODE.
     */
    public void requestPermissionPhoneState() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.READ_PHONE_STATE)) {
            Toast.makeText(activity, "Read phone state permission needed for Caller ID module. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    PHONE_STATE_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForRecord() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.RECORD_AUDIO)) {
            Toast.makeText(activity, "Microphone permission needed for recording. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.RECORD_AUDIO},
                    RECORD_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Returns true only when the request was actually issued; false means the rationale Toast was
     * shown instead and no result callback follows for this call.
     */
    public boolean requestPermissionForExternalStorage() {
        boolean isRequested = false;
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(activity, "External Storage permission needed for expot data to SD card. Please allow in App Settings for this functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
            isRequested = true;
        }
        return isRequested;
    }

    /**
     * Same pattern as the storage request: true when the request was issued with
     * CAMERA_PERMISSION_REQUEST_CODE, false when only the Toast was shown.
     */
    public boolean requestPermissionForCamera() {
        boolean isRequested = false;
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.CAMERA)) {
            Toast.makeText(activity, "Camera permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST_CODE);
            isRequested = true;
        }
        return isRequested;
    }

    /**
     * Asks for fine location, the same permission checkPermissionForGPS tests; the return value
     * follows the storage and camera requests.
     */
    public boolean requestPermissionForGPS() {
        boolean isRequested = false;
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            Toast.makeText(activity, "GPS permission needed. Please allow in App Settings for weather function.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    GPS_PERMISSION_REQUEST_CODE);
            isRequested = true;
        }

        return isRequested;
    }

    /**
     * Makes no rationale check, unlike the single-permission requests, so it always issues the
     * request; the caller picks the code to match in the result callback.
     */
    public void requestMultiPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Treats an empty array, as delivered when a request is interrupted, as a denial. Otherwise it
     * returns true only if every entry equals PERMISSION_GRANTED, so {GRANTED, DENIED} gives
     * false.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        } else {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) return false;
            }
        }
        return true;
    }


}

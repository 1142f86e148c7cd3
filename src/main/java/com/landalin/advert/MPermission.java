/*
 * Wraps runtime permission checks and requests for one Activity. Check methods ask ContextCompat
 * whether a permission is granted now. Request methods either show a toast, when the system says a
 * rationale is due, or open the system dialog with a fixed request code. The answer arrives later
 * in the activity's onRequestPermissionsResult, where these codes tell requests apart and
 * verifyPermissions checks the grant array. Nothing here stores results, so each check queries the
 * current state.
 */
package com.landalin.advert;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class MPermission {

    /**
     * Distinct codes 1 to 7 let the activity's onRequestPermissionsResult tell which request is
     * being answered.
     */
    public static final int RECORD_PERMISSION_REQUEST_CODE = 1;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
    public static final int PHONE_STATE_PERMISSION_REQUEST_CODE = 4;
    public static final int READ_CONTACTS_PERMISSION_REQUEST_CODE = 5;
    public static final int WRITE_CONTACTS_PERMISSION_REQUEST_CODE = 6;
    public static final int CALLDORADO_PERMISSION_REQUEST_CODE = 7;
    /**
     * Four permissions meant to be checked or requested together through checkMultiPermission or
     * requestMultiPermissions.
     */
    public static final String[] CalldoradoPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};

    Activity activity;
    public MPermission(Activity activity){
        this.activity = activity;
    }

    /**
     * Returns true only on PERMISSION_GRANTED; the record, external storage and camera checks
     * below follow the same pattern for their own permission.
     */
    public boolean checkPermissionPhoneState(){
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }

    public boolean checkPermissionForRecord(){
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }

    public boolean checkPermissionForExternalStorage(){
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }

    public boolean checkPermissionForCamera() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops at the first missing permission and toasts its name. Example: for
     * CalldoradoPermissions with READ_CONTACTS denied, READ_EXTERNAL_STORAGE passes, READ_CONTACTS
     * fails and is named in the toast, and the last two are never checked. An empty array returns
     * true.
     */
    public boolean checkMultiPermission(String[] permission){
        boolean permissionGranted = true;

        for (String permit : permission){
            permissionGranted =  ContextCompat.checkSelfPermission(activity, permit) == PackageManager.PERMISSION_GRANTED;
            if (!permissionGranted){
                Toast.makeText(activity, permit + " not granted, please allow it in app settings",
                        Toast.LENGTH_LONG).show();
                break;
            }
        }
        return permissionGranted;
    }

    public void requestPermissionPhoneState(){
        // A rationale is due after an earlier denial; in that case only the toast appears and no
        // dialog opens, so the user has to grant the permission in settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)){
            Toast.makeText(activity, "Read phone state permission needed for Caller ID" +
                            " module. Please allow in App Settings for additional functionality.",
                    Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE},
                    PHONE_STATE_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForRecord(){
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)){
            Toast.makeText(activity, "Microphone permission needed for recording." +
                            " Please allow in App Settings for additional functionality.",
                    Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO},
                    RECORD_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Returns true only when the system dialog was requested, not when the permission was granted;
     * the outcome arrives later with EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE.
     */
    public boolean requestPermissionForExternalStorage(){
        boolean isRequested = false;

        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            Toast.makeText(activity, "External Storage permission needed for expot data to SD card." +
                            " Please allow in App Settings for this functionality.",
                    Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
            isRequested = true;
        }

        return isRequested;
    }

    /**
     * Same contract as the storage request: true means the dialog was asked for, and false means
     * only the rationale toast was shown.
     */
    public boolean requestPermissionForCamera(){
        boolean isRequested = false;

        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)){
            Toast.makeText(activity, "Camera permission needed." +
                            " Please allow in App Settings for additional functionality.",
                    Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST_CODE);
            isRequested = true;
        }
        return isRequested;
    }

    /**
     * Asks for every given permission without any rationale check, and the caller chooses the
     * request code, such as CALLDORADO_PERMISSION_REQUEST_CODE with CalldoradoPermissions.
     */
    public void requestMultiPermissions(String[] permissions, int code){
        ActivityCompat.requestPermissions(activity, permissions,code);
    }

    /**
     * Returns true if all given grant results are granted.
     **/
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.

        if(grantResults.length < 1){
            // An empty array, which the platform delivers when the request is interrupted, counts
            // as not granted.
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            // Example: {GRANTED, DENIED} returns false at the second entry, while {GRANTED,
            // GRANTED} reaches true.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


}

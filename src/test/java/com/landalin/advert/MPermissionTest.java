/*
 * Checks MPermission against permissions granted and denied on the Robolectric application. Single
 * checks report each state, and a multi check is false when one listed permission is denied. A
 * record request reaches the activity with its own request code.
 */
package com.landalin.advert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MPermissionTest {

    @Test
    public void checksGrantedAndDeniedAndRequestsThroughActivityCompat() {
        // Grants and denials are set on the application before the activity is built, so the
        // activity sees them from creation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MPermission permission = new MPermission(activity);

        assertTrue(permission.checkPermissionForCamera());
        assertFalse(permission.checkPermissionForRecord());
        // Camera is granted but record audio is not, so the combined check is false.
        assertFalse(permission.checkMultiPermission(
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}));

        permission.requestPermissionForRecord();
        // The shadow keeps the last permission request made through the activity; exactly one
        // permission, record audio, is asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        assertEquals(MPermission.RECORD_PERMISSION_REQUEST_CODE, request.requestCode);
    }
}

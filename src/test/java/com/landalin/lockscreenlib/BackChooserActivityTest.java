/*
 * Tests BackChooserActivity, which starts a picker for a result and stores the chosen background
 * source in the lockscreen_settings preferences. click builds a fresh activity, presses one source
 * button and returns the intent it started for a result. answer then delivers a result code and
 * data to that activity and checks that it finished. The tests cover the camera through
 * MyFileContentProvider, a gallery pick read through a content cursor, the colour picker, the
 * bundled images and a cancelled pick.
 */
package com.landalin.lockscreenlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.landalin.lockscreenlib.ui.ColorPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Each source of the background chooser stores what the lock screen then shows. */
@RunWith(RobolectricTestRunner.class)
public class BackChooserActivityTest {
    /**
     * This is the same preference file the activity writes, and its entries persist between clicks
     * within a test.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("lockscreen_settings", 0);

    private BackChooserActivity activity;

    private IntentForResult click(int buttonId) {
        // A new activity is built for every click, so each result goes to the activity that made
        // the request.
        activity = Robolectric.setupActivity(BackChooserActivity.class);
        activity.findViewById(buttonId).performClick();
        // The result is null if the click started nothing for a result.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void answer(IntentForResult request, int resultCode, Intent data) {
        // receiveResult delivers the result to the activity as onActivityResult for the given
        // request intent.
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraPictureWrittenThroughTheProviderIsStoredAndAMissingOneFallsBackToColour() throws Exception {
        // Registers the provider so its openFile can be called here the way the camera would call
        // it.
        MyFileContentProvider provider = Robolectric.setupContentProvider(MyFileContentProvider.class);
        IntentForResult camera = click(R.id.butCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // This is the provider Uri the camera is asked to write to.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes through the provider (closing the ParcelFileDescriptor itself needs
        // java.io opened to Robolectric, so only the stream over its descriptor is closed)
        try (OutputStream out = new FileOutputStream(provider.openFile(output, "w").getFileDescriptor())) {
            // Three bytes are written, so a file length of 3 shows they reached the picture file.
            out.write(new byte[]{1, 2, 3});
        }
        answer(camera, Activity.RESULT_OK, null);
        // The provider's Uri maps to new_image.jpg in the public DCIM folder.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "new_image.jpg");
        assertEquals(3, picture.length());
        assertEquals(BackChooserActivity.CAMERA, prefs.getInt("back", 0));
        assertEquals(picture.getAbsolutePath(), prefs.getString("back_photo_path", null));

        // With the picture gone, an OK result falls back to COLOR and stores an empty path.
        assertTrue(picture.delete());
        camera = click(R.id.butCamera);
        answer(camera, Activity.RESULT_OK, null);
        assertEquals(BackChooserActivity.COLOR, prefs.getInt("back", 0));
        assertEquals("", prefs.getString("back_photo_path", null));
    }

    @Test
    public void galleryPictureStoresItsPathAndAnUnreadablePickKeepsTheOldOne() {
        IntentForResult gallery = click(R.id.butGallery);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri picked = Uri.parse("content://com.landalin.test.pictures/7");
        // The cursor has one row whose DATA column, index 0, holds the file path; every other
        // column is -1.
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1; }
            public String getString(int column) { return column == 0 ? "/sdcard/DCIM/rose.jpg" : null; }
            public void close() { }
        });
        answer(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(BackChooserActivity.GALLERY, prefs.getInt("back", 0));
        assertEquals("/sdcard/DCIM/rose.jpg", prefs.getString("back_photo_path", null));

        // a provider that finds no row, and one that gives no cursor
        boolean[] closed = {false};
        Uri empty = Uri.parse("content://com.landalin.test.pictures/8");
        for (Uri uri : new Uri[] {empty, Uri.parse("content://com.landalin.none/1")}) {
            gallery = click(R.id.butGallery);
            // Only the first Uri gets this cursor; the second gets none, so the activity also has
            // to cope with a query that yields no cursor.
            shadowOf(activity.getContentResolver()).setCursor(empty, new BaseCursor() {
                public boolean moveToFirst() { return false; }
                public int getColumnIndex(String column) { return 0; }
                public void close() { closed[0] = true; }
            });
            // Neither pick changes the source or path stored by the earlier rose.jpg pick.
            answer(gallery, Activity.RESULT_OK, new Intent().setData(uri));
            assertEquals(BackChooserActivity.GALLERY, prefs.getInt("back", 0));
            assertEquals("/sdcard/DCIM/rose.jpg", prefs.getString("back_photo_path", null));
        }
        // The empty cursor was closed even though it had no row.
        assertTrue(closed[0]);
    }

    @Test
    public void colourAndBundledResultsStoreTheirSourceAndCancelKeepsThem() {
        // Stores a known old colour, which is sent to the picker and expected unchanged after it
        // returns.
        prefs.edit().putInt("back_color_key", Color.GREEN).commit();
        IntentForResult color = click(R.id.butColor);
        assertEquals(ColorPickerActivity.class.getName(), color.intent.getComponent().getClassName());
        // The picker is told the colour is for the background and is given the old colour.
        assertEquals(LockscreenSettingsActivity.BACK, color.intent.getIntExtra("select_color_for", 0));
        assertEquals(Color.GREEN, color.intent.getIntExtra("old_color", 0));
        // A colour result with no data only switches the source to COLOR, and the stored colour
        // stays green.
        answer(color, Activity.RESULT_OK, null);
        assertEquals(BackChooserActivity.COLOR, prefs.getInt("back", 0));
        assertEquals(Color.GREEN, prefs.getInt("back_color_key", 0));

        IntentForResult bundled = click(R.id.butInGallary);
        assertEquals(SelectBackImgActivity.class.getName(), bundled.intent.getComponent().getClassName());
        // Answering the bundled image list OK with no data selects INTERNAL.
        answer(bundled, Activity.RESULT_OK, null);
        assertEquals(BackChooserActivity.INTERNAL, prefs.getInt("back", 0));

        IntentForResult cancelled = click(R.id.butGallery);
        // A cancelled pick finishes the activity and changes nothing.
        answer(cancelled, Activity.RESULT_CANCELED, null);
        assertEquals(BackChooserActivity.INTERNAL, prefs.getInt("back", 0));
        assertEquals(Color.GREEN, prefs.getInt("back_color_key", 0));
    }
}

/*
 * Only openFile does any work, and every URI opens the same file in DCIM. The query, insert,
 * delete and update calls do nothing and return null or 0.
 */
package com.landalin.lockscreenlib;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the camera write its picture into DCIM/new_image.jpg, the file BackChooserActivity checks.
 */
public class MyFileContentProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.landalin.flowers.files/new_image.jpg");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Makes DCIM when it is missing so that opening the file can succeed. Its result is not
        // checked, and it is false also when the folder already exists.
        dir.mkdirs();
        // parseMode maps the caller's mode string to flags, e.g. "w" to write-only with create and
        // truncate, so a new photo replaces the old file.
        return ParcelFileDescriptor.open(new File(dir, "new_image.jpg"), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

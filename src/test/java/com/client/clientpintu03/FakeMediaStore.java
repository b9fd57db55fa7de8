/*
 * Serves the tests' photos through a content provider. install writes one solid-colour JPEG per
 * entry into DCIM on external storage, records the absolute paths and registers this class under
 * the media authority, so MediaStore queries land here. query answers every request with a single
 * DATA column holding each path in install order, whatever the URI, selection or sort; the write
 * operations do nothing.
 */
package com.client.clientpintu03;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The device's MediaStore in tests: real JPEG files under external storage, listed by path. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Static, so install and the provider instance Robolectric creates share it; it is cleared on
     * each install, so one test's photos never reach the next.
     */
    static final List<String> paths = new ArrayList<>();

    /** Writes one solid photo a size and colour, and registers the "media" provider listing them. */
    public static List<String> install(int[][] sizesAndColours) throws Exception {
        paths.clear();
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        for (int i = 0; i < sizesAndColours.length; i++) {
            // Each entry is width, height and colour, so {40, 60, RED} gives a 40x60 red
            // photo0.jpg.
            Bitmap bitmap = Bitmap.createBitmap(sizesAndColours[i][0], sizesAndColours[i][1], Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(sizesAndColours[i][2]);
            File file = new File(dir, "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Even at quality 100 JPEG shifts colours slightly, which is why the montage
                // checks use a tolerance.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        return paths;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (String path : paths) {
            cursor.addRow(new Object[]{path});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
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

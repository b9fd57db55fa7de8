/*
 * Replacement for the PoiPhoto photo-picking library (not served): reads the device's images from
 * MediaStore, newest first.
 */
package com.xiaopo.flying.poiphoto;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.xiaopo.flying.poiphoto.datatype.Photo;

import java.util.ArrayList;
import java.util.List;

public class PhotoManager {
    private final Context context;

    public PhotoManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public List<Photo> getAllPhoto() {
        List<Photo> photos = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return photos;
        }
        try {
            int data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                photos.add(new Photo(cursor.getString(data)));
            }
        } finally {
            cursor.close();
        }
        return photos;
    }
}

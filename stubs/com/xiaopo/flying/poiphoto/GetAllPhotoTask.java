/*
 * Replacement for the PoiPhoto photo-picking library (not served): loads all photos off the main
 * thread and hands them to onPostExecute.
 */
package com.xiaopo.flying.poiphoto;

import android.os.AsyncTask;

import com.xiaopo.flying.poiphoto.datatype.Photo;

import java.util.List;

public class GetAllPhotoTask extends AsyncTask<PhotoManager, Integer, List<Photo>> {
    @Override
    protected List<Photo> doInBackground(PhotoManager... managers) {
        return managers[0].getAllPhoto();
    }
}

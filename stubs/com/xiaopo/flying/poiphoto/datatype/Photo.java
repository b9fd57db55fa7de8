/*
 * Replacement for the PoiPhoto photo-picking library (not served): one image of the device.
 */
package com.xiaopo.flying.poiphoto.datatype;

public class Photo {
    private final String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

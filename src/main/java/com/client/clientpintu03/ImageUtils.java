/*
 * Builds and stores the long picture: montagePhotos sizes one canvas from all the bitmaps, fills
 * it with the background colour and draws each bitmap unscaled at a running offset, and
 * saveImageToSD writes a bitmap as JPEG after creating any missing folders.
 */
package com.client.clientpintu03;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageUtils {

    /**
     * Full-size decode with no sampling options; decodeFile gives null for a missing or
     * undecodable file.
     */
    public static Bitmap getBitmapByPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Joins the photos in order at their own sizes on the background colour. Running out of memory
     * is reported to the handler as message 19 and gives null.
     */
    public static Bitmap montagePhotos(Handler handler, List<Bitmap> bitmaps, MontageOrientation orientation, int color) {
        // Down, the canvas is the widest photo by the summed heights; across (any value but
        // VERTICAL), it is the summed widths by the tallest. So 10x30 and 20x10 give 20x40 down
        // and 30x30 across. An empty list leaves 0x0, which createBitmap rejects.
        int width = 0;
        int height = 0;
        for (Bitmap bitmap : bitmaps) {
            if (orientation == MontageOrientation.VERTICAL) {
                width = Math.max(width, bitmap.getWidth());
                height += bitmap.getHeight();
            } else {
                width += bitmap.getWidth();
                height = Math.max(height, bitmap.getHeight());
            }
        }
        try {
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // Filled first, so the space beside shorter or narrower photos keeps this colour.
            canvas.drawColor(color);
            int offset = 0;
            for (Bitmap bitmap : bitmaps) {
                if (orientation == MontageOrientation.VERTICAL) {
                    canvas.drawBitmap(bitmap, 0, offset, null);
                    offset += bitmap.getHeight();
                } else {
                    canvas.drawBitmap(bitmap, offset, 0, null);
                    offset += bitmap.getWidth();
                }
            }
            return result;
        } catch (OutOfMemoryError e) {
            handler.sendEmptyMessage(19);
            return null;
        }
    }

    public static void saveImageToSD(Context context, String path, Bitmap bitmap, int quality) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // An existing file at the path is overwritten, and the finally block closes the stream
        // even if compress throws.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }
}

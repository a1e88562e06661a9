/*
 * Decodes an image in two passes: the first reads only its size, and the second decodes it once at
 * a reduced sample size.
 */
package com.nordetix.sticker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap decoding helpers.
 */
public class BitmapUtils {
    /**
     * Decodes the file at a power-of-two sample size not below the requested size; a size of 0
     * decodes it whole.
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; for an
        // unreadable file they are -1, the loop never runs and the final decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            // Example: a 4000×3000 file asked for 1000×700 doubles to 2, then to 4 (1000×750 still
            // covers both), and stops before 8 (500 < 1000), so it decodes at 1000×750.
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}

package com.nordetix.pipvideo.shapejigsaw.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the images of bundled templates from assets.
 */
public class ShapeBitmapLoader {

    /**
     * Returns null when the asset cannot be read.
     */
    public static Bitmap loadFromAssets(Context context, String assetName) {
        try {
            InputStream in = context.getAssets().open(assetName);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

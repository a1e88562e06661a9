/*
 * Finds a watermark drawable by a name built from its id through ResourceUtil and decodes it;
 * watermark 3 is looked up as pip_watermark_3.
 */
package com.nordetix.pipvideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    /**
     * Decodes the watermark image, the drawable "pip_watermark_<id>", at its own pixel size.
     */
    public static Bitmap loadWatermark(Context context, int watermarkId) {
        return BitmapFactory.decodeResource(context.getResources(),
                ResourceUtil.getDrawableId(context, "pip_watermark_" + watermarkId));
    }
}

/*
 * Queued by the BitmapTextureFilter constructor and run on the draw thread: it uploads the bitmap
 * and stores its id. With a null bitmap it does nothing, so textureId stays -1.
 */
package com.nordetix.pipvideo.render.filter;

import android.graphics.Bitmap;

import com.nordetix.pipvideo.render.GlUtils;

class NullSafeBitmapUploader implements Runnable {
    final BitmapTextureFilter filter;
    final Bitmap bitmap;

    NullSafeBitmapUploader(BitmapTextureFilter filter, Bitmap bitmap) {
        this.filter = filter;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            filter.textureId = GlUtils.loadTexture(bitmap, false);
        }
    }
}

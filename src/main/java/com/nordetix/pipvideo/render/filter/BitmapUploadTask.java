/*
 * Queued by updateBitmap and run on the draw thread: it frees the filter's current texture first,
 * then uploads the bitmap and stores the new id.
 */
package com.nordetix.pipvideo.render.filter;

import android.graphics.Bitmap;

import com.nordetix.pipvideo.render.GlUtils;

class BitmapUploadTask implements Runnable {
    final BitmapTextureFilter filter;
    final Bitmap bitmap;

    BitmapUploadTask(BitmapTextureFilter filter, Bitmap bitmap) {
        this.filter = filter;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        filter.releaseTexture();
        filter.textureId = GlUtils.loadTexture(bitmap, false);
    }
}

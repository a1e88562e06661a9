/*
 * Draws a bitmap in place of the incoming frame. The upload is queued with runOnDraw, so it
 * happens when the filter next draws. After super.onPreDraw, once textureId is set, unit 0 is
 * rebound to the bitmap's texture, so that texture is what gets sampled.
 */
package com.nordetix.pipvideo.render.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.nordetix.pipvideo.render.GlFilter;

import java.nio.FloatBuffer;

/**
 * 将bitmap作为纹理传递
 */
public class BitmapTextureFilter extends GlFilter {
    /**
     * -1 means nothing has been uploaded yet; onPreDraw then leaves the incoming binding alone.
     */
    int textureId = -1;

    public BitmapTextureFilter(Bitmap bitmap) {
        // Nothing is uploaded here, so the constructor makes no GL call; a null bitmap leaves
        // textureId at -1.
        runOnDraw(new NullSafeBitmapUploader(this, bitmap));
    }

    @Override
    protected void onPreDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        super.onPreDraw(textureId, vertexBuffer, textureBuffer);
        if (this.textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
            GLES20.glUniform1i(textureUniform, 0);
        }
    }

    /**
     * The old texture is deleted on the GL thread, right before the new upload.
     */
    public void updateBitmap(Bitmap bitmap) {
        runOnDraw(new BitmapUploadTask(this, bitmap));
    }

    @Override
    public void destroy() {
        super.destroy();
        releaseTexture();
    }

    /**
     * Resets textureId to -1, so later draws fall back to the incoming texture until another
     * upload.
     */
    public void releaseTexture() {
        final int[] textures = new int[]{textureId};
        GLES20.glDeleteTextures(textures.length, textures, 0);
        textureId = -1;
    }
}

package com.nordetix.pipvideo.render.filter;

import android.graphics.Bitmap;

import com.nordetix.pipvideo.render.FilterConfig;
import com.nordetix.pipvideo.utils.TextureCoords;

/**
 * 将各个渲染管道组装起来的过滤器组
 */

public class MaskedFilterGroup extends FilterGroup {
    BitmapTextureFilter maskTextureFilter;

    /**
     * Filters run in the order added: blur, colour mask, texture overlay, then shape mask. Only
     * the blur and shape mask are always present.
     */
    public MaskedFilterGroup(Bitmap input, Bitmap texture, Bitmap shapeBitmap, FilterConfig config) {
        // gaussian blur
        addFilter(new GaussianBlurFilter());
        // xfermode filter
        if (input != null) {
            XfermodeMaskFilter maskFilter = new XfermodeMaskFilter(input);
            maskFilter.setConfig(config);
            addFilter(maskFilter);
        }
        // texture overlay
        if (texture != null)
            addFilter(new BitmapTextureFilter(texture));
        // add mask. if the shapeBitmap is null, pass an empty bitmap to shape texture.
        if (shapeBitmap == null) {
            // A newly created ARGB_8888 bitmap is fully transparent.
            shapeBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
        // Built with null so nothing is uploaded yet; updateShapeBitmap supplies the bitmap.
        maskTextureFilter = new BitmapTextureFilter(null);
        updateShapeBitmap(shapeBitmap);
        addFilter(maskTextureFilter);
    }

    public void updateShapeBitmap(Bitmap bitmap) {
        if (maskTextureFilter != null) {
            // Sizes assume a 1080x1080 frame: a 540x540 bitmap gives offsets of 540 and 540.
            final float[] TEXTURE_COORD = TextureCoords.computeFlipCoords(1080 - bitmap.getWidth(), 1080 - bitmap.getHeight(), 1080, 1080, 1080, 1080);
            final float[] FLIP_VECTOR = new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
            maskTextureFilter.setConfig(new FilterConfig(TEXTURE_COORD, FLIP_VECTOR));
            maskTextureFilter.updateBitmap(bitmap);
        }
    }
}

package com.nordetix.pipvideo.render.filter;

import android.graphics.Bitmap;

import com.nordetix.pipvideo.render.FilterConfig;
import com.nordetix.pipvideo.render.GlFilter;
import com.nordetix.pipvideo.render.QuadVertexData;
import com.nordetix.pipvideo.utils.TextureCoords;

import java.util.List;

/**
 * 将各个渲染管道组装起来的过滤器组
 */

public class MaskedFilterGroup extends FilterGroup {
    BitmapTextureFilter maskTextureFilter;
    BitmapTextureFilter bodyTextureFilter;
    BitmapTextureFilter watermarkTextureFilter;
    JsonConfigFilter freedomFilter;

    /**
     * Draws the given filters (the camera passes, placed by the caller with the config), then the
     * body bitmap over the whole frame, then the shape bitmap. Makes no GL call, so it may run
     * off the GL thread.
     */
    public MaskedFilterGroup(List<GlFilter> filters, FilterConfig config) {
        super(filters);
        bodyTextureFilter = new BitmapTextureFilter(null);
        addFilter(bodyTextureFilter);
        maskTextureFilter = new BitmapTextureFilter(null);
        addFilter(maskTextureFilter);
    }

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
            maskTextureFilter.setConfig(new FilterConfig(TextureCoords.computeFlipCoords(1080 - bitmap.getWidth(),
                    1080 - bitmap.getHeight(), 1080, 1080, 1080, 1080), QuadVertexData.TEXTURE_COORDS));
            maskTextureFilter.updateBitmap(bitmap);
        }
    }

    /**
     * Draws the watermark over the shape bitmap, in the corner where updateShapeBitmap puts a
     * bitmap of that size. The first call adds the watermark layer, so make it before the group
     * is handed to the renderer.
     */
    public void updateWatermarkBitmap(Bitmap bitmap) {
        if (watermarkTextureFilter == null) {
            watermarkTextureFilter = new BitmapTextureFilter(null);
            addFilter(watermarkTextureFilter);
        }
        watermarkTextureFilter.setConfig(new FilterConfig(TextureCoords.computeFlipCoords(1080 - bitmap.getWidth(),
                1080 - bitmap.getHeight(), 1080, 1080, 1080, 1080), QuadVertexData.TEXTURE_COORDS));
        watermarkTextureFilter.updateBitmap(bitmap);
    }

    /**
     * Null leaves the body empty.
     */
    public void updateBodyBitmap(Bitmap bitmap) {
        bodyTextureFilter.updateBitmap(bitmap);
    }

    /**
     * Whether the body bitmap is drawn. Call before the group is handed to the renderer.
     */
    public void setBackgroundPreview(boolean preview) {
        filters.remove(bodyTextureFilter);
        if (preview) {
            filters.add(filters.indexOf(maskTextureFilter), bodyTextureFilter);
        }
    }

    /**
     * Draws the filter first, under everything else, replacing the previous one. Call before the
     * group is handed to the renderer.
     */
    public void setFreedomFilter(JsonConfigFilter filter) {
        filters.remove(freedomFilter);
        freedomFilter = filter;
        if (filter != null) {
            filters.add(0, filter);
        }
    }
}

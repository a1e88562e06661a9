/*
 * An LruCache that measures each bitmap in bytes, so its limit is a byte budget.
 */
package com.nordetix.sticker.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The adapter's preview cache, sized in bytes.
 */
class BitmapMemoryCache extends LruCache<String, Bitmap> {
    BitmapMemoryCache(StickerPluginAdapter adapter, int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // For example, a 100 by 100 ARGB_8888 bitmap counts as 40000 toward maxSize.
        return bitmap.getByteCount();
    }
}

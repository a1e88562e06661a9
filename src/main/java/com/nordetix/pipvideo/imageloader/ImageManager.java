/*
 * Thin singleton over Universal Image Loader's global instance, so callers pass only a URI and a
 * view. It works only after the loader has been initialised, which MyApplication.onCreate does.
 */
package com.nordetix.pipvideo.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows images by URI through Universal Image Loader (set up by MyApplication).
 */
public class ImageManager {
    /**
     * Created eagerly when the class loads; it holds no state of its own.
     */
    private static final ImageManager instance = new ImageManager();

    public static ImageManager getInstance() {
        return instance;
    }

    public void displayImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                             ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
    }
}

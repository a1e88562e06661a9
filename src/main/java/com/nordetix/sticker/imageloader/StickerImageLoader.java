/*
 * Keeps one lazily created shared instance whose display options are built once and reused for
 * every thumbnail request: a default image while loading and on failure, plus memory caching.
 */
package com.nordetix.sticker.imageloader;

import android.widget.ImageView;

import com.nordetix.pipvideo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * Grid thumbnails through Universal Image Loader, which takes a video file's thumbnail frame.
 */
public class StickerImageLoader {
    private static StickerImageLoader instance;
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_image)
            .showImageOnFail(R.drawable.default_image)
            .cacheInMemory(true)
            .build();

    public static synchronized StickerImageLoader getInstance() {
        if (instance == null) {
            instance = new StickerImageLoader();
        }
        return instance;
    }

    /**
     * A plain path is read as a file.
     */
    public void displayImage(String uri, ImageView imageView) {
        // Example: "/sdcard/a.mp4" has no scheme, so it is wrapped as a file URI; a value that
        // already names a scheme, such as file or http, passes through unchanged.
        if (ImageDownloader.Scheme.ofUri(uri) == ImageDownloader.Scheme.UNKNOWN) {
            uri = ImageDownloader.Scheme.FILE.wrap(uri);
        }
        // The shared ImageLoader must already have been initialised with a configuration, or
        // Universal Image Loader throws instead of displaying.
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }
}

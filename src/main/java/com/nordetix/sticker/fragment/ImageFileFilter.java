/*
 * Decides per file whether a grid lists it, with the file kind fixed at construction from the
 * fragment's class.
 */
package com.nordetix.sticker.fragment;

import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Files a grid lists: videos for StickerImageFragment, images for PipVideoFragment.
 */
class ImageFileFilter implements FileFilter {
    private final boolean videos;

    ImageFileFilter(Fragment fragment) {
        videos = fragment instanceof StickerImageFragment;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return false;
        }
        // Lower-casing with Locale.US makes the extension test case-blind in every locale, so
        // "CLIP.MP4" passes as a video and "A.PNG" as an image.
        String name = file.getName().toLowerCase(Locale.US);
        if (videos) {
            return name.endsWith(".mp4");
        }
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }
}

/*
 * Robolectric shadows for the GIF library's native entry points, so code that builds GIF drawables
 * runs on the host JVM. The LibraryLoader shadow makes loading the library a no-op. The
 * GifInfoHandle shadow gives every source the same handle and reports it as a single 1x1 frame.
 * Both must be listed together in a test's shadows.
 */
package com.nordetix.pipvideo;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only stand-ins for android-gif-drawable's JNI library (its .so files are built for Android, not the host).
 * Use with @Config(shadows = {ShadowGifNatives.LibraryLoader.class, ShadowGifNatives.GifInfoHandle.class}).
 */
public final class ShadowGifNatives {
    /**
     * Only a holder for the nested shadow classes.
     */
    private ShadowGifNatives() {}

    @Implements(className = "pl.droidsonroids.gif.LibraryLoader", isInAndroidSdk = false)
    public static class LibraryLoader {
        @Implementation
        protected static void loadLibrary(Context context, String library) { /* no native lib on the host */ }
    }

    /** Pretends every GIF is a 1-frame 1x1 image. */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
    public static class GifInfoHandle {
        /**
         * All four open variants ignore their input and return 1; the getters ignore the handle,
         * so any nonzero value would serve.
         */
        @Implementation protected static long openFile(String path, boolean justDecodeMetaData) { return 1; }
        @Implementation protected static long openByteArray(byte[] bytes, boolean justDecodeMetaData) { return 1; }
        @Implementation protected static long openFd(java.io.FileDescriptor fd, long offset, boolean justDecodeMetaData) { return 1; }
        @Implementation protected static long openStream(java.io.InputStream s, boolean justDecodeMetaData) { return 1; }
        @Implementation protected static int getWidth(long ptr) { return 1; }
        @Implementation protected static int getHeight(long ptr) { return 1; }
        @Implementation protected static int getNumberOfFrames(long ptr) { return 1; }
        /**
         * Every render call gets the same result, whatever frame or bitmap is passed.
         */
        @Implementation protected static long renderFrame(long ptr, Bitmap frameBuffer) { return -1; }
    }
}

/*
 * Maps resource names to ids at run time with Resources.getIdentifier, so names built in code,
 * such as pip_watermark_3, can be found.
 */
package com.nordetix.pipvideo.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's package; an unknown name gives id 0.
 */
public class ResourceUtil {

    public static int getRawId(Context context, String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static String getString(Context context, String name) {
        // An unknown name gives id 0, and getString(0) throws Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}

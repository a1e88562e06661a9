/*
 * Writes taps to the log under the ClickEvent tag; a plugin tap with tag "font" and name "bold"
 * logs font:bold.
 */
package com.nordetix.pipvideo.utils;

import android.content.Context;
import android.util.Log;

/**
 * Records taps in the log.
 */
public class ClickEventUtils {

    public static void logClick(Context context, String name) {
        Log.i("ClickEvent", name);
    }

    public static void logPluginClick(Context context, String tag, String name) {
        Log.i("ClickEvent", tag + ":" + name);
    }
}

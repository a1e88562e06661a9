/*
 * Writes debug-level messages to the Android log under the caller's tag.
 */
package com.nordetix.ad.log;

import android.util.Log;

public class AdLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}

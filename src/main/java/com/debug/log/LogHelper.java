package com.debug.log;

import android.util.Log;

/**
 * Debug logging to android.util.Log.
 */
public class LogHelper {
    private static final String TAG = "LogHelper";

    public static void info(String message, Object... args) {
        Log.i(TAG, args.length == 0 ? message : String.format(message, args));
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}

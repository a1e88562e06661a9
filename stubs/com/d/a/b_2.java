// Stand-in for the Logger library (obfuscated com.d.a.b_2): debug logging to android.util.Log.
package com.d.a;

import android.util.Log;

public class b_2 {
    private static final String TAG = "Logger";

    public static void b(String message, Object... args) {
        Log.d(TAG, args.length == 0 ? message : String.format(message, args));
    }

    public static void c(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}

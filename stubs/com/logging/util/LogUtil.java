// Stand-in for the unserved logging library's com.logging.util.LogUtil (only the member the app
// calls): writes to android.util.Log.
package com.logging.util;

import android.util.Log;

public class LogUtil {
    public static void log(String message) {
        Log.d("LogUtil", message);
    }
}

// Stand-in for the analytics SDK (obfuscated com.e.a.b_2): the session calls, logged to android.util.Log.
package com.e.a;

import android.content.Context;
import android.util.Log;

public class b_2 {

    /** onPause */
    public static void a(Context context) {
        Log.d("Analytics", "pause " + context.getClass().getSimpleName());
    }

    /** onResume */
    public static void b(Context context) {
        Log.d("Analytics", "resume " + context.getClass().getSimpleName());
    }
}

/*
 * Writes each event name to the log under the EventTracker tag; the context is not used.
 */
package com.nordetix.pipvideo.utils;

import android.content.Context;
import android.util.Log;

/**
 * Records a named user event in the log.
 */
public class EventTracker {

    public static void logEvent(Context context, String event) {
        Log.i("EventTracker", event);
    }
}

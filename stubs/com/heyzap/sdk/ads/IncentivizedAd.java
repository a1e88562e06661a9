// Stand-in for the Heyzap ads SDK (IncentivizedAd): a fetch always fills; display shows nothing and
// reports show then hide. It never reports a completed (rewarded) view.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows no ad, unlike the Heyzap SDK, which plays one; only onShow then onHide follow, posted to
 * the main loop.
 */
public class IncentivizedAd {
    private static final String TAG = "default";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static HeyzapAds.OnStatusListener listener;
    private static boolean available;

    public static void setOnStatusListener(HeyzapAds.OnStatusListener statusListener) {
        listener = statusListener;
    }

    public static void fetch() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                available = true;
                if (listener != null) {
                    listener.onAvailable(TAG);
                }
            }
        });
    }

    public static boolean isAvailable() {
        return available;
    }

    public static void display(Activity activity) {
        available = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onShow(TAG);
                    listener.onHide(TAG);
                }
            }
        });
    }
}

// Stand-in for the Heyzap ads SDK (HeyzapAds): start and the listener types the app uses.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class HeyzapAds {

    public interface NetworkCallbackListener {
        void onNetworkCallback(String network, String event);
    }

    public interface OnStatusListener {
        void onShow(String tag);

        void onClick(String tag);

        void onHide(String tag);

        void onFailedToShow(String tag);

        void onAvailable(String tag);

        void onFailedToFetch(String tag);

        void onAudioStarted();

        void onAudioFinished();
    }

    /**
     * Does nothing here, and no listener is ever called, whereas the SDK's start sets up its ad
     * networks.
     */
    public static void start(String publisherId, Activity activity, int flags) {
    }

    public static void setNetworkCallbackListener(NetworkCallbackListener listener) {
    }
}

/*
 * AdMobListener calls this when a SmartBannerLayout banner finishes loading.
 */
package com.nordetix.ad.widget;

public interface AdReadyListener {
    void onAdReady();
}

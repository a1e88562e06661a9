/*
 * Ad listener that makes a failed facebook banner fall back to the layout's other ad source; a
 * successful load or a click needs no action.
 */
package com.nordetix.ad.widget;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * A facebook banner that fails is replaced by the admob banner.
 */
class FacebookBannerListener implements AdListener {
    /**
     * The layout whose fallback load runs on error; set once in the constructor.
     */
    final SmartBannerLayout layout;

    FacebookBannerListener(SmartBannerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        layout.loadAdMob();
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}

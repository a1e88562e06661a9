/*
 * Forwards a successful AdMob load to the owning banner layout's AdReadyListener, which it reaches
 * through the factory; load failures go only to the superclass.
 */
package com.nordetix.ad.widget;

import com.google.android.gms.ads.AdListener;

class AdMobListener extends AdListener {
    final AdMobBannerFactory factory;

    AdMobListener(AdMobBannerFactory factory) {
        super();
        this.factory = factory;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The ready listener is optional, so a load with none set is silently ignored.
        if (factory.bannerLayout.readyListener != null) {
            factory.bannerLayout.readyListener.onAdReady();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);

    }
}

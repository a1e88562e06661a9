/*
 * Builds smart-banner AdMob views for a SmartBannerLayout. Each view gets an AdMobListener that
 * reports finished loads back to that layout's ready listener.
 */
package com.nordetix.ad.widget;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBannerFactory {
    final SmartBannerLayout bannerLayout;

    public AdMobBannerFactory(SmartBannerLayout bannerLayout) {
        super();
        this.bannerLayout = bannerLayout;
    }

    public AdView createAdView(Context context, String key) {
        // The cast means the context passed in must be an Activity, otherwise a ClassCastException
        // is thrown.
        AdView admobView = new AdView((Activity) context);
        admobView.setAdSize(AdSize.SMART_BANNER);
        admobView.setAdUnitId(key);
        // Each view gets its own listener, but every listener reaches the same layout through this
        // factory.
        admobView.setAdListener(new AdMobListener(this));
        return admobView;
    }
}

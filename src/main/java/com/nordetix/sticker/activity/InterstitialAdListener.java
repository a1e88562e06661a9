package com.nordetix.sticker.activity;

import com.nordetix.adnew.listener.AdStateListener;

/**
 * Every callback only logs, and none touches the activity, so failure or closing leaves the
 * preview as it is.
 */
class InterstitialAdListener implements AdStateListener {
    private final CommonPluginPreviewActivity activity;

    public InterstitialAdListener(CommonPluginPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        com.d.a.b_2.b("全屏广告===onInterstitialReadyToShow", new Object[0]);
    }

    @Override
    public void onShown() {
        com.d.a.b_2.b("全屏广告===onInterstitialWillShow", new Object[0]);
    }

    @Override
    public void onClicked() {
        com.d.a.b_2.b("全屏广告===onInterstitialWillOpenLandingPage", new Object[0]);
    }

    @Override
    public void onClosed() {
        com.d.a.b_2.b("全屏广告===onInterstitialWillClose", new Object[0]);
    }

    @Override
    public void onFailed() {
        com.d.a.b_2.b("全屏广告===onInterstitialFailedToLoadAd", new Object[0]);
    }
}

/*
 * Receives full-screen ad state changes and only logs each one, so it has no effect on the preview
 * screen.
 */
package com.nordetix.sticker.activity;

import com.nordetix.adnew.listener.AdStateListener;
import com.orhanobut.logger.Logger;

class InterstitialAdListener implements AdStateListener {
    private final CommonPluginPreviewActivity activity;

    public InterstitialAdListener(CommonPluginPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        // Each callback writes a log line naming its ad event and does nothing more.
        Logger.d("全屏广告===onInterstitialReadyToShow");
    }

    @Override
    public void onShown() {
        Logger.d("全屏广告===onInterstitialWillShow");
    }

    @Override
    public void onClicked() {
        Logger.d("全屏广告===onInterstitialWillOpenLandingPage");
    }

    @Override
    public void onClosed() {
        Logger.d("全屏广告===onInterstitialWillClose");
    }

    @Override
    public void onFailed() {
        Logger.d("全屏广告===onInterstitialFailedToLoadAd");
    }
}

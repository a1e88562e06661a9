/*
 * Receives rewarded-video events and only logs the show and failure events, leaving the rest
 * empty.
 */
package com.nordetix.sticker.activity;

import com.nordetix.adnew.listener.RewardListener;
import com.orhanobut.logger.Logger;

class RewardedVideoAdListener implements RewardListener {
    private final CommonPluginPreviewActivity activity;

    public RewardedVideoAdListener(CommonPluginPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        Logger.d("视频===onShow");
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onFailedToShow() {
        Logger.d("视频===onFailedToShow");
    }

    @Override
    public void onRewarded() {

    }

    @Override
    public void onFailedToFetch() {
        Logger.d("视频===onFailedToFetch");
    }

    @Override
    public void onFetched() {

    }

    @Override
    public void onCompleted() {
    }
}

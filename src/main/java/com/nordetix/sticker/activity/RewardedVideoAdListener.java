package com.nordetix.sticker.activity;

import com.nordetix.adnew.listener.RewardListener;

/**
 * Only show and failure events are logged. onRewarded and the other callbacks are empty, so
 * finishing the video changes nothing in the activity.
 */
class RewardedVideoAdListener implements RewardListener {
    private final CommonPluginPreviewActivity activity;

    public RewardedVideoAdListener(CommonPluginPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        com.d.a.b_2.b("视频===onShow", new Object[0]);
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onFailedToShow() {
        com.d.a.b_2.b("视频===onFailedToShow", new Object[0]);
    }

    @Override
    public void onRewarded() {

    }

    @Override
    public void onFailedToFetch() {
        com.d.a.b_2.b("视频===onFailedToFetch", new Object[0]);
    }

    @Override
    public void onFetched() {

    }

    @Override
    public void onCompleted() {
    }
}

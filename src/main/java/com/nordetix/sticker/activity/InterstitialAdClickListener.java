/*
 * Handles the dialog button that unlocks a plugin by watching a full-screen ad.
 */
package com.nordetix.sticker.activity;

import android.app.Dialog;
import android.view.View;

import com.nordetix.adnew.manager.AdManager;
import com.orhanobut.logger.Logger;

/**
 * 激励性全屏广告
 */
class InterstitialAdClickListener implements View.OnClickListener {
    private final CommonPluginPreviewActivity activity;
    private final Dialog dialog;

    public InterstitialAdClickListener(CommonPluginPreviewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The lock is hidden before the ad is requested, whether or not the ad actually shows.
        activity.hideLock();
        AdManager.getInstance().showInterstitial(activity);
        Logger.d("INTERSTITIAL ==弹广告了==");
        // The dialog closes after the ad call returns.
        dialog.dismiss();
    }
}

/*
 * Handles the dialog button that unlocks a plugin by watching a rewarded video ad.
 */
package com.nordetix.sticker.activity;

import android.app.Dialog;
import android.view.View;

import com.nordetix.adnew.manager.AdManager;
import com.orhanobut.logger.Logger;

class RewardedAdClickListener implements View.OnClickListener {
    private final CommonPluginPreviewActivity activity;
    private final Dialog dialog;

    public RewardedAdClickListener(CommonPluginPreviewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The lock is hidden before the video is requested, not when a reward is granted.
        activity.hideLock();
        Logger.d("REWARDED_VIDEO ==弹广告了");
        AdManager.getInstance().showReward(activity);
        // Dismissed after the show request returns.
        dialog.dismiss();
    }
}

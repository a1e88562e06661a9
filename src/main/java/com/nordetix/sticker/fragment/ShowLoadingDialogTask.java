/*
 * Task for StickerImageFragment that shows a FeedbackDialog and then stores the guide-shown flag
 * in the prefs store, so the flag is set as soon as the dialog appears.
 */
package com.nordetix.sticker.fragment;

import com.nordetix.pipvideo.config.AppConfig;
import com.nordetix.pipvideo.utils.PrefsUtils;
import com.nordetix.pipvideo.view.FeedbackDialog;

class ShowLoadingDialogTask implements Runnable {
  final StickerImageFragment fragment;

  ShowLoadingDialogTask(StickerImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    new FeedbackDialog(fragment.getActivity()).show();
    PrefsUtils.putBoolean(fragment.getActivity().getApplicationContext(), "prefs", AppConfig.PREFS_KEY_GUIDE_SHOWN, true);
  }
}

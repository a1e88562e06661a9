package com.nordetix.sticker.fragment;

import android.app.Activity;

class LoadImageListTask implements Runnable {
  final StickerImageFragment fragment;

  LoadImageListTask(StickerImageFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The file listing runs on the calling thread. Only the adapter update is posted to the UI
   * thread.
   */
  @Override public void run() {
    fragment.imagePaths = fragment.listImageFiles();
    // A screen left during the listing has no activity left to update.
    Activity activity = fragment.getActivity();
    if (activity != null) {
      activity.runOnUiThread(new RefreshImageListRunnable(LoadImageListTask.this));
    }
  }
}

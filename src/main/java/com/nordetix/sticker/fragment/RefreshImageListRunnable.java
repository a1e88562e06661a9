/*
 * UI-thread step after LoadImageListTask: it gives the freshly listed paths to the fragment's
 * existing image adapter and registers the fragment for item clicks, so imageAdapter must already
 * exist.
 */
package com.nordetix.sticker.fragment;

import com.orhanobut.logger.Logger;

class RefreshImageListRunnable implements Runnable {
  final LoadImageListTask parentTask;

  RefreshImageListRunnable(LoadImageListTask parentTask) {
    this.parentTask = parentTask;
  }

  @Override public void run() {
    Logger.d("refreshImageList 加载视频：" + parentTask.fragment.imagePaths.size());
    parentTask.fragment.imageAdapter.setData(parentTask.fragment.imagePaths);
    parentTask.fragment.imageAdapter.setItemListener(parentTask.fragment);
  }
}

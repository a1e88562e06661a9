package com.nordetix.sticker.fragment;

class RefreshImageListRunnable implements Runnable {
  final LoadImageListTask parentTask;

  RefreshImageListRunnable(LoadImageListTask parentTask) {
    this.parentTask = parentTask;
  }

  /**
   * Runs on the UI thread. It gives the adapter the new paths and makes the fragment receive item
   * callbacks.
   */
  @Override public void run() {
    com.d.a.b_2.b("refreshImageList 加载视频：" + parentTask.fragment.imagePaths.size(), new Object[0]);
    parentTask.fragment.imageAdapter.setData(parentTask.fragment.imagePaths);
    parentTask.fragment.imageAdapter.setItemListener(parentTask.fragment);
  }
}

package com.nordetix.sticker.fragment;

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
    fragment.getActivity().runOnUiThread(new RefreshImageListRunnable(LoadImageListTask.this));
  }
}

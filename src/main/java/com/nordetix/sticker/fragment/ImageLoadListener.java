package com.nordetix.sticker.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.pipvideo.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
  final ImagePathAdapter adapter;

  ImageLoadListener(ImagePathAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Puts the load-failed drawable into the view when loading starts; the view must be an
   * ImageView. The other three callbacks do nothing.
   */
  @Override public void onLoadingStarted(String imageUri, View view) {
    ((ImageView) view).setImageResource(R.drawable.img_load_failed_bg);
  }

  @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

  }

  @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

  }

  @Override public void onLoadingCancelled(String imageUri, View view) {

  }
}

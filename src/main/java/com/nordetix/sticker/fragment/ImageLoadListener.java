package com.nordetix.sticker.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.pipvideo.R;

class ImageLoadListener implements com.b.a.b.f.a_2 {
  final ImagePathAdapter adapter;

  ImageLoadListener(ImagePathAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * This overload puts the load-failed drawable into the view, which must be an ImageView. The
   * other three overloads do nothing.
   */
  @Override public void a(String imageUri, View view) {
    ((ImageView) view).setImageResource(R.drawable.img_load_failed_bg);
  }

  @Override public void a(String imageUri, View view, Bitmap loadedImage) {

  }

  @Override public void a(String imageUri, View view, com.b.a.b.a.b_2 failReason) {

  }

  @Override public void b(String imageUri, View view) {

  }
}

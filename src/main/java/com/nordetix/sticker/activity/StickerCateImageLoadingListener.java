/*
 * Image-load listener for the category list that shows the default sticker image when loading
 * starts; its other three callbacks are empty.
 */
package com.nordetix.sticker.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.pipvideo.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class StickerCateImageLoadingListener implements ImageLoadingListener {

    final StickerCateAdapter adapter;

    public StickerCateImageLoadingListener(StickerCateAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * Assumes the target view is an ImageView, and relies on the loader to replace the default
     * image once the real one arrives.
     */
    public void onLoadingStarted(String imageUri, View view) {
        ((ImageView) view).setImageResource(R.drawable.sticker_default);
    }

    public void onLoadingFailed(String imageUri, View view, FailReason reason) {

    }

    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    }

    public void onLoadingCancelled(String imageUri, View view) {

    }

}

package com.nordetix.sticker.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.pipvideo.R;

class StickerCateImageLoadingListener implements com.b.a.b.f.a_2 {

    final StickerCateAdapter adapter;

    public StickerCateImageLoadingListener(StickerCateAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * Puts the default sticker drawable on the view; the view must be an ImageView or the cast
     * throws.
     */
    public void a(String imageUri, View view) {
        ((ImageView) view).setImageResource(R.drawable.sticker_default);
    }

    public void a(String imageUri, View view, com.b.a.b.a.b_2 reason) {

    }

    public void a(String imageUri, View view, Bitmap bitmap) {
    }

    public void b(String imageUri, View view) {

    }

}

package com.nordetix.sticker.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nordetix.pipvideo.utils.PrefsUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nordetix.sticker.fragment.PluginListFragment;

class PreviewLoadListener implements ImageLoadingListener {
    final StickerPluginAdapter adapter;
    final int position;

    PreviewLoadListener(StickerPluginAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onLoadingStarted(String imageUri, View view) {
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    /**
     * Only this callback does work. It collects distinct positions and sends message 272 once
     * every item has loaded, then nulls loadedPositions so later loads skip this. Items below limit
     * never arrive here, so the count is reached only when all previews load remotely.
     */
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (this.adapter.sourceTag.endsWith("需要展示圆点的tag")
                && this.adapter.loadedPositions != null
                && !PrefsUtils.getBoolean(this.adapter.context, "prefs",
                PluginListFragment.KEY_NEW_TAB, false)) {
            adapter.loadedPositions.add(this.position);
            if ((adapter.loadedPositions.size() == adapter.getItemCount()) && (this.adapter.handler != null)) {
                this.adapter.handler.sendEmptyMessage(272);
                adapter.loadedPositions.clear();
                adapter.loadedPositions = null;
            }
        }
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }
}

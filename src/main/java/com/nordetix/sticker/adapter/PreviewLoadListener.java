package com.nordetix.sticker.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nordetix.pipvideo.utils.PrefsUtils;
import com.nordetix.sticker.fragment.PluginListFragment;

class PreviewLoadListener implements com.b.a.b.f.a_2 {
    final StickerPluginAdapter adapter;
    final int position;

    PreviewLoadListener(StickerPluginAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void a(String imageUri, View view) {
    }

    public void a(String imageUri, View view, com.b.a.b.a.b_2 failReason) {
    }

    /**
     * Only this callback does work. It collects distinct positions and sends message 272 once
     * every item has loaded, then nulls pendingIds so later loads skip this. Items below limit
     * never arrive here, so the count is reached only when all previews load remotely.
     */
    public void a(String imageUri, View view, Bitmap loadedImage) {
        if (this.adapter.sourceTag.endsWith("需要展示圆点的tag")
                && this.adapter.pendingIds != null
                && !PrefsUtils.getBoolean(this.adapter.context, "prefs",
                PluginListFragment.KEY_NEW_TAB, false)) {
            adapter.pendingIds.add(this.position);
            if ((adapter.pendingIds.size() == adapter.getItemCount()) && (this.adapter.handler != null)) {
                this.adapter.handler.sendEmptyMessage(272);
                adapter.pendingIds.clear();
                adapter.pendingIds = null;
            }
        }
    }

    public void b(String imageUri, View view) {
    }
}

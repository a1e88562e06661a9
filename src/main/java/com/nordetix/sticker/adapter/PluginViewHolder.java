/*
 * Row holder for StickerPluginAdapter that looks up the download icon, preview image, name and
 * badge views once at construction, so binding sets them without further lookups; it keeps the
 * adapter, which also goes to the base holder.
 */
package com.nordetix.sticker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.pipvideo.R;
import com.nordetix.sticker.base.BaseRecyclerViewHolder;

class PluginViewHolder extends
        BaseRecyclerViewHolder {
    ImageView downloadIcon;
    ImageView previewImage;
    TextView nameText;
    TextView badgeView;
    final StickerPluginAdapter adapter;

    public PluginViewHolder(StickerPluginAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;
        this.downloadIcon = (ImageView) view
                .findViewById(R.id.iv_template_download);
        this.previewImage = (ImageView) view.findViewById(R.id.iv_preview);
        this.nameText = (TextView) view.findViewById(R.id.tv_name);
        this.badgeView = (TextView) view.findViewById(R.id.tv_bage);
    }
}

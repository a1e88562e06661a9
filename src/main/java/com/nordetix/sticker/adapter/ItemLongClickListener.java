/*
 * Long-click counterpart of the click handler: it forwards the checkbox and current adapter
 * position to onItemLongClick and returns true even with no listener, so the long press is
 * consumed and no normal click follows.
 */
package com.nordetix.sticker.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.nordetix.sticker.base.ItemViewHolder;

class ItemLongClickListener implements View.OnLongClickListener {
    final ImagePickerAdapter adapter;
    final CheckBox checkBox;
    final ItemViewHolder holder;

    ItemLongClickListener(ImagePickerAdapter adapter, CheckBox checkBox,
                          ItemViewHolder holder) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.holder = holder;
    }

    public boolean onLongClick(View v) {
        if (this.adapter.itemListener != null) {
            this.adapter.itemListener.onItemLongClick(this.checkBox,
                    this.holder.getAdapterPosition());
        }
        return true;
    }
}

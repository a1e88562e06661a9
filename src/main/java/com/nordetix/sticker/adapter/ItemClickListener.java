/*
 * Image click handler that forwards the cell's checkbox and its adapter position, read at click
 * time, to the adapter's ItemActionListener; it does nothing when no listener is set.
 */
package com.nordetix.sticker.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.nordetix.sticker.base.ItemViewHolder;

class ItemClickListener implements View.OnClickListener {
    final ImagePickerAdapter adapter;
    final CheckBox checkBox;
    final ItemViewHolder holder;

    ItemClickListener(ImagePickerAdapter adapter, CheckBox checkBox,
                      ItemViewHolder holder) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.holder = holder;
    }

    public void onClick(View v) {
        if (this.adapter.itemListener != null) {
            this.adapter.itemListener.onItemClick(this.checkBox,
                    this.holder.getAdapterPosition());
        }
    }
}

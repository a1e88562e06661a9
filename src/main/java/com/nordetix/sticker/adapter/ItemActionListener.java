/*
 * Callbacks for a grid cell. They pass the checkbox so the receiver can toggle it, and the
 * position to find the item.
 */
package com.nordetix.sticker.adapter;

import android.widget.CheckBox;

/**
 * Taps and long presses on a grid cell, with the cell's checkbox and position.
 */
public interface ItemActionListener {
    void onItemClick(CheckBox checkBox, int position);

    void onItemLongClick(CheckBox checkBox, int position);
}

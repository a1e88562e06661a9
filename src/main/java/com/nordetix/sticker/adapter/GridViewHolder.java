package com.nordetix.sticker.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * Row views of a StickerGridAdapter cell.
 */
class GridViewHolder {
	final StickerGridAdapter adapter;
	ImageView imageView;
	CheckBox checkBox;

	GridViewHolder(StickerGridAdapter adapter) {
		this.adapter = adapter;
	}
}

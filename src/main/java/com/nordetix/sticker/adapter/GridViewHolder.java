/*
 * Holds the image and checkbox of one StickerGridAdapter cell, so they are looked up once per row.
 */
package com.nordetix.sticker.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * Row views of a StickerGridAdapter cell.
 */
class GridViewHolder {
	ImageView imageView;
	CheckBox checkBox;

	GridViewHolder(StickerGridAdapter adapter) {
	}
}

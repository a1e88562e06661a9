/*
 * The shared common ItemViewHolder under this package's name, with nothing added.
 */
package com.nordetix.sticker.adapter;

import android.view.View;

public class ItemViewHolder extends com.nordetix.sticker.common.ItemViewHolder {
	public ItemViewHolder(View convertView) {
		super(convertView);
	}
}

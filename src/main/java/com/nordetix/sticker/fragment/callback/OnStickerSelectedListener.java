/*
 * Two overloads let a grid report a pick either as a file path or as an already decoded Bitmap.
 */
package com.nordetix.sticker.fragment.callback;

import android.graphics.Bitmap;

/**
 * Implemented by the activity that hosts the sticker grids.
 */
public interface OnStickerSelectedListener {
	void onStickerSelected(String path);

	void onStickerSelected(Bitmap sticker);
}

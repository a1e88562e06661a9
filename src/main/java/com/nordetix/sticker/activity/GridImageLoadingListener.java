/*
 * Image-load listener for the grid preview screen whose four callbacks are all empty, so loads
 * reported to it change nothing on the screen.
 */
package com.nordetix.sticker.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GridImageLoadingListener implements ImageLoadingListener {
	private final GridPreviewActivity activity;

	public GridImageLoadingListener(GridPreviewActivity activity) {
		this.activity = activity;
	}

	public void onLoadingStarted(String imageUri, View view) {

	}

	public void onLoadingFailed(String imageUri, View view, FailReason reason) {

	}

	/**
	 * No bitmap handling happens here; the loader shows the image by itself.
	 */
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

	}

	public void onLoadingCancelled(String imageUri, View view) {

	}
}

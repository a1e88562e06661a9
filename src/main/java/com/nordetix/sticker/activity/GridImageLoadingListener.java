package com.nordetix.sticker.activity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Every loading callback is empty, so load start, failure and completion are all ignored.
 */
class GridImageLoadingListener implements com.b.a.b.f.a_2 {
	private final GridPreviewActivity activity;

	public GridImageLoadingListener(GridPreviewActivity activity) {
		this.activity = activity;
	}

	public void a(String imageUri, View view) {

	}

	public void a(String imageUri, View view, com.b.a.b.a.b_2 reason) {

	}

	public void a(String imageUri, View view, Bitmap bitmap) {

	}

	public void b(String imageUri, View view) {

	}
}

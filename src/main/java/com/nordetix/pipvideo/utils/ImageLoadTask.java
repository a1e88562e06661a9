/*
 * Holds one queued image request for ImageLoadHelper; url carries the path, and the fields are
 * final once the task is made.
 */
package com.nordetix.pipvideo.utils;

import android.view.View;

/**
 * One image to load: its path, target size (0 keeps the decoded size), rotation in degrees and the
 * view tagged with the path.
 */
class ImageLoadTask {
	final View view;
	final String url;
	final int width;
	final int height;
	final int rotation;

	ImageLoadTask(View view, String url, int width, int height, int rotation) {
		this.view = view;
		this.url = url;
		this.width = width;
		this.height = height;
		this.rotation = rotation;
	}
}

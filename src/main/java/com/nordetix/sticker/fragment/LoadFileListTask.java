package com.nordetix.sticker.fragment;

import android.app.Activity;

class LoadFileListTask implements Runnable {
	final PipVideoFragment fragment;

	LoadFileListTask(PipVideoFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Scans off the UI thread, then applies the result on the UI thread.
	 */
	@Override
	public void run() {
		fragment.imagePaths = fragment.scanImageFiles();
		// A screen left during the scan has no activity left to update.
		Activity activity = fragment.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new UpdateRecyclerRunnable(LoadFileListTask.this));
		}
	}
}

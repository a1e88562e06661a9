package com.nordetix.sticker.fragment;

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
		fragment.getActivity().runOnUiThread(new UpdateRecyclerRunnable(LoadFileListTask.this));
	}
}

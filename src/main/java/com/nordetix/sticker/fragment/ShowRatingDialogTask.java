/*
 * Task that reloadImages posts with a delay; it shows a FeedbackDialog over the fragment's current
 * activity.
 */
package com.nordetix.sticker.fragment;

import com.nordetix.pipvideo.view.FeedbackDialog;

class ShowRatingDialogTask implements Runnable {
	final PipVideoFragment fragment;

	ShowRatingDialogTask(PipVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		new FeedbackDialog(fragment.getActivity()).show();
	}
}

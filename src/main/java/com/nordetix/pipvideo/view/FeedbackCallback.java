/*
 * Callbacks that FeedbackDialog's cancel and ok buttons fire before the dialog acts on the click.
 */
package com.nordetix.pipvideo.view;

public interface FeedbackCallback {
	void onCancel();

	void onSubmit();
}

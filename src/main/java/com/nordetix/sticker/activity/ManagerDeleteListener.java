/*
 * Confirmation-dialog handler that deletes the given sticker through the manager activity when the
 * user accepts.
 */
package com.nordetix.sticker.activity;

import android.content.DialogInterface;

import com.nordetix.sticker.model.Sticker;

class ManagerDeleteListener implements DialogInterface.OnClickListener {

	private final ManagerActivity activity;
	private final Sticker sticker;

	public ManagerDeleteListener(ManagerActivity activity, Sticker sticker) {
		this.activity = activity;
		this.sticker = sticker;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button deletes; cancel or neutral fall through to the dismiss.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:// 确定
			activity.deleteSticker(sticker);
			break;
		default:
			break;
		}
		// The dialog closes for every button.
		dialog.dismiss();
	}
}

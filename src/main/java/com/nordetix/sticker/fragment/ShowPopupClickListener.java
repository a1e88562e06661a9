/*
 * Click handler for PipVideoFragment's add button: it logs a Click event and then opens the
 * fragment's watermark choice dialog.
 */
package com.nordetix.sticker.fragment;

import android.view.View;

import com.nordetix.pipvideo.utils.ClickEventUtils;

class ShowPopupClickListener implements View.OnClickListener {
	final PipVideoFragment fragment;

	ShowPopupClickListener(PipVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		ClickEventUtils.logClick(fragment.getActivity(), "Click");

		fragment.showPopupMenu();

	}
}

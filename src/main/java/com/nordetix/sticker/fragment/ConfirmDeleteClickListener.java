package com.nordetix.sticker.fragment;

import android.view.View;

import com.nordetix.sticker.adapter.ImagePickerAdapter;

class ConfirmDeleteClickListener implements View.OnClickListener {
	final PipVideoFragment fragment;

	ConfirmDeleteClickListener(PipVideoFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Acts only in checkbox mode. imageAdapter must already be set by the scan.
	 */
	@Override
	public void onClick(View view) {
		if (fragment.imageAdapter.getMode() == ImagePickerAdapter.MODE_HIDE_CHECKBOX) {

		} else if (fragment.imageAdapter.getMode() == ImagePickerAdapter.MODE_SHOW_CHECKBOX) {
			fragment.confirmDelete();
		}
	}
}

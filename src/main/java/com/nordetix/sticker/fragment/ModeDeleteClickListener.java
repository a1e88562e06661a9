/*
 * Click handler for StickerImageFragment's delete button. It asks for delete confirmation only
 * while the image adapter shows checkboxes, and returns at once in the plain mode.
 */
package com.nordetix.sticker.fragment;

import android.view.View;

import com.nordetix.sticker.adapter.ImagePickerAdapter;

class ModeDeleteClickListener implements View.OnClickListener {
  final StickerImageFragment fragment;

  ModeDeleteClickListener(StickerImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    if (fragment.imageAdapter.getMode() == ImagePickerAdapter.MODE_HIDE_CHECKBOX) {
      //Edit
      return;
    } else if (fragment.imageAdapter.getMode() == ImagePickerAdapter.MODE_SHOW_CHECKBOX) {
      fragment.confirmDelete();
    }
  }
}

/*
 * Confirm-button handler: whichever button index arrives, it asks the StickerImageFragment to
 * delete every selected item.
 */
package com.nordetix.sticker.fragment;

import android.content.DialogInterface;

class DialogConfirmClickListener implements DialogInterface.OnClickListener {
  final StickerImageFragment fragment;

  DialogConfirmClickListener(StickerImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    //删除所有选择的项
    fragment.deleteSelected();
  }
}

/*
 * Dialog button handler for StickerImageFragment that ignores the click, so the dialog's own
 * dismissal is the only effect.
 */
package com.nordetix.sticker.fragment;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
  final StickerImageFragment fragment;

  NoOpDialogClickListener(StickerImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(DialogInterface dialog, int which) {

  }
}

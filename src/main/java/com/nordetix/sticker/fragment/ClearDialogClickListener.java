/*
 * Dialog button handler that asks the given PipVideoFragment to delete its selected items; the
 * pressed button index is ignored.
 */
package com.nordetix.sticker.fragment;

import android.content.DialogInterface;

class ClearDialogClickListener implements DialogInterface.OnClickListener {
    final PipVideoFragment fragment;

    ClearDialogClickListener(PipVideoFragment pipVideoFragment) {
        fragment = pipVideoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteSelected();
    }
}

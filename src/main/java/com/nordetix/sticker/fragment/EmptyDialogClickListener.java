/*
 * Dialog button handler that keeps a PipVideoFragment reference but does nothing when clicked, for
 * buttons that need no follow-up work.
 */
package com.nordetix.sticker.fragment;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final PipVideoFragment fragment;

    EmptyDialogClickListener(PipVideoFragment pipVideoFragment) {
        fragment = pipVideoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}

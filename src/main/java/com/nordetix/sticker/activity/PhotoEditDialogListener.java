/*
 * Dialog click listener whose onClick does nothing, so buttons using it have no effect here.
 */
package com.nordetix.sticker.activity;

import android.content.DialogInterface;

class PhotoEditDialogListener implements DialogInterface.OnClickListener {

    final PhotoEditActivity activity;

    public PhotoEditDialogListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

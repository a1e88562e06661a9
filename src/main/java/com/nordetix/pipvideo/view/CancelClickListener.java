/*
 * Cancel-button handler for FeedbackDialog: tells the dialog's FeedbackCallback, when one is set,
 * and then dismisses the dialog, so the callback runs first.
 */
package com.nordetix.pipvideo.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final FeedbackDialog dialog;

    CancelClickListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
        dialog.dismiss();
    }
}

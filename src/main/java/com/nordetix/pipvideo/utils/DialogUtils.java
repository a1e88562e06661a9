/*
 * Builds, but does not show, the dialog that confirms leaving a pip recording; the caller calls
 * show().
 */
package com.nordetix.pipvideo.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.edit.RecordPipVideoActivity;

public class DialogUtils {

    /**
     * Asks before leaving a recording; confirming calls exitActivity.
     */
    public static Dialog createExitDialog(final RecordPipVideoActivity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.pip_record_exit_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only OK leaves; Cancel has no listener, so it just closes the dialog and
                        // the recording screen stays.
                        activity.exitActivity();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}

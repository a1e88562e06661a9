/*
 * Dialog handler that saves the chosen index as the watermark position. It dismisses the dialog,
 * stores which under prefs_water_mark_id_pos, redraws the fragment's watermark adapter so the new
 * choice shows, and displays the index in a short message.
 */
package com.nordetix.sticker.fragment;

import android.content.DialogInterface;

import com.nordetix.pipvideo.utils.MessageUtils;
import com.nordetix.pipvideo.utils.PrefsUtils;

class WatermarkDialogClickListener implements DialogInterface.OnClickListener {
    final PipVideoFragment fragment;

    WatermarkDialogClickListener(PipVideoFragment pipVideoFragment) {
        fragment = pipVideoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PrefsUtils.putInt(fragment.getActivity(),
                "prefs",
                "prefs_water_mark_id_pos",
                which);
        fragment.watermarkAdapter.notifyDataSetChanged();
        MessageUtils.show(fragment.getActivity(), " : " + which);
    }
}

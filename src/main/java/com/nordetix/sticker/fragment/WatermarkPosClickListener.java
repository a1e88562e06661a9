/*
 * Click handler for one row of WatermarkAdapter. It closes the fragment's dialog if one is open,
 * then stores the row's position index as the watermark position preference. It then redraws the
 * fragment's adapter and shows the index. It writes the same prefs key as
 * WatermarkDialogClickListener, so both paths set one shared choice.
 */
package com.nordetix.sticker.fragment;

import android.view.View;

import com.nordetix.pipvideo.utils.MessageUtils;
import com.nordetix.pipvideo.utils.PrefsUtils;
import com.nordetix.sticker.common.ItemViewHolder;

class WatermarkPosClickListener implements View.OnClickListener {
    final WatermarkAdapter owner;
    final ItemViewHolder item;

    WatermarkPosClickListener(WatermarkAdapter watermarkAdapter, ItemViewHolder itemViewHolder) {
        owner = watermarkAdapter;
        item = itemViewHolder;
    }

    @Override
    public void onClick(View v) {
        if (owner.fragment.dialog != null) {
            owner.fragment.dialog.dismiss();
        }

        // The index is read from the holder at click time rather than when the listener is
        // created.
        PrefsUtils.putInt(owner.fragment.getActivity(), "prefs",
                "prefs_water_mark_id_pos", item.getPositionIndex());
        owner.fragment.watermarkAdapter.notifyDataSetChanged();
        MessageUtils.show(owner.fragment.getActivity(), " : " + item.getPositionIndex());
    }
}

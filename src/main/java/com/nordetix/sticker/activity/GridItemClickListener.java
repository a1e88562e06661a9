/*
 * Handles a tap on the grid preview's thumbnail strip by showing the tapped image in the large
 * preview and recording it as selected.
 */
package com.nordetix.sticker.activity;

import android.view.View;

import com.nordetix.pipvideo.utils.ImageLoadHelper;

import it.sephiroth.android.library.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final GridPreviewActivity activity;

    public GridItemClickListener(GridPreviewActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the activity's image list, so the strip and the list must stay in
        // the same order.
        ImageLoadHelper.getInstance(activity).displayImage(activity.previewView, activity.gridData.getImgList().get(position), 0, 0, 0, 0);
        // Both the adapter and the activity keep the selection: the adapter for the check mark,
        // the activity for later use.
        activity.previewAdapter.setSelectedPosition(position);
        activity.selectedPosition = position;
    }
}

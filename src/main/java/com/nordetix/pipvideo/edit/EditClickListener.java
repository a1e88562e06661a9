/*
 * Handles a click for EditActivity. It marks the image as edited and due for refresh, closes
 * sub-menus and clears the selection, and shows the operation layout. It then updates the menu,
 * redraws, and hands over to EditUtils.onEditClick, with both flags already set.
 */
package com.nordetix.pipvideo.edit;

import android.view.View;

import com.nordetix.pipvideo.utils.EditUtils;

class EditClickListener implements View.OnClickListener {
    final EditActivity activity;

    EditClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hasEdited = true;
        activity.needRefresh = true;

        activity.hideSubMenus();
        activity.resetSelection();

        if (!activity.operationLayout.isShown())
            activity.operationLayout.setVisibility(View.VISIBLE);
        activity.updateMenuState();
        activity.refreshEditView();
        EditUtils.onEditClick(activity);
    }
}

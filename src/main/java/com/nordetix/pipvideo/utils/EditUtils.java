/*
 * Logs each edit menu tap as the click event "edit_menu" through ClickEventUtils.
 */
package com.nordetix.pipvideo.utils;

import com.nordetix.pipvideo.edit.EditActivity;

/**
 * Bookkeeping after a tap on an edit menu item.
 */
public class EditUtils {
    public static void onEditClick(EditActivity activity) {
        ClickEventUtils.logClick(activity, "edit_menu");
    }
}

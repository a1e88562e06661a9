/*
 * Deletes the photo on the current page of the photo editor from disk and from the pager's list,
 * then closes the screen once no photos remain.
 */
package com.nordetix.sticker.activity;

import android.content.DialogInterface;

import java.io.File;

class PhotoDeleteListener implements DialogInterface.OnClickListener {

    final PhotoEditActivity activity;

    public PhotoDeleteListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Runs for any button, since which is not checked.
        File file = new File(activity.imagePaths.get(activity.currentPosition));
        if (file.exists()) {
            file.delete();
        }
        activity.photoDeleted = true;
        // Removes by index, and the page adapter is refreshed before the size check.
        activity.imagePaths.remove(activity.currentPosition);
        activity.pagerAdapter.notifyDataSetChanged();
        // With no photos left, the screen closes as if back were pressed.
        if (activity.imagePaths.size() == 0) {
            activity.onBackPressed();
        }
    }
}

/*
 * Callback that runs once the share preview reports that everything has loaded. It makes that view
 * visible and logs an event named after the app's package.
 */
package com.nordetix.pipvideo.edit;

import android.view.View;

import com.nordetix.apps.bean.AppInfo;
import com.nordetix.pipvideo.view.SharePreviewView;
import com.nordetix.pipvideo.utils.EventTracker;

/**
 * Shows the share preview once it has loaded the app it names.
 */
class ShareLoadCompletedListener implements SharePreviewView.OnAllLoadCompletedListener {
    final EditHandler handler;
    final AppInfo info;

    ShareLoadCompletedListener(EditHandler handler, AppInfo info) {
        this.handler = handler;
        this.info = info;
    }

    @Override
    public void onAllLoadCompleted() {
        handler.activity.sharePreviewView.setVisibility(View.VISIBLE);
        // The event name joins a fixed prefix with the package name, so each app gets its own
        // event.
        EventTracker.logEvent(handler.activity, "share_preview_" + info.packageName);
    }
}

/*
 * Applies messages to EditActivity's views on the Handler's thread, choosing the action by
 * msg.what. Code 1 sets the visibility of wm_rl_main from arg1, 2 clears the text colour group,
 * and 3 does nothing. Code 0 hides the loading views, shows a load-failed toast and calls
 * handleLoadFailed. Code 8 binds an AppInfo to the share preview.
 */
package com.nordetix.pipvideo.edit;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nordetix.apps.bean.AppInfo;
import com.nordetix.pipvideo.R;

class EditHandler extends Handler {
    final EditActivity activity;

    EditHandler(EditActivity  act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // arg1 must be a View visibility constant such as View.VISIBLE or View.GONE.
                activity.wm_rl_main.setVisibility(msg.arg1);
                break;
            case 2:
                activity.textColorGroup.clearCheck();
                break;
            case 3:
                break;
                case 0:
                    activity.loadingLayout.setVisibility(View.GONE);
                    activity.loadingProgress.setVisibility(View.GONE);

                    Toast.makeText(
                            activity,
                            String.format(activity.getResources().getString(R.string.image_load_failed, "PipCollage")),
                            Toast.LENGTH_SHORT).show();
                    activity.handleLoadFailed();

                    break;
                case 8:
                    AppInfo appInfo = (AppInfo) msg.obj;
                    // A message whose obj is null is ignored.
                    if(appInfo != null) {
                        activity.sharePreviewView.bind(appInfo, null, "C_SharePreview");
                        activity.sharePreviewView.setOnAllLoadCompletedListener(new ShareLoadCompletedListener(this, appInfo));
                    }
                    break;
        }
    }
}

/*
 * Ok-button handler for FeedbackDialog that routes the user by the star rating stored on the
 * dialog. onSubmit fires first when a callback is set. Below 0.9 the dialog stays open. Up to 3
 * opens the feedback email. Anything higher goes to AppLauncher.rateApp and records KEY_RATED in
 * the "prefs" preferences. In both of those cases the click is then logged and the dialog
 * dismissed.
 */
package com.nordetix.pipvideo.view;

import android.content.Context;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.nordetix.common.util.AppLauncher;
import com.nordetix.pipvideo.config.AppConfig;
import com.nordetix.pipvideo.utils.ClickEventUtils;
import com.nordetix.pipvideo.utils.PrefsUtils;

class FeedbackClickListener implements View.OnClickListener {
    final FeedbackDialog dialog;
    final Context context;

    FeedbackClickListener(FeedbackDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onSubmit();
        }
        // Below 0.9, such as 0 or half a star, this returns early, so nothing is logged or
        // dismissed.
        if (dialog.rating < 0.9f) {
            return;
        }
        // Example: 3.0 stars sends the email, while 3.5 or 4 take the rating route.
        if (dialog.rating <= 3) {
            Logger.i("启动邮件");
            dialog.sendFeedbackEmail(context);
        } else {
            AppLauncher.rateApp(dialog.context, dialog.context.getPackageName());
            PrefsUtils.putBoolean(dialog.context.getApplicationContext(), "prefs", AppConfig.KEY_RATED,
                    true);
        }
        ClickEventUtils.logClick(dialog.context, " :" + dialog.rating);
        dialog.dismiss();
    }
}

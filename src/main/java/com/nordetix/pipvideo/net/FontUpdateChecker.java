/*
 * Decides whether new fonts should be flagged by comparing two ints in the "font_update"
 * preferences: the highest font id from the server and the highest id already shown. Only the
 * shown id is written here; the server id is only read.
 */
package com.nordetix.pipvideo.net;

import android.content.Context;

import com.nordetix.pipvideo.imagespick.MyApplication;
import com.nordetix.pipvideo.utils.PrefsUtil;

public class FontUpdateChecker {
    private static FontUpdateChecker instance;
    private FontUpdateChecker() {};

    public static final FontUpdateChecker getInstance() {
        if (instance == null) {
            instance = new FontUpdateChecker();
        }
        return instance;
    }

    private static int getServerMaxId(Context context) {
        return PrefsUtil.getInt(context, "font_update", "font_max_id_server", 0);
    }
    private static int getShownMaxId(Context context) {
        return PrefsUtil.getInt(context, "font_update", "font_max_id_shown", 0);
    }

    public void setShownMaxId(int shownMaxId) {
        PrefsUtil.putInt(MyApplication.getContext(), "font_update", "font_max_id_shown", shownMaxId);
    }

    public boolean hasNewFonts() {
        int serverMaxId = getServerMaxId(MyApplication.getContext());
        int shownMaxId = getShownMaxId(MyApplication.getContext());
        // Both values default to 0, so with nothing stored the result is false. Server 12 and
        // shown 9 give true, and a shown id at or above the server id gives false.
        return (serverMaxId - shownMaxId) > 0;
    }
}

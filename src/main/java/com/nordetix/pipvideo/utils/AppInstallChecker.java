/*
 * Answers two questions for screens: whether a package is installed, passed straight to
 * DeviceUtils, and whether the watermark edit button shows.
 */
package com.nordetix.pipvideo.utils;

import android.content.Context;

import com.nordetix.pipvideo.sticker.text.DeviceUtils;

public class AppInstallChecker {

    public static boolean isInstalled(Context context, String packageName) {
        return DeviceUtils.isPackageInstalled(context, packageName);
    }

    /**
     * The saved-photos page's watermark button; the watermarks ship with the app, so it is always
     * offered.
     */
    public static boolean shouldShowEditButton(Context context) {
        return true;
    }
}

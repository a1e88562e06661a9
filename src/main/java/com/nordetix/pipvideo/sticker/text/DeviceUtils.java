/*
 * Static helpers that read the screen width in pixels and check through the PackageManager whether
 * a package is installed.
 */
package com.nordetix.pipvideo.sticker.text;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details; an absent package shows up only as
            // NameNotFoundException, which gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

/*
 * Reads device and app information: the current UI language code from the resource configuration
 * and this app's version code from PackageManager.
 */
package com.nordetix.pipvideo.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

public class SystemInfoUtils {

    /**
     * 获得当前语言信息
     */
    public static String getLanguageCode(Context context) {

        String code = context.getResources().getConfiguration().locale.getLanguage();

        // Falls back to the default locale's display language, which is a human-readable name
        // rather than a code.
        if (code == null)

            code = Locale.getDefault().getDisplayLanguage();

        return code;
    }

    public static int getVersionCode(Context context) {
        // Returns 1 if the app's own package info cannot be found.
        int versionCode = 1;

        PackageManager packageManager = context.getPackageManager();

        try {

            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }

        return versionCode;

    }

}

/*
 * Gives SystemInfoUtils' language code and version code, using the application context from
 * MyApplication in place of a caller's Context.
 */
package com.nordetix.pipvideo.utils;

import com.nordetix.pipvideo.imagespick.MyApplication;

/**
 * SystemInfoUtils for callers that hold no Context.
 */
public class DeviceInfoUtil {

    public static String getLanguage() {
        return SystemInfoUtils.getLanguageCode(MyApplication.getContext());
    }

    public static int getVersion() {
        return SystemInfoUtils.getVersionCode(MyApplication.getContext());
    }
}

/*
 * Stores true under key key_check_cameraed in the permission_pref preferences store, through
 * PrefsUtils, once the camera permission check has been done.
 */
package com.nordetix.pipvideo.utils;

import android.content.Context;

public class CameraPermissionPrefs {
    public static void markCameraPermissionChecked(Context context) {
        PrefsUtils.putBoolean(context, "permission_pref", "key_check_cameraed", true);
    }
}

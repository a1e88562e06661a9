/*
 * Tracks template previews for the photo and video PIP types. It derives "new" and "locked" flags,
 * kept in the prefs preferences store under keys built as prefix + type + index, for example
 * KEY_PREFS_IS_NEW followed by the type and 40. It also gives each type's built-in count, its
 * drawable name prefix, and whether a preview is bundled or present as a downloaded zip. Any type
 * other than the two known ones gets count 0 and an empty prefix. A null type throws
 * NullPointerException.
 */
package com.nordetix.pipvideo.utils;

import android.content.Context;

import com.nordetix.pipvideo.MainPicActivity;
import com.nordetix.pipvideo.config.AppConfig;

import java.io.File;

public class PreviewPrefs {
    public static int enabledValue = 1;
    public static int disabledValue = 0;

    public static String keyNewPrefix = "KEY_PREFS_IS_NEW";
    public static String keyLockPrefix = "KEY_PREFS_IS_LOCK";

    /**
     * Indexes below the built-in count (36 for photo, 20 for video) are never new. Higher indexes
     * count as new until recordClick is called. A null type throws NullPointerException.
     */
    public static boolean isNewPreview(Context context, int index, String templateType){
        if(index < getPreviewCount(templateType)) return false;
        // Defaults to true, so a higher index stays new until recordClick writes false.
        return PrefsUtils.getBoolean(context, "prefs", keyNewPrefix+ templateType +index,true);
    }
    public static int getPreviewCount(String templateType){
        int count = 0;
        if (templateType.equals(MainPicActivity.TYPE_PIP_PHOTO)) {
            count = 36;
        } else if (templateType.equals(MainPicActivity.TYPE_PIP_VIDEO)) {
            count = 20;
        }
        // Unknown types give 0, so isNewPreview then checks the stored flag for every index.
        return count;
    }
    public static String getPreviewPrefix(String templateType){
        String prefix = "";
        if (templateType.equals(MainPicActivity.TYPE_PIP_PHOTO)) {
            prefix = "ic_pip_preview_";
        } else if (templateType.equals(MainPicActivity.TYPE_PIP_VIDEO)) {
            prefix = "ic_pip_video_preview_";
        }
        // Unknown types give an empty prefix.
        return prefix;
    }

    public static void recordClick(Context context,int index, String templateType){
        PrefsUtils.putBoolean(context, "prefs", keyNewPrefix+ templateType +index, false);
    }

    public static boolean isLocked(Context context, int index, String templateType){
        // Defaults to true, so every index, built-in ones included, reads as locked until
        // setUnlocked stores false.
        return PrefsUtils.getBoolean(context, "prefs", keyLockPrefix+ templateType +index,true);
    }

    public static void setUnlocked(Context context, int index, String templateType){
        PrefsUtils.putBoolean(context, "prefs", keyLockPrefix+ templateType +index, false);
    }

    /**
     * Bundled previews are indexes 0 to 5 for photo and 0 to 3 for video; unknown types are never
     * bundled.
     */
    public static boolean isPreviewAvailable(int index, String templateType){
        int len = 0;
        if (templateType.equals(MainPicActivity.TYPE_PIP_PHOTO)) {
            len = 6;
        } else  if (templateType.equals(MainPicActivity.TYPE_PIP_VIDEO)) {
            len = 4;
        }else{
            return false;
        }
        return index < len;
    }

    public static boolean hasPreviewPackage(int index, String templateType){
        if(isPreviewAvailable(index, templateType)) return true;
        // Otherwise a zip named type + index + ".zip" must exist in AppConfig.templateDir, for
        // example the photo type with index 7 plus ".zip".
        return new File(AppConfig.templateDir, templateType+index+".zip").exists();
    }
}

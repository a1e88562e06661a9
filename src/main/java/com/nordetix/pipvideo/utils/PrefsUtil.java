package com.nordetix.pipvideo.utils;

/**
 * The same helper under the name FontUpdateChecker uses.
 */
public class PrefsUtil extends PrefsUtils {
}

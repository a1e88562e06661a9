/*
 * Adds the app's own settings on top of the inherited path constants, so inherited static fields
 * such as downloadDir can also be reached through this class.
 */
package com.nordetix.pipvideo.config;

/**
 * The app's settings under the name its callers import; the paths live in constants.AppConfig.
 */
public class AppConfig extends com.nordetix.pipvideo.constants.AppConfig {
    /** Downloaded templates are looked for where the downloader writes them. */
    public static String templateDir = downloadDir;
    /**
     * Mutable global switch; MainPicActivity reads it to gate and parameterize the saved-photos
     * reload.
     */
    public static boolean feedbackEnabled = true;
    /** Written by the rating dialog and read by the saved-photos page: one key. */
    public static final String KEY_RATED = alertRateKey;
    public static final String PREF_KEY_RATED = KEY_RATED;
    public static final String PREFS_KEY_GUIDE_SHOWN = "prefs_key_guide_shown";
    /** The recorder's output folder, listed by the saved-videos page. */
    public static final String SAVE_PATH = pipVideosDir;
}

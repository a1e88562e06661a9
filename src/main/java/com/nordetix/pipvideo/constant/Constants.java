/*
 * Holds derived paths; GIF_DIR is a dot-prefixed, hidden folder inside the video directory.
 */
package com.nordetix.pipvideo.constant;

import com.nordetix.pipvideo.constants.AppConfig;

public class Constants {
    /** Template preview gifs fetched by the preview screen. */
    public static final String GIF_DIR = AppConfig.pipVideoDir + ".gif/";
}

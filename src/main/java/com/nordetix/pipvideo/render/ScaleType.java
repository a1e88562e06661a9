package com.nordetix.pipvideo.render;

/**
 * CENTER_CROP and FIT_CENTER are the only values; the trailing comma adds none.
 */
public enum ScaleType {
    CENTER_CROP,
    FIT_CENTER,
}

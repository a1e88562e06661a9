package com.nordetix.pipvideo.shapejigsaw.model;

/**
 * How a background picked from the device is shown.
 */
public enum BackgroundMode {
    NORMAL,
    BLUR
}

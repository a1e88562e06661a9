/*
 * Callback contract for watermark choice, carrying the list position as the id.
 */
package com.nordetix.pipvideo.fragment;

/**
 * Told the id (0-6) of the watermark picked in the watermark strip.
 */
public interface WatermarkSelectListener {
    void onWatermarkSelected(int watermarkId);
}

/*
 * Immutable value for one filter: its numeric id plus resource ids for the icon and the name shown
 * in the strip.
 */
package com.nordetix.pipvideo.bean;

/**
 * A filter of the filter strips: its id (0 is none), icon and name.
 */
public class NoCropFilter {
    public final int filterId;
    public final int iconResId;
    public final int nameResId;

    public NoCropFilter(int filterId, int iconResId, int nameResId) {
        this.filterId = filterId;
        this.iconResId = iconResId;
        this.nameResId = nameResId;
    }
}

/*
 * Lists two ways of scaling content: centre-cropping it, or fitting it inside and centring it.
 */
package com.nordetix.pipvideo.render;

public enum ScaleType {
    CENTER_CROP,
    FIT_CENTER,
}

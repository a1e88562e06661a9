/*
 * Callback contract that passes the whole chosen filter object rather than an id.
 */
package com.nordetix.pipvideo.fragment;

import com.nordetix.pipvideo.bean.NoCropFilter;

/**
 * Host of FilterListFragment: receives the filter picked in the strip.
 */
public interface NoCropFilterListener {
    void onFilterSelected(NoCropFilter filter);
}

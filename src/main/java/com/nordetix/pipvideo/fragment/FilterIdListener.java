/*
 * Callback contract for filter choice, passing only a numeric id.
 */
package com.nordetix.pipvideo.fragment;

/**
 * Told the id of the filter picked in the filter strip; 0 is no filter.
 */
public interface FilterIdListener {
    void onFilterSelected(int filterId);
}

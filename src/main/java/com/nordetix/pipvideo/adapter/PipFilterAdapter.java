/*
 * Filter adapter with a switch that, while off, makes selection calls do nothing and leaves the
 * highlighted row as it was.
 */
package com.nordetix.pipvideo.adapter;

import android.content.Context;

import com.nordetix.pipvideo.bean.NoCropFilter;

/**
 * The filter strip of the recorder, whose rows can be made unselectable.
 */
public class PipFilterAdapter extends FilterAdapter {
    private boolean selectable = true;

    public PipFilterAdapter(Context context, NoCropFilter[] filters) {
        super(context, filters);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void setSelectedPosition(int position) {
        // Ignored calls are not remembered; turning selection back on does not apply them.
        if (selectable) {
            super.setSelectedPosition(position);
        }
    }
}

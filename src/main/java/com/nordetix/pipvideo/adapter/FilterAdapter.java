/*
 * List adapter for a strip of filters: each row shows a filter's icon and name, and at most one
 * row is marked through the view's selected state. Rows are recycled through convertView.
 */
package com.nordetix.pipvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.bean.NoCropFilter;

/**
 * Rows of a filter strip: icon and name; the selected row is highlighted.
 */
public class FilterAdapter extends BaseAdapter {
    private final Context context;
    private final NoCropFilter[] filters;
    /**
     * -1 means no row is selected, since no position equals it.
     */
    protected int selectedPosition = -1;

    public FilterAdapter(Context context, NoCropFilter[] filters) {
        this.context = context;
        this.filters = filters;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Makes the list rebind visible rows so both the old and the new selection update.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filters.length;
    }

    @Override
    public Object getItem(int position) {
        return filters[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the filters, so two filters sharing an id share an item id.
        return filters[position].filterId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pip_filter, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.item_filter_icon)).setImageResource(filters[position].iconResId);
        ((TextView) convertView.findViewById(R.id.item_filter_name)).setText(filters[position].nameResId);
        // Set on every bind, since a recycled view may still carry the selected state of the row
        // it showed before.
        convertView.setSelected(position == selectedPosition);
        return convertView;
    }
}

/*
 * Adapter for a horizontal list of template previews: each row is a square ImageView whose
 * drawable JigsawTemplateLoader loads from the given package for the template id at that position.
 * Rows are recycled, sized from a dimension resource and center-cropped.
 */
package com.nordetix.pipvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.utils.JigsawTemplateLoader;

import it.sephiroth.android.library.widget.AbsHListView;

import java.util.List;

/**
 * Rows of template previews ("preview_small_<id>" of the plugin package), one per template id.
 */
public class TemplateAdapter extends BaseAdapter {
    private final Context context;
    private final String packageName;
    private final List<Integer> templateIds;

    public TemplateAdapter(Context context, String packageName, List<Integer> templateIds) {
        this.context = context;
        this.packageName = packageName;
        this.templateIds = templateIds;
    }

    public int getTemplateId(int position) {
        return templateIds.get(position);
    }

    @Override
    public int getCount() {
        return templateIds.size();
    }

    @Override
    public Object getItem(int position) {
        return templateIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to ImageView, since this adapter only creates
        // ImageViews.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.edit_template_item_size);
            view = new ImageView(context);
            // The horizontal list view library's own LayoutParams type is used, matching the list
            // that hosts these rows.
            view.setLayoutParams(new AbsHListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Loaded on every bind, synchronously on the calling thread.
        view.setImageDrawable(JigsawTemplateLoader.loadPreviewDrawable(context, packageName, getTemplateId(position)));
        return view;
    }
}

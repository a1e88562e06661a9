/*
 * Grid adapter for StickerGridFragment over a fixed array of sticker sources. Rows reuse
 * item_sticker_img views, and StickerLoader draws each source into the row's ImageView, with
 * img_load_failed_bg supplied alongside. getItem returns the source string, which the fragment
 * passes back to the loader on a tap.
 */
package com.nordetix.sticker.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.pipvideo.R;
import com.nordetix.sticker.loader.StickerLoader;

class StickerAdapter extends BaseAdapter {
    final StickerGridFragment fragment;
    private LayoutInflater inflater;
    private String[] paths;
    private StickerLoader imageLoader;


    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    public StickerAdapter(StickerGridFragment fragment, Context context, String[] path){
        this.fragment = fragment;
        this.paths = path;
        inflater = LayoutInflater.from(context);
        imageLoader = StickerLoader.getInstance(context);
    }

    @Override
    public int getCount() {
        return paths.length;
    }

    public String getPath(int position){
        return paths[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row shares id 0; the tap handler reads the source through getItem(position)
        // instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_sticker_img, parent,false);
        }
        ImageView ivStickerImg = (ImageView) convertView.findViewById(R.id.iv_sticker_img);
        imageLoader.displayImage(getPath(position), ivStickerImg, R.drawable.img_load_failed_bg);
        return convertView;
    }
}

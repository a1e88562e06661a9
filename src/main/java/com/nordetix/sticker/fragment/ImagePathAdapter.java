package com.nordetix.sticker.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.b.a.b.g_2;
import com.nordetix.pipvideo.R;

/**
 * Grid adapter that shows images from local file paths.
 */
public class ImagePathAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] paths;
    private g_2 imageLoader;
    /**
     * The options are built once per adapter and reused for every row.
     */
    private com.b.a.b.d_2 displayOptions = new com.b.a.b.f_2().a(com.b.a.b.a.e_2.IN_SAMPLE_POWER_OF_2).a();


    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    public ImagePathAdapter(Context context, String[] path){
        this.paths = path;
        inflater = LayoutInflater.from(context);
        imageLoader = g_2.a();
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
        // Every id is 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_sticker_img, parent,false);
        }
        ImageView ivStickerImg = (ImageView) convertView.findViewById(R.id.iv_sticker_img);
        // Each bind gets a new listener, and the image is loaded from a file URI built from the
        // path.
        imageLoader.a(getImageUri(position), ivStickerImg, displayOptions, new ImageLoadListener(ImagePathAdapter.this));

        return convertView;
    }

    private String getImageUri(int position) {
        return "file:///"+getPath(position);
    }


}

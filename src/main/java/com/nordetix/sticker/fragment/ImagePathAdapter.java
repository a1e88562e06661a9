/*
 * Grid adapter over a fixed array of file paths. Each row inflates item_sticker_img once and
 * reuses it, and Universal Image Loader fills its ImageView from a file URI built from the path.
 * The item for a position is the path string itself, which StickerListFragment reads back on a
 * tap.
 */
package com.nordetix.sticker.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nordetix.pipvideo.R;

public class ImagePathAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] paths;
    private ImageLoader imageLoader;
    /**
     * IN_SAMPLE_POWER_OF_2 decodes each image scaled down by a power of two (1, 2, 4 and so on),
     * which keeps large files small in memory.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();


    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    public ImagePathAdapter(Context context, String[] path){
        this.paths = path;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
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
        // Every row reports id 0, so ids cannot tell rows apart and callers use the position
        // instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_sticker_img, parent,false);
        }
        ImageView ivStickerImg = (ImageView) convertView.findViewById(R.id.iv_sticker_img);
        imageLoader.displayImage(getImageUri(position), ivStickerImg, displayOptions, new ImageLoadListener(ImagePathAdapter.this));

        return convertView;
    }

    private String getImageUri(int position) {
        return "file:///"+getPath(position);
    }


}

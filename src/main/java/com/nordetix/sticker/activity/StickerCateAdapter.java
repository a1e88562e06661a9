/*
 * Lists sticker categories, each row showing an icon loaded through the image loader, a title and
 * a "new" badge. The badge stays visible until the category is marked as looked. Each badge is
 * tagged with an id-based key from getNewStickerCateTag so it can be found by tag later. The
 * sticker list given to the constructor is kept by reference, so removeSticker and addStickers
 * change the caller's list too.
 */
package com.nordetix.sticker.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.common.image.DefaultImageDisplayer;
import com.nordetix.pipvideo.R;
import com.nordetix.sticker.model.Sticker;

import java.util.List;

class StickerCateAdapter extends BaseAdapter {

    /**
     * For example, id 7 gives "tag_new_sticker_cate_7", which is unique per category id.
     */
    public static final Object getNewStickerCateTag(int id) {
        return "tag_new_sticker_cate_" + id;
    }

    /**
     * Icons are cached both on disk and in memory, and shown through the shared display handler.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new DefaultImageDisplayer()).cacheOnDisk(true)
            .cacheInMemory(true).build();

    public StickerCateAdapter(Context context, List<Sticker> stickers) {
        super();
        this.stickers = stickers;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return getSticker(position);
    }

    public Sticker getSticker(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are sticker ids, so duplicate ids in the list give duplicate row ids.
        return getSticker(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are rebound in full below, so no field from the previous sticker remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sca_item, parent, false);
        }

        Sticker sticker = getSticker(position);
        ImageView imgView = (ImageView) convertView.findViewById(R.id.sca_item_img);
        // A new listener is made on each bind. Its onLoadingStarted puts the default sticker
        // drawable on the view.
        imageLoader.displayImage(sticker.getIconUrl(), imgView, options, new StickerCateImageLoadingListener(this));

        TextView titleView = (TextView) convertView.findViewById(R.id.sca_item_title);
        titleView.setText(sticker.getTitle());
        ImageView imageView = (ImageView) convertView.findViewById(R.id.sca_item_new);
        // The tag is set again on each bind because recycled rows move between categories.
        imageView.setTag(getNewStickerCateTag(sticker.getId()));
        // Looked categories hide the badge; the rest show it.
        imageView.setVisibility(sticker.isCateLooked() ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private List<Sticker> stickers;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public void removeSticker(Sticker sticker) {
        // Matches by equals and only refreshes when a sticker was actually removed.
        if (stickers.remove(sticker)) {
            notifyDataSetChanged();
        }
    }

    public void addStickers(List<Sticker> stickers) {
        // New categories go at the end, and the list is refreshed every time.
        this.stickers.addAll(stickers);
        notifyDataSetChanged();
    }

}

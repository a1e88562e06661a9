/*
 * Recycler adapter for plugin items shown as equal-height cards. configure is expected before
 * binding; until then limit is 0, so every preview loads by URL. Item ids below limit use bundled
 * drawables, decoded once and kept in an LRU memory cache. Other previews load from their URLs
 * with a PreviewLoadListener that uses loadedPositions and handler. Each bind also sets the
 * download icon and the new-item badge from PreviewPrefs and installed packages.
 */
package com.nordetix.sticker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.bean.netbean.CommonPluginBean.PluginBean;
import com.nordetix.pipvideo.imageloader.ImageManager;
import com.nordetix.pipvideo.sticker.text.DeviceUtils;
import com.nordetix.pipvideo.utils.PreviewPrefs;
import com.nordetix.sticker.base.BaseRecyclerAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StickerPluginAdapter extends
        BaseRecyclerAdapter<PluginBean> {
    String sourceTag;
    private String resourcePrefix;
    private int limit;
    private android.support.v4.util.LruCache<String, Bitmap> bitmapCache;
    private RecyclerView.LayoutParams itemLayoutParams;
    Handler handler;
    /**
     * Positions whose remote preview has finished loading; PreviewLoadListener adds to it and sets
     * it to null once every position has reported.
     */
    Set<Integer> loadedPositions = new HashSet<>();

    public StickerPluginAdapter(Context context, List<PluginBean> dataSet) {
        super(context, dataSet);

        int itemMargin = context.getResources().getDimensionPixelSize(
                R.dimen.item_margin);
        // Row height is half of the screen width minus two item margins, e.g. 1080 px with 16 px
        // margins gives (1080 - 32) / 2 = 524 px.
        int itemWidth = (DeviceUtils.getScreenWidth(context) - itemMargin * 2) / 2;
        int layoutMargin = context.getResources().getDimensionPixelSize(
                R.dimen.layout_margin);
        this.itemLayoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, itemWidth);
        this.itemLayoutParams.setMargins(layoutMargin, layoutMargin,
                layoutMargin, layoutMargin);

        // Cache budget is an eighth of the heap limit in bytes, e.g. 256 MB gives 32 MB.
        int cacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        this.bitmapCache = new BitmapMemoryCache(this, cacheSize);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_plugin, parent, false);
        return new PluginViewHolder(this, layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, PluginBean item) {
        if (viewHolder instanceof PluginViewHolder) {
            PluginViewHolder vh = (PluginViewHolder) viewHolder;
            vh.nameText.setText(item.getName());
            // All rows share this one LayoutParams instance, so they all get the same size and
            // margins.
            vh.itemView.setLayoutParams(itemLayoutParams);
            if (item.getId() < this.limit) {
                vh.previewImage.setTag(item.getId());
                Object tag = vh.previewImage.getTag();
                if (tag != null && tag instanceof Integer && ((Integer) tag).intValue() == item.getId()) {
                    loadLocalPreview(item.getId(), vh.previewImage);
                }
            } else {
                // The bound position is handed to the listener so it can track which rows have
                // loaded.
                ImageManager.getInstance().displayImage(item.getPreview(),
                        vh.previewImage, null,
                        new PreviewLoadListener(this, position));
            }
            // Without a package name, the icon hides when PreviewPrefs has the package for this id
            // and tag; with one, it hides when that app is installed.
            if (TextUtils.isEmpty(item.getPackageName())) {
                if (PreviewPrefs.hasPreviewPackage(item.getId(),
                        this.sourceTag)) {
                    vh.downloadIcon.setVisibility(View.GONE);
                } else {
                    vh.downloadIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if (DeviceUtils.isPackageInstalled(this.context,
                        item.getPackageName())) {
                    vh.downloadIcon.setVisibility(View.GONE);
                } else {
                    vh.downloadIcon.setVisibility(View.VISIBLE);
                }
            }
            if (PreviewPrefs.isNewPreview(context, item.getId(),
                    this.sourceTag)) {
                vh.badgeView.setVisibility(View.VISIBLE);
            } else {
                vh.badgeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks the cache under /PipVideo/<id>, e.g. /PipVideo/3. On a miss it decodes the drawable
     * named resourcePrefix plus id and caches it; when no bitmap results, nothing is set or
     * cached.
     */
    private void loadLocalPreview(int previewId, ImageView imageView) {
        Bitmap bitmap = getCachedBitmap(new StringBuilder().append("/")
                .append("PipVideo").append("/").append(previewId).toString());
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            int previewResId = this.context.getResources().getIdentifier(
                    this.resourcePrefix + previewId, "drawable",
                    this.context.getPackageName());
            bitmap = BitmapFactory.decodeResource(this.context.getResources(),
                    previewResId);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                cacheBitmap(new StringBuilder().append("/").append("PipVideo")
                        .append("/").append(previewId).toString(), bitmap);
            }
        }
    }

    /**
     * Keeps the first bitmap stored for a key; a later put for the same key is ignored.
     */
    public void cacheBitmap(String key, Bitmap bitmap) {
        if (getCachedBitmap(key) == null) {
            this.bitmapCache.put(key, bitmap);
        }
    }

    public Bitmap getCachedBitmap(String key) {
        return bitmapCache.get(key);
    }

    /**
     * The preview count and the drawable prefix both come from sourceTag; a null handler leaves
     * PreviewLoadListener with nothing to notify.
     */
    public void configure(String sourceTag, Handler handler) {
        this.sourceTag = sourceTag;
        this.handler = handler;
        this.limit = PreviewPrefs.getPreviewCount(this.sourceTag);
        this.resourcePrefix = PreviewPrefs.getPreviewPrefix(this.sourceTag);
    }
}

/*
 * Grid adapter over image path strings for picking images, with an optional checkbox per cell.
 * Each bind loads the image through ImageLoadHelper with EXIF rotation for local photos, or
 * through StickerImageLoader otherwise. It then rewires the checkbox from checkedStates by adapter
 * position. Clicks and long clicks reach ItemActionListener, checkbox changes write back through
 * CheckedChangeListener, and setMode switches checkbox visibility and clears all selections.
 */
package com.nordetix.sticker.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nordetix.pipvideo.MainPicActivity;
import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.utils.ImageLoadHelper;
import com.nordetix.sticker.base.ItemViewHolder;
import com.nordetix.sticker.base.common.BaseStickerAdapter;
import com.nordetix.sticker.imageloader.StickerImageLoader;

import java.io.IOException;
import java.util.List;

public class ImagePickerAdapter extends BaseStickerAdapter<String> {
    public static int MODE_HIDE_CHECKBOX = 0;
    public static int MODE_SHOW_CHECKBOX = 1;
    private int mode = MODE_HIDE_CHECKBOX;
    private Context context;
    ItemActionListener itemListener;
    /**
     * Checked positions keyed by adapter position; an absent key reads as unchecked, because
     * SparseBooleanArray.get defaults to false.
     */
    SparseBooleanArray checkedStates;
    /**
     * Compared with MainPicActivity.TAG_LOCAL_PHOTOS to pick the image loader; it must be
     * non-null, since convert calls equals on it.
     */
    private String sourceTag;

    public ImagePickerAdapter(Context context, int layoutResId, List dataSet,
                              String sourceTag) {
        super(context, layoutResId, dataSet);
        this.checkedStates = new SparseBooleanArray();
        this.context = context;
        this.sourceTag = sourceTag;
    }

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void convert(ItemViewHolder holder, String item) {
        CheckBox checkBox = holder.findViewById(R.id.checkbox_image);
        ImageView imageView = holder.findViewById(R.id.iv_image);

        // In hide mode the box is unchecked here; in show mode its state is restored from
        // checkedStates further down.
        if (this.mode == MODE_HIDE_CHECKBOX) {
            checkBox.setVisibility(View.GONE);
            checkBox.setChecked(false);
        } else if (this.mode == MODE_SHOW_CHECKBOX) {
            checkBox.setVisibility(View.VISIBLE);
        }
        if (this.sourceTag.equals(MainPicActivity.TAG_LOCAL_PHOTOS)) {
            loadImage(imageView, item);
        } else {
            StickerImageLoader.getInstance().displayImage(item, imageView);
        }
        // The new tag and listener go on before setChecked, so the resulting callback records this
        // cell's position rather than the one a recycled box last showed.
        checkBox.setTag(holder.getAdapterPosition());
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
        // Restoring fires the listener, which writes the same value back; e.g. position 5 stored
        // as true is put as true again.
        checkBox.setChecked(checkedStates
                .get(holder.getAdapterPosition()));
        holder.setChildClickListener(R.id.iv_image,
                new ItemClickListener(this, checkBox, holder));
        holder.setChildLongClickListener(R.id.iv_image,
                new ItemLongClickListener(this, checkBox, holder));
    }

    @Override
    public void setData(List<String> dataSet) {
        // The adapter may already hold this very list; clearing it would empty both.
        if (items != dataSet) {
            items.clear();
            items.addAll(dataSet);
        }
        // Notifies on every call, including when the same list was passed after being changed in
        // place.
        notifyDataSetChanged();
    }

    /**
     * Empty or null paths are skipped, leaving the view as the last bind set it. The decode size
     * is a third of the system display width on both sides, e.g. 1080 px gives 360 x 360.
     */
    private void loadImage(ImageView imageView, String path) {
        if (!TextUtils.isEmpty(path)) {
            ImageLoadHelper.getInstance(context).displayImage(imageView, path,
                    R.drawable.default_image,
                    Resources.getSystem().getDisplayMetrics().widthPixels / 3,
                    Resources.getSystem().getDisplayMetrics().widthPixels / 3,
                    getExifRotation(path));
        }
    }

    /**
     * Returns clockwise degrees from the EXIF orientation: 90, 180 or 270 for the matching rotate
     * tags, and 0 for undefined, normal, mirrored or unreadable files.
     */
    private int getExifRotation(String absolutePath) {
        if (absolutePath.startsWith("file:///")) {
            absolutePath = absolutePath.substring("file:///".length());
        } else if (absolutePath.startsWith("asset:///")) {
            absolutePath = absolutePath.substring("asset:///".length());
        }

        // A path that cannot be read is printed and leaves exif null, which ends at 0 degrees.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(absolutePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int degree = 0;
        if (exif != null) {
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (ori) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        return degree;
    }

    /**
     * Every call drops all selections, even when the mode is unchanged; the list itself is not
     * refreshed here.
     */
    public void setMode(int mode) {
        this.mode = mode;
        checkedStates.clear();
    }

    public int getMode() {
        return mode;
    }
}

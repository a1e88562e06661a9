/*
 * Supplies photo pages to the editor's ViewPager. Pages are TransformView instances taken from the
 * activity's recycled-view queue when one is available. Each page is decoded at the pager's
 * measured size. Destroyed pages are returned to that queue for reuse. Every page is reported as
 * changed, so a data refresh rebuilds all pages.
 */
package com.nordetix.sticker.activity;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.pipvideo.view.TransformView;
import com.nordetix.sticker.util.BitmapUtils;

class PhotoPagerAdapter extends PagerAdapter {

    final PhotoEditActivity activity;

    PhotoPagerAdapter(PhotoEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TransformView imageView;
        // reuse a view released by destroyItem when one is available
        if (activity.recycledViews.size() > 0) {
            imageView = activity.recycledViews.remove();
            // Clears the reused view before it receives the new bitmap.
            imageView.reset();
        } else {
            imageView = new TransformView(activity);
        }
        // Decoding uses the pager's measured size, so it expects the pager to have been laid out
        // already.
        imageView.setImageBitmap(BitmapUtils.decodeBitmap(activity.imagePaths.get(position), activity.viewPager.getMeasuredWidth(),
                activity.viewPager.getMeasuredHeight()));
        // The position tag is only read by the log line in getItemPosition.
        imageView.setTag(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        TransformView imageView = (TransformView) object;
        container.removeView(imageView);
        // Returned to the queue so instantiateItem can reuse it.
        activity.recycledViews.add(imageView);
    }

    @Override
    public int getItemPosition(Object object) {
        TransformView imageView = (TransformView) object;
        Log.d("tag", "getItemPosition: " + imageView.getTag());
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so removing
        // a photo does not leave stale images at shifted positions.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return activity.imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are returned as their own objects, so identity is enough.
        return view == object;
    }
}

/*
 * Keeps the photo editor's current page index in step with the ViewPager, which the delete flow
 * relies on.
 */
package com.nordetix.sticker.activity;

import android.support.v4.view.ViewPager;

class PhotoEditPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoEditActivity activity;

    public PhotoEditPageChangeListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageSelected(int position) {
        // The delete listener reads this index to decide which photo to delete.
        activity.currentPosition = position;
    }

    public void onPageScrollStateChanged(int state) {

    }
}

/*
 * Pages through a list of photo paths, starting at the position that was passed in. The pager
 * adapter and the listeners get this activity and share its fields: the path list, the current
 * position, the pool of spare TransformViews and the deleted flag. That flag decides the result
 * code on back.
 */
package com.nordetix.sticker.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.view.TransformView;

import java.util.LinkedList;
import java.util.List;

/**
 * Pages through the saved photos, each zoomable, from the one tapped; the shown photo can be
 * deleted after a confirm.
 */
public class PhotoEditActivity extends BaseActivityAppCompat implements View.OnClickListener {
    public static final String EXTRA_IMAGE_PATH = "extra_image_path";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_IMAGE_LIST = "extra_image_list";
    /** Result code telling the grid that photos were deleted. */
    public static final int RESULT_IMAGE_CHANGED = 2;

    /**
     * Paths from the list extra, shown page by page.
     */
    List<String> imagePaths;
    /**
     * Index of the photo on screen.
     */
    int currentPosition;
    /**
     * Set once any photo is deleted, so back reports a change to the grid.
     */
    boolean photoDeleted;
    PhotoPagerAdapter pagerAdapter;
    /**
     * Spare TransformViews kept for the pager adapter to reuse.
     */
    final LinkedList<TransformView> recycledViews = new LinkedList<>();
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);
        imagePaths = getIntent().getStringArrayListExtra(EXTRA_IMAGE_LIST);
        // Without the extra, paging starts at the first photo.
        currentPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        viewPager = (ViewPager) findViewById(R.id.photo_pager);
        pagerAdapter = new PhotoPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
        // The listener is added after the first jump, so currentPosition is not changed by it and
        // keeps the value read from the extra.
        viewPager.addOnPageChangeListener(new PhotoEditPageChangeListener(this));
        findViewById(R.id.photo_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the delete button uses this listener, so every click asks to confirm the delete.
        new AlertDialog.Builder(this)
                .setMessage(R.string.photo_delete_message)
                .setPositiveButton(R.string.delete, new PhotoDeleteListener(this))
                .setNegativeButton(R.string.cancel, new PhotoEditDialogListener(this))
                .show();
    }

    @Override
    public void onBackPressed() {
        if (photoDeleted) {
            // Without a deletion the result is left as set, and the grid is not told of any
            // change.
            setResult(RESULT_IMAGE_CHANGED);
        }
        super.onBackPressed();
    }
}

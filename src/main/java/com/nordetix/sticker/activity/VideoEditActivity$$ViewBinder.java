/*
 * Connects VideoEditActivity's delete and share views to click listeners that call the target's
 * onClickDelete and onClickShare.
 */
package com.nordetix.sticker.activity;

import android.view.View;

import com.nordetix.pipvideo.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class VideoEditActivity$$ViewBinder<T extends VideoEditActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so a layout without either id fails to bind.
    view = finder.findRequiredView(source, R.id.video_edit_delete, "method 'onClickDelete'");
    view.setOnClickListener(new DeleteClickListener(this, target));
    view = finder.findRequiredView(source, R.id.video_edit_share, "method 'onClickShare'");
    // Each listener gets this binder and the target activity.
    view.setOnClickListener(new ShareClickListener(this, target));
  }

  /**
   * Nothing is released here, so both views keep their click listeners.
   */
  @Override public void unbind(T target) {
  }
}

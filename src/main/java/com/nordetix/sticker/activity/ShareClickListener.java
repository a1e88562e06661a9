/*
 * Forwards a click to the activity's share handler once the debouncing base class accepts it,
 * ignoring rapid repeat taps.
 */
package com.nordetix.sticker.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareClickListener extends DebouncingOnClickListener {
  private final VideoEditActivity$$ViewBinder binder;
  private final VideoEditActivity activity;

  ShareClickListener(VideoEditActivity$$ViewBinder binder, VideoEditActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  /**
   * Called by the base class only for clicks it lets through.
   */
  @Override public void doClick(View view) {
    activity.onClickShare(view);
  }
}

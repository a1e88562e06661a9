/*
 * Forwards a click to the activity's delete handler once the debouncing base class accepts it, so
 * rapid repeat taps do not each trigger a delete.
 */
package com.nordetix.sticker.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DeleteClickListener extends DebouncingOnClickListener {
  private final VideoEditActivity$$ViewBinder binder;
  private final VideoEditActivity activity;

  DeleteClickListener(VideoEditActivity$$ViewBinder binder, VideoEditActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  /**
   * Called by the base class only for clicks it lets through.
   */
  @Override public void doClick(View view) {
    activity.onClickDelete(view);
  }
}

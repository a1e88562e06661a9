/*
 * Looks up twelve required views by numeric id in source and casts each into the matching
 * RecordPipVideoActivity field. unbind sets the same twelve fields back to null. Each lookup
 * passes a field description, which findRequiredView uses in the error it raises when a view is
 * missing.
 */
package com.nordetix.pipvideo.edit;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RecordPipVideoActivity$$ViewBinder<T extends RecordPipVideoActivity> implements ViewBinder<T> {
  /**
   * Lookups run in field order, so a missing view stops binding at that point and leaves the later
   * fields unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes the view from source, and castView assigns it to the field's declared
    // type. The same id and description go to both calls.
    view = finder.findRequiredView(source, 2131689729, "field 'mCameraLayout'");
    target.mCameraLayout = finder.castView(view, 2131689729, "field 'mCameraLayout'");
    view = finder.findRequiredView(source, 2131689762, "field 'mMenuFilter'");
    target.mMenuFilter = finder.castView(view, 2131689762, "field 'mMenuFilter'");
    view = finder.findRequiredView(source, 2131689877, "field 'mMenuStart'");
    target.mMenuStart = finder.castView(view, 2131689877, "field 'mMenuStart'");
    view = finder.findRequiredView(source, 2131689878, "field 'mMenuPause'");
    target.mMenuPause = finder.castView(view, 2131689878, "field 'mMenuPause'");
    view = finder.findRequiredView(source, 2131689968, "field 'mMenuResume'");
    target.mMenuResume = finder.castView(view, 2131689968, "field 'mMenuResume'");
    view = finder.findRequiredView(source, 2131689879, "field 'mMenuStop'");
    target.mMenuStop = finder.castView(view, 2131689879, "field 'mMenuStop'");
    view = finder.findRequiredView(source, 2131689880, "field 'mMenuWatermark'");
    target.mMenuWatermark = finder.castView(view, 2131689880, "field 'mMenuWatermark'");
    view = finder.findRequiredView(source, 2131689732, "field 'mMenuContainer'");
    target.mMenuContainer = finder.castView(view, 2131689732, "field 'mMenuContainer'");
    view = finder.findRequiredView(source, 2131689730, "field 'mTimingView'");
    target.mTimingView = finder.castView(view, 2131689730, "field 'mTimingView'");
    view = finder.findRequiredView(source, 2131689966, "field 'mDefaultMenuLayout'");
    target.mDefaultMenuLayout = finder.castView(view, 2131689966, "field 'mDefaultMenuLayout'");
    view = finder.findRequiredView(source, 2131689967, "field 'mPauseRecordingLayout'");
    target.mPauseRecordingLayout = finder.castView(view, 2131689967, "field 'mPauseRecordingLayout'");
    view = finder.findRequiredView(source, 2131689706, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, 2131689706, "field 'mToolbar'");
  }

  /**
   * Clearing the fields drops the target's references to the views it was bound to.
   */
  @Override public void unbind(T target) {
    target.mCameraLayout = null;
    target.mMenuFilter = null;
    target.mMenuStart = null;
    target.mMenuPause = null;
    target.mMenuResume = null;
    target.mMenuStop = null;
    target.mMenuWatermark = null;
    target.mMenuContainer = null;
    target.mTimingView = null;
    target.mDefaultMenuLayout = null;
    target.mPauseRecordingLayout = null;
    target.mToolbar = null;
  }
}

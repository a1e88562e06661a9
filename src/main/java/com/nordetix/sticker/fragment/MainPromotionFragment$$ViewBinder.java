/*
 * Wires MainPromotionFragment's views. bind looks up two required views in the source, stores the
 * first in mIvPromotion and gives each one a click listener that calls back into the fragment.
 * unbind clears the stored field.
 */
package com.nordetix.sticker.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MainPromotionFragment$$ViewBinder<T extends MainPromotionFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when a view is absent, so the layout must
    // hold both views.
    view = finder.findRequiredView(source, 2131689874, "field 'mIvPromotion' and method 'onClickIvPip'");
    target.mIvPromotion = finder.castView(view, 2131689874, "field 'mIvPromotion'");
    view.setOnClickListener(new PipClickListener(this, target));
    view = finder.findRequiredView(source, 2131689875, "method 'onClickIvSnap'");
    view.setOnClickListener(new SnapClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mIvPromotion = null;
  }
}

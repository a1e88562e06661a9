/*
 * Butter Knife debounced click listener that forwards each accepted click, with its view, to
 * MainPromotionFragment.onClickIvPip. DebouncingOnClickListener calls doClick only for clicks it
 * lets through and drops rapid repeats.
 */
package com.nordetix.sticker.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PipClickListener extends DebouncingOnClickListener {
    final MainPromotionFragment$$ViewBinder binder;
    final MainPromotionFragment fragment;

    PipClickListener(MainPromotionFragment$$ViewBinder mainPromotionFragment$$ViewBinder, MainPromotionFragment mainPromotionFragment) {
        binder = mainPromotionFragment$$ViewBinder;
        fragment = mainPromotionFragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onClickIvPip(v);
    }
}

/*
 * ButterKnife binder for FilterListFragment: bind finds the required list view by id, casts it and
 * stores it in mFilterListView, and unbind sets that field back to null.
 */
package com.nordetix.pipvideo.fragment;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.nordetix.pipvideo.R;

public class FilterListFragment$$ViewBinder<T extends FilterListFragment> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // findRequiredView fails rather than returning null when the layout lacks this id.
        target.mFilterListView = finder.castView(
                finder.findRequiredView(source, R.id.sticker_filter_list_view, "field 'mFilterListView'"),
                R.id.sticker_filter_list_view, "field 'mFilterListView'");
    }

    @Override
    public void unbind(T target) {
        target.mFilterListView = null;
    }
}

/*
 * ButterKnife binder for PipVideoFilterListFragment: bind fetches the required filter list view by
 * id, casts it and assigns it to mFilterListView, and unbind sets the field to null again.
 */
package com.nordetix.pipvideo.fragment;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.nordetix.pipvideo.R;

public class PipVideoFilterListFragment$$ViewBinder<T extends PipVideoFilterListFragment> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // findRequiredView fails rather than returning null when the layout lacks this id.
        target.mFilterListView = finder.castView(
                finder.findRequiredView(source, R.id.pipvideo_filter_list_view, "field 'mFilterListView'"),
                R.id.pipvideo_filter_list_view, "field 'mFilterListView'");
    }

    @Override
    public void unbind(T target) {
        target.mFilterListView = null;
    }
}

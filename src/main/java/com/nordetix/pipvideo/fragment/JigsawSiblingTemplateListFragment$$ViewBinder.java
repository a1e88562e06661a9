/*
 * ButterKnife binder for JigsawSiblingTemplateListFragment: bind looks up the required template
 * list view by id, casts it and stores it in mTemplateListView, while unbind resets that field to
 * null.
 */
package com.nordetix.pipvideo.fragment;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.nordetix.pipvideo.R;

public class JigsawSiblingTemplateListFragment$$ViewBinder<T extends JigsawSiblingTemplateListFragment> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // findRequiredView fails rather than returning null when the layout lacks this id.
        target.mTemplateListView = finder.castView(
                finder.findRequiredView(source, R.id.sticker_template_list_view, "field 'mTemplateListView'"),
                R.id.sticker_template_list_view, "field 'mTemplateListView'");
    }

    @Override
    public void unbind(T target) {
        target.mTemplateListView = null;
    }
}

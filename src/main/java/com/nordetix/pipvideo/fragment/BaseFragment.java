/*
 * Base for the fragments here. It keeps the context from onAttach, inflates the layout whose id
 * the subclass returns without attaching it to the container, and lets the subclass wire up the
 * views before the view is returned.
 */
package com.nordetix.pipvideo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId() and hands the view to initContentView.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;

    public abstract int getLayoutId();

    protected void initContentView(View view) {
    }

    @Override
    public void onAttach(Context context) {
        // Stored before any view is made, so initContentView can use it.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initContentView(view);
        return view;
    }
}

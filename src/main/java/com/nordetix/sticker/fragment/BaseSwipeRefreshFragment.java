/*
 * Base for fragments whose layout holds a pull-to-refresh container. onCreateView inflates the
 * subclass's layout, finds the SwipeRefreshLayout and registers itself as its listener.
 * onViewCreated then hands off to initData, and each pull gesture reaches refreshData through
 * onRefresh.
 */
package com.nordetix.sticker.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.pipvideo.R;

public abstract  class BaseSwipeRefreshFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    protected SwipeRefreshLayout refreshLayout;
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(),container,false);
        // The layout from getLayoutId must contain a SwipeRefreshLayout with id srl, or setting
        // the listener on the next line fails on null.
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs after onCreateView, so subclasses can already use rootView and
        // refreshLayout there.
        initData(savedInstanceState);
    }


    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void refreshData();

    protected abstract int getLayoutId();

    @Override
    public void onRefresh() {
        refreshData();
    }

}

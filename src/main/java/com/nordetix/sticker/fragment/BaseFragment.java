/*
 * Page fragments extending this get their annotated views bound once the view exists, and get
 * onFragmentVisible calls driven by the pager's visibility hint.
 */
package com.nordetix.sticker.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the main screen's pages: binds the view with ButterKnife and reports when the page
 * becomes visible in the pager.
 */
public class BaseFragment extends Fragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only a true hint triggers the hook, so a subclass gets no call when its page is hidden.
		if (isVisibleToUser) {
			onFragmentVisible();
		}
	}

	/**
	 * Called each time the page becomes the visible one.
	 */
	protected void onFragmentVisible() {
	}
}

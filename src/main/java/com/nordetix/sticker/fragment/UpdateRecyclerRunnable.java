/*
 * UI-thread step after LoadFileListTask. It replaces the fragment's imageAdapter with a new
 * ImagePickerAdapter over the scanned paths, sets the fragment as its item listener and installs
 * it on the RecyclerView in a three-column grid.
 */
package com.nordetix.sticker.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;

import com.nordetix.pipvideo.MainPicActivity;
import com.nordetix.pipvideo.R;
import com.nordetix.sticker.adapter.ImagePickerAdapter;
import com.orhanobut.logger.Logger;

class UpdateRecyclerRunnable implements Runnable {
	final LoadFileListTask parentTask;

	UpdateRecyclerRunnable(LoadFileListTask parentTask) {
		this.parentTask = parentTask;
	}

	@Override
	public void run() {
		Logger.d("refreshImageList 加载图片：" + parentTask.fragment.imagePaths.size());
		parentTask.fragment.imageAdapter = new ImagePickerAdapter(parentTask.fragment.getActivity(),
				R.layout.item_pip_cell_for_editer, parentTask.fragment.imagePaths, MainPicActivity.TAG_LOCAL_PHOTOS);
		// Three columns.
		parentTask.fragment.recyclerView.setLayoutManager(new GridLayoutManager(parentTask.fragment.getActivity(), 3));
		parentTask.fragment.imageAdapter.setItemListener(parentTask.fragment);
		parentTask.fragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
		// setAdapter comes last, after the layout manager, listener and animator are in place, so
		// the first layout already uses them.
		parentTask.fragment.recyclerView.setAdapter(parentTask.fragment.imageAdapter);
	}
}

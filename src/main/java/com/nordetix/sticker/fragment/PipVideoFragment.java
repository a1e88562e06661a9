/*
 * Gallery screen for images in the PipVideo folder of external storage, with an edit mode and a
 * multi-delete mode. reloadImages scans the folder on a background thread through
 * LoadFileListTask, and UpdateRecyclerRunnable then installs a new ImagePickerAdapter on the UI
 * thread. Item clicks come back through ItemActionListener: in plain mode a tap opens
 * PhotoEditActivity, and a long press switches to checkbox mode, where taps toggle entries in
 * selectedPaths. The add button opens a single-choice watermark dialog, and ratingShown keeps a
 * scheduled rating dialog and the showcase hint apart.
 */
package com.nordetix.sticker.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.config.AppConfig;
import com.nordetix.pipvideo.utils.AppInstallChecker;
import com.nordetix.pipvideo.utils.PrefsUtils;
import com.nordetix.sticker.adapter.ImagePickerAdapter;
import com.nordetix.sticker.adapter.ItemActionListener;
import com.nordetix.sticker.adapter.StickerGridAdapter;
import com.nordetix.sticker.activity.PhotoEditActivity;
import com.nordetix.sticker.recycler.base.BaseStickerAdapter;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class PipVideoFragment extends BaseFragment implements ItemActionListener {
	RecyclerView recyclerView;
	ImagePickerAdapter imageAdapter;
	/**
	 * Paths ticked in checkbox mode; onItemClick and onItemLongClick fill it and exitEditMode
	 * empties it.
	 */
	private List<String> selectedPaths = new ArrayList<>();
	BaseStickerAdapter watermarkAdapter;

	public static PipVideoFragment newInstance() {
		PipVideoFragment fragment = new PipVideoFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public PipVideoFragment() {
		// Required empty public constructor
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}
	}


	/**
	 * The scan runs on a new thread. imagePaths and imageAdapter are replaced only when it
	 * finishes, so code right after this call still sees the old state.
	 */
	public void reloadImages(boolean showRatingNow) {
		new Thread(new LoadFileListTask(this)).start();


		Logger.i("是否需要展示评分：" + showRatingNow);
		// The rating dialog is scheduled only when the caller asks for it and the prefs store has
		// no rated flag (false by default). ratingShown then holds back the showcase hint in
		// onFragmentVisible.
		if (showRatingNow && !PrefsUtils.getBoolean(getActivity().getApplicationContext(),
				"prefs", AppConfig.PREF_KEY_RATED, false)) {
			ratingShown = true;
			// Posted to recyclerView, so it runs on the UI thread about 500 ms later.
			recyclerView.postDelayed(new ShowRatingDialogTask(this), 500);
		}
	}

	private FileFilter imageFilter = new ImageFileFilter(this);


	private FloatingActionButton deleteFab;
	private FloatingActionButton addFab;
	private List<Integer> watermarkIds;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.layout_pipvideo, container, false);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		deleteFab = (FloatingActionButton) rootView.findViewById(R.id.delete_fab);
		addFab = (FloatingActionButton) rootView.findViewById(R.id.edit_fab);
		// imageAdapter stays null until this scan posts its result, so code touching it must
		// allow for that.
		reloadImages(false);
		deleteFab.setOnClickListener(new ConfirmDeleteClickListener(this));
		addFab.setOnClickListener(new ShowPopupClickListener(this));

		// 水印列表
		watermarkIds = new ArrayList<>();
		// Seven watermark entries, ids 0 to 6; WatermarkAdapter labels each row by its position.
		for (int i = 0; i < 7; i++) {
			watermarkIds.add(i);
		}
		watermarkAdapter = new WatermarkAdapter(this, getActivity(), R.layout.item_watermark, watermarkIds);

		return rootView;
	}

	@Override
	protected void onFragmentVisible() {
		super.onFragmentVisible();
		// addFab is null before onCreateView, so the hint waits for the views. It is also skipped
		// while a rating dialog has been scheduled since the last onPause.
		if (!ratingShown && addFab != null) {
			addFab.postDelayed(new GuideRunnable(this), 600);
		}

	}

	boolean ratingShown = false;

	@Override
	public void onPause() {
		super.onPause();
		// Reset on pause, so the next time the fragment becomes visible after resuming it can show
		// the hint again.
		ratingShown = false;
	}


	public void showShowcase() {
		new MaterialShowcaseView.Builder(getActivity())
				.setTarget(addFab)
				.setDismissOnTouch(true)
				.setMaskColour(Color.parseColor("#dd001d15"))
				.setContentText(getString(R.string.tips_more_apps))
				.setDelay(10)
				.show();
		int[] location = new int[2];
		addFab.getLocationInWindow(location);
		Logger.d("照片 fragment 可见了" + location[0] + "==" + location[1]);
	}

	AlertDialog dialog;

	public void showPopupMenu() {
		// The checked index passed here is 0, but WatermarkAdapter draws each row's checkbox from
		// the saved position.
		dialog = new AlertDialog.Builder(getActivity()).setSingleChoiceItems(watermarkAdapter, 0, new WatermarkDialogClickListener(this)).show();

	}

	@Override
	public void onItemClick(CheckBox checkBox, int position) {

		// Clicks come from imageAdapter itself, so it is set by the time this runs. In plain mode
		// a tap opens the editor at that position; in checkbox mode it flips the box and mirrors
		// the change in selectedPaths.
		if (imageAdapter.getMode() == ImagePickerAdapter.MODE_HIDE_CHECKBOX) {
			// Edit image
			selectedIndex = position;
			openEditor(imagePaths.get(position), position);
		} else if (imageAdapter.getMode() == ImagePickerAdapter.MODE_SHOW_CHECKBOX) {
			if (checkBox.isChecked()) {
				checkBox.setChecked(false);
				// remove(Object) drops the first equal path, which keeps the list in step with the
				// box just cleared.
				selectedPaths.remove(imagePaths.get(position));
			} else {
				checkBox.setChecked(true);
				selectedPaths.add(imagePaths.get(position));
				Logger.i("long long 被删除" + position);
			}
		}
	}

	@Override
	public void onItemLongClick(CheckBox checkBox, int position) {
		if (imageAdapter.getMode() == ImagePickerAdapter.MODE_HIDE_CHECKBOX) {
			// In plain mode a long press enters checkbox mode and ticks the pressed item unless it
			// is already ticked. In checkbox mode it leaves the mode, which also clears every
			// selection.
			enterEditMode();
			if (!checkBox.isChecked()) {
				checkBox.setChecked(true);
				Logger.i("long long 被删除" + position);
				selectedPaths.add(imagePaths.get(position));
			}
		} else if (imageAdapter.getMode() == ImagePickerAdapter.MODE_SHOW_CHECKBOX) {
			exitEditMode();
		}
	}

	ArrayList<String> imagePaths = new ArrayList<>();

	@SuppressLint("StringFormatMatches")
	public void confirmDelete() {
		if (selectedPaths.size() == 0) {
			return;
		}
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		// The selection count is passed as a string argument, for example "3" for three selected
		// paths.
		dialogBuilder.setMessage(String.format(
				getResources().getString(R.string.album_delete_select,
						selectedPaths.size() + ""))).setPositiveButton(R.string.delete,
				new ClearDialogClickListener(this)).setNegativeButton(R.string.dismiss, new EmptyDialogClickListener(this)).show();
	}

	public void deleteSelected() {
		// For each selected path, the path is removed from imagePaths, the content resolver is
		// told that its file URI changed, and the file is deleted.
		for (int i = 0; i < selectedPaths.size(); i++) {
			imagePaths.remove(selectedPaths.get(i));
			File file = new File(selectedPaths.get(i));
			Uri uri = Uri.fromFile(file);
			getActivity().getContentResolver().notifyChange(uri, null);
			file.delete();
		}
		// exitEditMode clears selectedPaths, so it must come after the loop has read every entry.
		exitEditMode();
		Logger.i("mImgList===" + imagePaths.size());

	}

	public void exitEditMode() {
		imageAdapter.setMode(StickerGridAdapter.MODE_HIDE_CHECKBOX);
		imageAdapter.notifyDataSetChanged();
		deleteFab.setVisibility(View.GONE);
		addFab.setVisibility(AppInstallChecker.shouldShowEditButton(getActivity()) ? View.VISIBLE : View.GONE);
		selectedPaths.clear();
	}

	/**
	 * The mode is set before notifyDataSetChanged so the rows redraw with checkboxes.
	 */
	public void enterEditMode() {
		imageAdapter.setMode(ImagePickerAdapter.MODE_SHOW_CHECKBOX);
		deleteFab.setVisibility(View.VISIBLE);
		addFab.setVisibility(View.GONE);
		imageAdapter.notifyDataSetChanged();
	}

	private float touchOffset = 0F;

	public void openEditor(String filePath, int position) {
		Intent intent = new Intent(getActivity(), PhotoEditActivity.class);
		intent.putExtra(PhotoEditActivity.EXTRA_IMAGE_PATH, filePath);
		intent.putExtra(PhotoEditActivity.EXTRA_POSITION, position);
		intent.putStringArrayListExtra(PhotoEditActivity.EXTRA_IMAGE_LIST, imagePaths);
		// Request code 1 is the one onActivityResult matches.
		startActivityForResult(intent, 1);
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			// Only RESULT_IMAGE_CHANGED triggers a rescan, and that rescan does not offer the
			// rating dialog.
			if (resultCode == PhotoEditActivity.RESULT_IMAGE_CHANGED) {
				reloadImages(false);
			}
		}

	}

	private int selectedIndex;


	@Override
	public void onResume() {
		super.onResume();
		if (addFab != null) {
			addFab.setVisibility(AppInstallChecker.shouldShowEditButton(getActivity()) ? View.VISIBLE : View.GONE);
		}
	}

	public boolean handleBackPress() {

		boolean handled = false;
		// The null check covers the time before the first scan finishes. The method returns true
		// only when it left checkbox mode, telling the caller the press was used.
		if (imageAdapter != null
				&& imageAdapter.getMode() != ImagePickerAdapter.MODE_HIDE_CHECKBOX) {
			exitEditMode();
			handled = true;
		}
		return handled;
	}

	final ArrayList<String> scanImageFiles() {
		ArrayList<String> result = new ArrayList<>();
		List<File> fileList = new ArrayList<>();
		// Looks for the PipVideo folder directly under external storage; a missing folder or no
		// matching files gives an empty list.
		File dir = new File(Environment.getExternalStorageDirectory(), "/PipVideo/");

		if (!dir.exists()) {
			return result;
		}
		// listFiles returns null on an I/O error or when dir is not a directory, hence the null
		// check below.
		File[] files = dir.listFiles(imageFilter);


		if (files == null || files.length == 0) {
			return result;
		}

		for (File file : files) {
			fileList.add(file);
		}
		Collections.sort(fileList, new FileTimeComparator(this));

		for (int i = 0; i < fileList.size(); i++) {
			result.add(fileList.get(i).getPath());
		}
		return result;
	}
}

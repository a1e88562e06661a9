/*
 * Shows saved images from AppConfig.SAVE_PATH in a three-column grid and lets the user open one in
 * VideoEditActivity or delete several. In normal mode a tap opens the editor. A long press enters
 * select mode, where taps toggle checkboxes and the floating button leads to a confirmed delete.
 * Paths live in imagePaths, which is shared with ImagePickerAdapter; selections live in
 * selectedPaths, which is emptied whenever select mode ends. A background thread running
 * LoadImageListTask does the loading.
 */
package com.nordetix.sticker.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.nordetix.pipvideo.MainPicActivity;
import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.config.AppConfig;
import com.nordetix.pipvideo.sticker.text.DeviceUtils;
import com.nordetix.pipvideo.utils.PrefsUtils;
import com.nordetix.sticker.activity.VideoEditActivity;
import com.nordetix.sticker.adapter.ImagePickerAdapter;
import com.nordetix.sticker.adapter.ItemActionListener;
import com.nordetix.sticker.adapter.StickerGridAdapter;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickerImageFragment extends Fragment implements ItemActionListener {
    /**
     * Shared with imageAdapter; changes made here reach the adapter through setData.
     */
    List<String> imagePaths = new ArrayList<>();
    ImagePickerAdapter imageAdapter;

    private RecyclerView recyclerView;
    /**
     * Position of the item opened in the editor; onActivityResult removes this index if the editor
     * reports a delete.
     */
    private int selectedPosition;

    private RecyclerView.LayoutParams itemLayoutParams;
    private FloatingActionButton fab;

    public static StickerImageFragment newInstance() {
        StickerImageFragment fragment = new StickerImageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_saved_sticker_images, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_saved);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_medium);
        // Half the screen width after two spacings; for example, a 1080 px screen with 16 px
        // spacing gives (1080 - 32) / 2 = 524 px per item height.
        int spanWidth = (DeviceUtils.getScreenWidth(getActivity()) - spacing * 2) / 2;
        int margin = getResources().getDimensionPixelSize(R.dimen.margin_micro);
        itemLayoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, spanWidth);
        itemLayoutParams.setMargins(margin, margin, margin, margin);

        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        View emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

        // Starts the background load; passing false skips the guide check.
        loadImages(false);
        imageAdapter = new ImagePickerAdapter(getActivity(), R.layout.item_image_grid, imagePaths, MainPicActivity.imageConfig);
        // Replaces the two-column manager set above, so the grid actually shows three columns.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(imageAdapter);
        // ModeDeleteClickListener handles the floating button, which enterSelectMode shows and
        // exitSelectMode hides.
        fab.setOnClickListener(new ModeDeleteClickListener(this));
        return rootView;
    }

    /**
     * 打开视频编辑界面
     */
    public void openVideoEdit(String path){
        Intent intent = new Intent(getActivity(), VideoEditActivity.class);
        intent.putExtra("key_video_path ", path);
        // Request code 1 is the value onActivityResult checks for the editor's delete result.
        startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.fab_slide_in_from_right,
                R.anim.fab_slide_out_to_left);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the position saved at tap time, so imagePaths must keep its order and size while
        // the editor is open.
        if(requestCode == 1 && resultCode == VideoEditActivity.deleteResultCode){
            imagePaths.remove(selectedPosition);
            imageAdapter.setData(imagePaths);
        }

    }

    /**
     * Schedules ShowLoadingDialogTask 500 ms later, but only while the guide-shown preference is
     * still false, which is its default when unset.
     */
    private void showGuide() {
        boolean shown = PrefsUtils.getBoolean(getActivity().getApplicationContext(),
                "prefs", AppConfig.PREFS_KEY_GUIDE_SHOWN, false);
        if (!shown) {
            recyclerView.postDelayed(new ShowLoadingDialogTask(this), 500);
        }
    }


    /**
     * Returns silently when nothing is selected. Otherwise the dialog message includes the count
     * (3 selected files put "3" into the string), and DialogConfirmClickListener handles the
     * positive button.
     */
    final void confirmDelete() {
        if (selectedPaths.size() == 0) {
            // nothing to delete
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(String.format(getResources().getString(R.string.change_label_delay_message, "" + selectedPaths.size())))
                .setPositiveButton(R.string.change_label_delay_ok, new DialogConfirmClickListener(this))
                .setNegativeButton(R.string.cancel, new NoOpDialogClickListener(this))
                .show();
    }

    private List<String> selectedPaths = new ArrayList<>();

    /**
     * For each selected path, it removes the path from imagePaths, notifies the content resolver
     * about the file's URI, and deletes the file. exitSelectMode then gives the adapter the
     * shortened list and clears the selection.
     */
    public void deleteSelected() {
        for (int i = 0; i < selectedPaths.size(); i++) {
            // Removal is by value, so a path that is not in imagePaths changes nothing.
            imagePaths.remove(selectedPaths.get(i));
            File f = new File(selectedPaths.get(i));
            Uri uri = Uri.fromFile(f);
            getActivity().getContentResolver().notifyChange(uri, null);
            f.delete();
        }
        exitSelectMode();
        Logger.i("mImgList===" + imagePaths.size());
    }

    /**
     * The load runs on a new thread and this returns at once; passing true also checks whether the
     * guide should appear.
     */
    public void loadImages(boolean refresh) {
        new Thread(new LoadImageListTask(this)).start();
        if (refresh) {
            showGuide();
        }
    }

    private GridLayoutManager gridLayoutManager;

    @Override
    public void onItemClick(CheckBox checkBox, int pos) {
        // In normal mode a tap records the position and opens the editor; in select mode it
        // toggles the checkbox and keeps selectedPaths matching it.
        if (imageAdapter.getMode() == ImagePickerAdapter.MODE_HIDE_CHECKBOX) {
            selectedPosition = pos;

            //开始视频编辑
            openVideoEdit(imagePaths.get(pos));

        } else if (imageAdapter.getMode() == ImagePickerAdapter.MODE_SHOW_CHECKBOX) {
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                // Removes by value, so only the first matching path is removed.
                selectedPaths.remove(imagePaths.get(pos));

            } else {
                checkBox.setChecked(true);
                selectedPaths.add(imagePaths.get(pos));
                Logger.i("long long 被删除" + pos);

            }
        }
    }

    @Override
    public void onItemLongClick(CheckBox checkBox, int pos) {
        // In normal mode a long press enters select mode and selects the pressed item if it is not
        // already checked; in select mode a long press leaves select mode and drops every
        // selection.
        if (imageAdapter.getMode() == ImagePickerAdapter.MODE_HIDE_CHECKBOX) {
            enterSelectMode();
            if (!checkBox.isChecked()) {
                checkBox.setChecked(true);
                Logger.i("long long 被删除" + pos);

                selectedPaths.add(imagePaths.get(pos));
            }

        } else if (imageAdapter.getMode() == ImagePickerAdapter.MODE_SHOW_CHECKBOX) {
            exitSelectMode();
        }
    }

    /**
     * Also runs after a deletion, where setData gives the adapter the shortened list; the
     * selection is cleared last.
     */
    public void exitSelectMode() {
        imageAdapter.setMode(StickerGridAdapter.MODE_HIDE_CHECKBOX);
        imageAdapter.setData(imagePaths);
        fab.setVisibility(View.GONE);
        selectedPaths.clear();
    }

    public void enterSelectMode() {
        imageAdapter.setMode(ImagePickerAdapter.MODE_SHOW_CHECKBOX);
        fab.setVisibility(View.VISIBLE);
        imageAdapter.notifyDataSetChanged();

    }

    /**
     * Returns true when it used the back press to leave select mode. It returns false in normal
     * mode and before the adapter exists.
     */
    public boolean handleBackPressed() {
        boolean result = false;
        if (imageAdapter != null) {
            if (imageAdapter.getMode() != ImagePickerAdapter.MODE_HIDE_CHECKBOX) {
                exitSelectMode();
                result = true;
            }
        }
        return result;
    }

    /**
     * Filter given to listFiles; ImageFileFilter decides which entries count as images.
     */
    private FileFilter imageFilter = new ImageFileFilter(this);

    /**
     * Returns the paths of matching files in AppConfig.SAVE_PATH, sorted by
     * LastModifiedComparator. A missing directory, an empty one, or a null from listFiles gives an
     * empty list.
     */
    final ArrayList<String> listImageFiles() {
        ArrayList<String> result = new ArrayList<>();
        ArrayList<File> fileList = new ArrayList<>();
        File imageDir = new File(AppConfig.SAVE_PATH);
        if (imageDir.exists()) {
            File[] files = imageDir.listFiles(imageFilter);
            if (!(files == null || files.length == 0)) {
                for (File file : files) {
                    fileList.add(file);
                }
                Collections.sort(fileList, new LastModifiedComparator(this));
                for (int i = 0; i < fileList.size(); i++) {
                    result.add(fileList.get(i).getPath());
                }
            }
        }
        return result;
    }
}

/*
 * Photo editing activity that shows a live camera preview shaped by a template. A template load
 * runs on a worker thread that reads the template by id or from a zip, builds the masked filter
 * group and posts it back to the main thread, where refreshEditView hands changed groups and
 * filters to the preview. The camera is opened in onResume and released in onPause; a capture
 * sends the picture to the preview, whose PictureSaver reports through the handler. The filter and
 * template strips report choices back through the two listener interfaces.
 */
package com.nordetix.pipvideo.edit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.nordetix.apps.bean.AppInfo;
import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.bean.NoCropFilter;
import com.nordetix.pipvideo.fragment.FilterListFragment;
import com.nordetix.pipvideo.fragment.JigsawSiblingTemplateListFragment;
import com.nordetix.pipvideo.fragment.NoCropFilterListener;
import com.nordetix.pipvideo.fragment.TemplateIdListener;
import com.nordetix.pipvideo.render.CameraPreviewView;
import com.nordetix.pipvideo.render.FilterConfig;
import com.nordetix.pipvideo.render.filter.JsonConfigFilter;
import com.nordetix.pipvideo.render.filter.MaskedFilterGroup;
import com.nordetix.pipvideo.shapejigsaw.model.JigsawBaseFragment;
import com.nordetix.pipvideo.shapejigsaw.model.JigsawBlock;
import com.nordetix.pipvideo.shapejigsaw.util.ShapeBitmapLoader;
import com.nordetix.pipvideo.sticker.template.StickerTemplateInfo;
import com.nordetix.pipvideo.sticker.template.TemplateSource;
import com.nordetix.pipvideo.sticker.text.DeviceUtils;
import com.nordetix.pipvideo.utils.JigsawTemplateLoader;
import com.nordetix.pipvideo.utils.PictureSaver;
import com.nordetix.pipvideo.utils.PipTemplateLoader;
import com.nordetix.pipvideo.utils.TextureCoords;
import com.nordetix.pipvideo.view.SharePreviewView;
import com.nordetix.sticker.activity.StickerPickerActivity;

/**
 * Photo template editor. The camera shows through the template's frame (loaded off the main
 * thread, reported through EditHandler); the edit menu opens the filter strip and, when the
 * template has siblings, the template strip; stickers opens the sticker picker; capture saves a JPEG into the PipVideo folder.
 */
public class EditActivity extends AppCompatActivity implements NoCropFilterListener, TemplateIdListener {
    /**
     * Set once any filter or template is chosen and never cleared here.
     */
    boolean hasEdited;
    /**
     * Dirty flag consumed by refreshEditView; setting it does nothing until refreshEditView is
     * next called.
     */
    boolean needRefresh;
    View operationLayout;
    View wm_rl_main;
    RadioGroup textColorGroup;
    View loadingLayout;
    View loadingProgress;
    SharePreviewView sharePreviewView;

    private View menuEdit;
    private CameraPreviewView previewView;
    private Camera camera;
    /**
     * Main-thread handler; the loader thread and PictureSaver reach the UI only through it.
     */
    private EditHandler handler;
    /**
     * filterGroup is the latest loaded template group and shownGroup the one the preview has;
     * comparing them by reference lets refreshEditView skip unchanged work.
     */
    MaskedFilterGroup filterGroup, shownGroup;
    /**
     * Same pairing for the optional extra filter; null means none.
     */
    JsonConfigFilter freedomFilter, shownFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        handler = new EditHandler(this);
        operationLayout = findViewById(R.id.operationLayout);
        wm_rl_main = findViewById(R.id.wm_rl_main);
        textColorGroup = (RadioGroup) findViewById(R.id.textColorGroup);
        loadingLayout = findViewById(R.id.loadingLayout);
        loadingProgress = findViewById(R.id.loadingProgress);
        sharePreviewView = (SharePreviewView) findViewById(R.id.sharePreviewView);
        menuEdit = findViewById(R.id.menuEdit);
        menuEdit.setOnClickListener(new EditClickListener(this));
        findViewById(R.id.menuCapture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
        findViewById(R.id.menuSticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 marks the sticker picker's result.
                startActivityForResult(new Intent(EditActivity.this, StickerPickerActivity.class), 2);
            }
        });

        // square, as the 1080x1080 template space
        FrameLayout container = (FrameLayout) findViewById(R.id.previewContainer);
        container.getLayoutParams().height = DeviceUtils.getScreenWidth(this);
        previewView = new CameraPreviewView(this);
        // Index 0 puts the preview beneath any views already in the container.
        container.addView(previewView, 0);
        AppInfo app = new AppInfo(getPackageName(), getString(R.string.app_name));
        // PictureSaver gets a prepared what-8 message carrying this app's info, so its report
        // reaches the handler on the main thread.
        previewView.setPictureSaver(new PictureSaver(handler.obtainMessage(8, app)));

        // -1 when the extra is missing; used both for the sibling check and as the id to load when
        // there is no zip path.
        int templateId = getIntent().getIntExtra("extra_pip_template_id", -1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The filter strip is always added, the sibling template strip only when siblings exist,
        // all in one transaction.
        transaction.replace(R.id.filterContainer, new FilterListFragment());
        // bundled templates are this app's own "plugin"
        if (JigsawTemplateLoader.hasSiblingTemplate(this, getPackageName(), templateId)) {
            Bundle args = new Bundle();
            args.putString("extra_jigsaw_plugin_package_name", getPackageName());
            args.putInt("extra_template_id", templateId);
            Fragment siblings = new JigsawSiblingTemplateListFragment();
            siblings.setArguments(args);
            transaction.replace(R.id.templateContainer, siblings);
        }
        transaction.commit();

        // Started before the permission check, so the template can load while the permission
        // dialog is open; the camera itself waits for onResume.
        loadTemplate(getIntent().getStringExtra("extra_zip_path"), templateId);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1; the camera opens in a later onResume, since onResume checks the
            // permission itself.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Loads like the recorder: a non-empty zip path wins over the id. A failure sends what 0.
     */
    private void loadTemplate(final String zipPath, final int templateId) {
        // Shown for every load, including template switches from the strip.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        // A fresh thread per load keeps zip reading and bitmap decoding off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                StickerTemplateInfo template = TextUtils.isEmpty(zipPath)
                        ? PipTemplateLoader.loadById(EditActivity.this, templateId)
                        : PipTemplateLoader.loadFromZip(EditActivity.this, zipPath);
                // what 0 tells the handler the load failed; nothing else is posted, so the loading
                // views are not hidden here.
                if (template == null) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                // Bitmaps are decoded on the worker thread too; only the assignment and preview
                // update go back to the main thread.
                final MaskedFilterGroup group = buildFilterGroup(template);
                // The runnable runs on the handler's main thread, so the field writes there happen
                // in step with the UI.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                        loadingProgress.setVisibility(View.GONE);
                        filterGroup = group;
                        // needRefresh must be set before refreshEditView, or the new group is
                        // ignored.
                        needRefresh = true;
                        refreshEditView();
                    }
                });
            }
        }).start();
    }

    /**
     * The camera fills block 0 of the template; the frame and background come from assets
     * (bundled) or the unzipped folder (downloaded).
     */
    private MaskedFilterGroup buildFilterGroup(StickerTemplateInfo template) {
        JigsawBaseFragment pipInfo = template.getJigsaw();
        // Only the first block is used; the camera always fills block 0.
        JigsawBlock block = pipInfo.getBlocks().get(0);
        // Both coordinate sets come from block 0's bounds and size; the flip coordinates are
        // computed relative to the 1080 by 1080 template space.
        FilterConfig config = new FilterConfig(
                TextureCoords.computeFlipCoords(block.getLeft(), block.getTop(), block.getRight(), block.getBottom(), 1080, 1080),
                TextureCoords.computeCropCoords(block.getWidth(), block.getHeight(), 3, 4));
        Bitmap background, frame;
        // On disk the two files have different roots: the background sits under the unzip path,
        // but the frame under the jigsaw's own directory.
        if (template.getSource() == TemplateSource.ZIP) {
            background = BitmapFactory.decodeFile(template.getUnzipPath() + "/" + pipInfo.getBackgroundName());
            frame = BitmapFactory.decodeFile(pipInfo.getDirectory() + "/" + block.getFrameName());
        } else {
            background = ShapeBitmapLoader.loadFromAssets(this, pipInfo.getBackgroundName());
            frame = ShapeBitmapLoader.loadFromAssets(this, block.getFrameName());
        }
        // The frame becomes the shape bitmap and the background the body bitmap, both set after
        // the group is built from the shared config.
        MaskedFilterGroup group = new MaskedFilterGroup(PipGroups.create(config, this), config);
        group.updateShapeBitmap(frame);
        group.updateBodyBitmap(background);
        return group;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped with no camera or no permission, leaving camera null so capture and onPause do
        // nothing.
        if (Camera.getNumberOfCameras() > 0
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Always camera 0; whether it faces front decides the flag passed to the preview.
            Camera.getCameraInfo(0, info);
            camera = Camera.open(0);
            previewView.startCamera(camera, info.orientation,
                    info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // Stopped and released in onPause so the camera is free while the editor is not in
            // front; null marks it closed for capture().
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Preview resources are released after super.onDestroy.
        previewView.release();
    }

    private void capture() {
        if (camera != null) {
            // Stamped just before takePicture; the preview, passed as the JPEG callback, receives
            // the picture data.
            previewView.captureStartTime = System.currentTimeMillis();
            camera.takePicture(null, null, previewView);
        }
    }

    @Override
    public void onFilterSelected(NoCropFilter filter) {
        // id 0 is the normal filter: none
        freedomFilter = filter.filterId == 0 ? null : JsonConfigFilter.loadFromConfig(this, filter.filterId);
        // Any filter choice, none included, counts as an edit.
        hasEdited = true;
        needRefresh = true;
        refreshEditView();
    }

    @Override
    public void onTemplateSelected(int templateId) {
        hasEdited = true;
        // A null zip path makes loadTemplate load by id; the chosen extra filter stays, since only
        // filterGroup is replaced.
        loadTemplate(null, templateId);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the edit sub-menu and updates the edit button's selected state; only a
        // later back leaves.
        if (operationLayout.isShown()) {
            operationLayout.setVisibility(View.GONE);
            updateMenuState();
        } else {
            super.onBackPressed();
        }
    }

    void hideSubMenus() {
        // Goes through the handler as what 1 with View.GONE in arg1 rather than touching views
        // directly, so any thread may call it.
        handler.obtainMessage(1, View.GONE, 0).sendToTarget();
    }

    void resetSelection() {
        // Likewise queued, as what 2.
        handler.sendEmptyMessage(2);
    }

    void updateMenuState() {
        // The edit button shows as selected exactly while its sub-menu is visible.
        menuEdit.setSelected(operationLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Hands the preview whatever template or filter changed since the last refresh.
     */
    void refreshEditView() {
        // Reference comparisons: a group or filter already shown is not handed over again, while a
        // reload that produces a new object is.
        if (needRefresh) {
            needRefresh = false;
            if (shownGroup != filterGroup) {
                // The assignment inside the call keeps shownGroup in step with what the preview
                // received.
                previewView.setFilter(shownGroup = filterGroup);
            }
            if (shownFilter != freedomFilter) {
                // A null freedomFilter is handed over as well, which is how choosing no filter
                // reaches the preview.
                previewView.setFreedomFilter(shownFilter = freedomFilter);
            }
        }
    }

    void handleLoadFailed() {
        finish();
    }
}

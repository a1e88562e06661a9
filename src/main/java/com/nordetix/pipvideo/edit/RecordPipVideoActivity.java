/*
 * Records square picture-in-picture video from the camera inside a template's first block.
 * onCreate loads the template named by the intent and finishes at once if none loads.
 * prepareRender then builds a MaskedFilterGroup with the frame, background and watermark bitmaps
 * on a background thread and hands it to mCameraLayout. The record buttons move mCameraLayout
 * through start, pause, resume and stop, keeping TimingView and the menus in step; stopping opens
 * the share screen. Filter and watermark choices come from fragments swapped into the menu
 * container. onDestroy deletes an unfinished output file and recycles the bitmaps.
 */
package com.nordetix.pipvideo.edit;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordetix.pipvideo.MainPicActivity;
import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.render.FilterConfig;
import com.nordetix.pipvideo.render.filter.JsonConfigFilter;
import com.nordetix.pipvideo.render.filter.MaskedFilterGroup;
import com.nordetix.pipvideo.fragment.FilterIdListener;
import com.nordetix.pipvideo.fragment.PipVideoFilterListFragment;
import com.nordetix.pipvideo.fragment.WatermarkListFragment;
import com.nordetix.pipvideo.fragment.WatermarkSelectListener;
import com.nordetix.pipvideo.shapejigsaw.model.JigsawBaseFragment;
import com.nordetix.pipvideo.shapejigsaw.model.JigsawBlock;
import com.nordetix.pipvideo.shapejigsaw.util.ShapeBitmapLoader;
import com.nordetix.pipvideo.sticker.template.StickerTemplateInfo;
import com.nordetix.pipvideo.utils.BitmapLoader;
import com.nordetix.pipvideo.utils.CameraPermissionPrefs;
import com.nordetix.pipvideo.utils.DialogUtils;
import com.nordetix.pipvideo.utils.FileUtils;
import com.nordetix.pipvideo.utils.PipTemplateLoader;
import com.nordetix.pipvideo.utils.TextureCoords;
import com.nordetix.pipvideo.view.CameraLayout;
import com.nordetix.pipvideo.view.TimingView;
import com.nordetix.sticker.activity.VideoShareActivity;

import java.io.File;

public class RecordPipVideoActivity extends AppCompatActivity implements View.OnClickListener, FilterIdListener, WatermarkSelectListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.cameraLayout)
    CameraLayout mCameraLayout;
    @Bind(R.id.ivTemplateFilter)
    ImageView mMenuFilter;
    @Bind(R.id.menuStartRecord)
    ImageView mMenuStart;
    @Bind(R.id.menuPauseRecord)
    ImageView mMenuPause;
    @Bind(R.id.menuResumeRecord)
    ImageView mMenuResume;
    @Bind(R.id.menuStopRecord)
    ImageView mMenuStop;
    @Bind(R.id.menuSelectWatermark)
    ImageView mMenuWatermark;
    @Bind(R.id.menuFragmentContainer)
    FrameLayout mMenuContainer;
    @Bind(R.id.timingView)
    TimingView mTimingView;

    @Bind(R.id.defaultRecordMenuLayout)
    RelativeLayout mDefaultMenuLayout;
    @Bind(R.id.pauseRecordMenuLayout)
    LinearLayout mPauseRecordingLayout;

    /**
     * Null until onCreateOptionsMenu runs, which is why enableRecordMenu and disableRecordMenu
     * check it.
     */
    private MenuItem switchCameraMenuItem;

    /**
     * Tag of the fragment shown in the menu container, or null when none is shown. onBackPressed
     * closes that fragment before doing anything else.
     */
    private String currentFragmentTag;
    /**
     * 滤镜配置信息
     */
    private JsonConfigFilter freedomFilter;
    /**
     * Starts as watermark 0, set by loadTemplate. onWatermarkSelected replaces it and onDestroy
     * recycles it.
     */
    Bitmap watermarkBitmap = null;
    private Context context = this;

    /**
     * The jigsaw layout of the loaded template; prepareRender uses only its first block.
     */
    private JigsawBaseFragment pipInfo;
    /**
     * Written by the background task in prepareRender, so it stays null until that task runs.
     * onWatermarkSelected checks for this.
     */
    MaskedFilterGroup bitmapConsumer;
    /**
     * Each bitmap is loaded once, because prepareRender skips loading when one is already set, and
     * each is recycled in onDestroy.
     */
    Bitmap backgroundBitmap, frameBitmap;
    private StickerTemplateInfo template;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this window is shown, so the screen does not sleep during a
        // recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.spl_activity_record_pip_video);
        ButterKnife.bind(this);
        initViews();
        // Without a template the activity finishes and never asks for the camera permission.
        if (!loadTemplate()) {
            finish();
        } else {
            initEmpty();
            requestCameraPermission();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.pip_record_title);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Square preview, matching the 1080 by 1080 size passed to computeFlipCoords in
        // prepareRender.
        mCameraLayout.setAspectRatio(1 / 1f);

        // All six buttons route to this activity's onClick, which dispatches on the view id.
        mMenuFilter.setOnClickListener(this);
        mMenuWatermark.setOnClickListener(this);
        mMenuStart.setOnClickListener(this);
        mMenuPause.setOnClickListener(this);
        mMenuResume.setOnClickListener(this);
        mMenuStop.setOnClickListener(this);

    }

    /**
     * A zip path wins over a template id when both are given. Returns false when neither is given
     * or when the loader returns null.
     */
    private boolean loadTemplate() {
        boolean loadSuccess = true;
        Intent intent = getIntent();
        String zipPath = intent.getStringExtra("extra_zip_path");
        int templateId = intent.getIntExtra("extra_pip_template_id", -1);
        // -1 is the default for a missing id extra. This branch fails only when the id is missing
        // and the zip path is null or empty.
        if (templateId == -1 & TextUtils.isEmpty(zipPath)) {
            loadSuccess = false;
        } else {
            if (!TextUtils.isEmpty(zipPath)) {
                template = PipTemplateLoader.loadFromZip(context, zipPath);
            } else {
                template = PipTemplateLoader.loadById(context, templateId);
            }
            if (template == null) {
                System.err.println("PIP模板初始化失败");
                loadSuccess = false;
            } else {
                pipInfo = template.getJigsaw();
                // Watermark 0 is loaded before prepareRender, so the background task can layer it
                // right away.
                watermarkBitmap = BitmapLoader.loadWatermark(context, 0);
                prepareRender();
            }
        }
        return loadSuccess;
    }

    /**
     * Builds the render from the first jigsaw block only. The block's bounds give the capture
     * coordinates, and its width and height go to computeCropCoords for the camera texture crop.
     */
    private void prepareRender() {
        if (template != null) {
            if (pipInfo != null) {
                JigsawBlock jigsawBlock = pipInfo.getBlocks().get(0);
                String backgroundName = pipInfo.getBackgroundName();
                String frameName = jigsawBlock.getFrameName();
                float[] captureCoords = TextureCoords.computeFlipCoords(jigsawBlock.getLeft(), jigsawBlock.getTop(),
                        jigsawBlock.getRight(), jigsawBlock.getBottom(), 1080, 1080);
                int targetHeight = jigsawBlock.getHeight();
                int targetWidth = jigsawBlock.getWidth();
                float[] captureTextureCoords = TextureCoords.computeCropCoords(targetWidth, targetHeight, 3, 4);
                FilterConfig filterConfig = new FilterConfig(captureCoords,
                        captureTextureCoords);
                // EMBED templates read both bitmaps from assets, and ZIP templates decode them
                // from files.
                switch (template.getSource()) {
                    case EMBED:
                        if (backgroundBitmap == null) {
                            backgroundBitmap = ShapeBitmapLoader.loadFromAssets(context, backgroundName);
                        }
                        if (frameBitmap == null) {
                            frameBitmap = ShapeBitmapLoader.loadFromAssets(context, frameName);
                        }
                        break;
                    case ZIP:
                        // The background is decoded only when its file exists and is non-empty;
                        // otherwise it stays null. The frame is decoded from the jigsaw directory
                        // without that check, and BitmapFactory.decodeFile returns null for a file
                        // it cannot decode.
                        if (backgroundBitmap == null) {
                            String path = template.getUnzipPath() + "/" + backgroundName;
                            File file = new File(path);
                            if (file.exists() && file.length() > 0) {
                                backgroundBitmap = BitmapFactory.decodeFile(path);
                            }
                        }
                        if (frameBitmap == null) {
                            String path = pipInfo.getDirectory() + "/" + jigsawBlock.getFrameName();
                            frameBitmap = BitmapFactory.decodeFile(path);
                        }
                        break;
                }

                if (freedomFilter != null) {
                    freedomFilter.setOnBodyBitmapUpdateListener(new JsonConfigFilter.OnBodyBitmapUpdateListener() {
                        @Override
                        public void onBodyBitmapUpdate(Bitmap bitmap) {
                            bitmapConsumer.updateShapeBitmap(bitmap);
                        }
                    });
                }

                // Building the filter group and loading its bitmaps runs off the main thread.
                // onPostExecute then attaches the result to the camera layout on the main thread.
                // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
                // queueing behind them.
                new AsyncTask<Void, Integer, MaskedFilterGroup>() {
                    FilterConfig filterConfig;

                    // An anonymous class takes no constructor arguments, so init stores the config
                    // and returns the task. This lets creation and executeOnExecutor chain in one
                    // expression.
                    private AsyncTask<Void, Integer, MaskedFilterGroup> init(FilterConfig filterConfig) {
                        this.filterConfig = filterConfig;
                        return this;
                    }

                    @Override
                    protected MaskedFilterGroup doInBackground(Void... params) {
                        bitmapConsumer = new MaskedFilterGroup(PipGroups.create(filterConfig, context), filterConfig);
                        if (freedomFilter != null) {
                            bitmapConsumer.setBackgroundPreview(true);
                        }
                        // The frame becomes the shape bitmap and the background becomes the body
                        // bitmap. A ZIP background whose file was missing or empty is still null
                        // here.
                        bitmapConsumer.updateShapeBitmap(frameBitmap);
                        bitmapConsumer.updateBodyBitmap(backgroundBitmap);
                        // The current watermark, on its own layer over the frame.
                        bitmapConsumer.updateWatermarkBitmap(watermarkBitmap);
                        return bitmapConsumer;
                    }

                    @Override
                    protected void onPostExecute(MaskedFilterGroup maskedFilterGroup) {
                        super.onPostExecute(maskedFilterGroup);
                        if (freedomFilter != null) {
                            maskedFilterGroup.setFreedomFilter(freedomFilter);
                        }
                        // The preview is drawn through the template only once this runs.
                        mCameraLayout.setFilter(maskedFilterGroup);
                    }
                }.init(filterConfig).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        }
    }


    private void initEmpty() {
    }

    public void showFragmentTag(String tag) {
        showFragment(tag, null);
    }

    /**
     * show fragment
     *
     * @param tag    fragment tag
     * @param bundle arguments
     */
    public void showFragment(String tag, Bundle bundle) {
        // Returns early for an empty tag or the tag already shown, so repeated taps do not rebuild
        // the fragment.
        if (TextUtils.isEmpty(tag) || tag.equals(currentFragmentTag)) {
            return;
        }
        // remove current fragment
        if (!TextUtils.isEmpty(currentFragmentTag)) {
            // The current fragment is removed even when tag is not one of the two known tags;
            // nothing then replaces it and currentFragmentTag stays null. Example: with the filter
            // menu open, showFragment("other", null) closes it and leaves the container empty.
            removeFragment(currentFragmentTag);
        }
        Fragment fragment = null;
        if ("tag_filter_menu_fragment".equals(tag)) {
            fragment = new PipVideoFilterListFragment();
        } else if ("tag_watermark_menu_fragment".equals(tag)) {
            fragment = new WatermarkListFragment();
        }
        if (fragment != null) {
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.menuFragmentContainer, fragment, tag);
            // Unlike commit, commitAllowingStateLoss does not throw after the state has been
            // saved, though the change may then be lost on restore.
            transaction.commitAllowingStateLoss();
            currentFragmentTag = tag;
        }
    }

    /**
     * Clears currentFragmentTag only when it names the removed fragment. A tag with no fragment in
     * the manager changes nothing else.
     */
    public void removeFragment(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals(currentFragmentTag)) {
                currentFragmentTag = null;
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraLayout != null) {
            mCameraLayout.onResume();
        }
        com.e.a.b_2.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.e.a.b_2.a(this);
        if (mCameraLayout != null) {
            // A running recording is paused through pauseRecording, which also shows the paused
            // menu and pauses the timer. Coming back therefore shows the resume controls rather
            // than recording on.
            if (mCameraLayout.isRecording()) {
                pauseRecording();
            }
            mCameraLayout.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An output path without a completed recording means the recording was left unfinished, so
        // its partial file is deleted before the camera is released.
        if (!TextUtils.isEmpty(mCameraLayout.getOutputFilePath()) && !mCameraLayout.isRecordCompleted()) {
            String filePath = mCameraLayout.getOutputFilePath();
            File file = new File(filePath);
            if (file.exists()) {
                System.out.println("delete..");
                FileUtils.deleteFile(file);
            }
        }
        if (mCameraLayout != null) {
            mCameraLayout.release();
        }
        // The isRecycled checks avoid recycling a bitmap twice, and nulling the fields drops the
        // references.
        if (watermarkBitmap != null) {
            if (!watermarkBitmap.isRecycled()) {
                watermarkBitmap.recycle();
            }
            watermarkBitmap = null;
        }
        if (frameBitmap != null) {
            if (!frameBitmap.isRecycled()) {
                frameBitmap.recycle();
            }
            frameBitmap = null;
        }
        if (backgroundBitmap != null) {
            if (!backgroundBitmap.isRecycled()) {
                backgroundBitmap.recycle();
            }
            backgroundBitmap = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_record_pipvideo, menu);
        // It is disabled while recording and enabled while paused or stopped.
        switchCameraMenuItem = menu.findItem(R.id.action_switch_camera);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up goes through onBackPressed, so an open menu fragment closes or the exit dialog
            // appears just as with the back key.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_switch_camera:
                switchCamera();
                break;
            default:
                break;
        }
        // Returns true for every item, including ones it does not handle.
        return true;
    }

    /**
     * Requests CAMERA only when it is not granted yet. The request code 111 is matched in
     * onRequestPermissionsResult.
     */
    private void requestCameraPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    111);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 111:
                // Only a grant is recorded in CameraPermissionPrefs; a denial or an empty result
                // does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CameraPermissionPrefs.markCameraPermissionChecked(context);
                }
                break;
        }
    }

    public void enableRecordMenu() {
        if (switchCameraMenuItem != null) {
            switchCameraMenuItem.setEnabled(true);
        }
        mMenuWatermark.setEnabled(true);
    }

    public void disableRecordMenu() {
        if (switchCameraMenuItem != null) {
            switchCameraMenuItem.setEnabled(false);
        }
        mMenuWatermark.setEnabled(false);
    }

    public void showFilterMenu() {
        showFragmentTag("tag_filter_menu_fragment");
    }

    public void showWatermarkMenu() {
        showFragmentTag("tag_watermark_menu_fragment");
    }

    /**
     * Swaps the start button for pause and starts the timer, while mDefaultMenuLayout stays
     * visible.
     */
    public void startRecording() {
        mCameraLayout.startRecording();
        mMenuStart.setVisibility(View.GONE);
        mMenuPause.setVisibility(View.VISIBLE);
        mTimingView.start();
        disableRecordMenu();
    }

    /**
     * Hides the whole default menu and shows the paused layout, rather than swapping single
     * buttons as startRecording does.
     */
    public void pauseRecording() {
        mPauseRecordingLayout.setVisibility(View.VISIBLE);
        mDefaultMenuLayout.setVisibility(View.GONE);
        mCameraLayout.pauseRecording();
        mTimingView.pause();
        enableRecordMenu();
    }

    /**
     * Restores the default menu with the pause button showing, which matches the state after
     * startRecording.
     */
    public void resumeRecording() {
        mPauseRecordingLayout.setVisibility(View.GONE);
        mDefaultMenuLayout.setVisibility(View.VISIBLE);
        mMenuPause.setVisibility(View.VISIBLE);
        mMenuStart.setVisibility(View.GONE);
        mCameraLayout.resumeRecording();
        mTimingView.start();
        disableRecordMenu();
    }

    /**
     * The menu is re-enabled before stopping. The output path then goes to openShareActivity,
     * which also finishes this activity.
     */
    public void stopRecording() {
        enableRecordMenu();
        mCameraLayout.stopRecording();
        mMenuStart.setVisibility(View.VISIBLE);
        mMenuPause.setVisibility(View.GONE);
        mTimingView.stop();
        openShareActivity(mCameraLayout.getOutputFilePath());
    }

    /**
     * The permission is checked again after every switch; requestCameraPermission asks only when
     * it is not granted.
     */
    public void switchCamera() {
        mCameraLayout.switchCamera();
        requestCameraPermission();
    }

    @Override
    public void onFilterSelected(int filterId) {
        // Id 0 clears the filter, and any other id loads its config. Either way the result, null
        // or not, goes to the camera layout.
        if (filterId == 0) {
            freedomFilter = null;
        } else {
            freedomFilter = JsonConfigFilter.loadFromConfig(context, filterId);
        }
        mCameraLayout.setFreedomFilter(freedomFilter);
    }

    @Override
    public void onWatermarkSelected(int watermarkId) {
        watermarkBitmap = BitmapLoader.loadWatermark(context, watermarkId);
        // If the filter group is not built yet, the background task in prepareRender reads
        // watermarkBitmap when it reaches that step. A choice made before then is still applied.
        if (bitmapConsumer != null) {
            bitmapConsumer.updateWatermarkBitmap(watermarkBitmap);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the six buttons wired in initViews; any other id is ignored.
        switch (v.getId()) {
            case R.id.ivTemplateFilter:
                showFilterMenu();
                break;
            case R.id.menuStartRecord:
                startRecording();
                break;
            case R.id.menuPauseRecord:
                pauseRecording();
                break;
            case R.id.menuStopRecord:
                stopRecording();
                break;
            case R.id.menuSelectWatermark:
                showWatermarkMenu();
                break;
            case R.id.menuResumeRecord:
                resumeRecording();
                break;
        }
    }

    public void openShareActivity(String videoPath) {
        Intent intent = new Intent(context, VideoShareActivity.class);
        intent.putExtra("key_video_path ",videoPath);
        startActivity(intent);
        // Finishing closes the recorder, so going back from the share screen does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu fragment. With none open, it leaves at once when the
        // camera is idle or the recording is complete, and otherwise shows the dialog from
        // DialogUtils.createExitDialog.
        if (!TextUtils.isEmpty(currentFragmentTag)) {
            removeFragment(currentFragmentTag);
        } else {
            if (mCameraLayout.isIdle() || mCameraLayout.isRecordCompleted()) {
                exitActivity();
            } else {
                DialogUtils.createExitDialog(this).show();
            }
        }
    }

    public void exitActivity(){
       returnToMainPic();
    }

    /**
     * 返回到主页面
     */
    public void returnToMainPic() {
        Intent intent = new Intent(this, MainPicActivity.class);
        intent.putExtra(MainPicActivity.EXTRA_FLAG, false);
        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing MainPicActivity in the
        // task, so MainPicActivity ends up on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}

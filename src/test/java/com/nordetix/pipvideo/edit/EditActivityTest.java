/*
 * Robolectric tests for EditActivity on a fixed 360x640dp xhdpi screen, with the GIF natives
 * shadowed. open() completes the activity's setup and then awaitLoad waits for the template, which
 * loads on a worker thread and reports back through the main looper. The tests read the activity's
 * own fields (loadingLayout, shownGroup, shownFilter, hasEdited, operationLayout) to check state,
 * and use row() to click items in the horizontal lists. The last test also hosts PipVideoFragment,
 * to check that a captured JPEG appears on the saved photos page.
 */
package com.nordetix.pipvideo.edit;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.nordetix.pipvideo.MainPicActivity;
import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.ShadowGifNatives;
import com.nordetix.pipvideo.bean.netbean.CommonPluginBean;
import com.nordetix.pipvideo.render.CameraPreviewView;
import com.nordetix.pipvideo.utils.AssetUtils;
import com.nordetix.sticker.activity.CommonPluginPreviewActivity;
import com.nordetix.sticker.activity.StickerPickerActivity;
import com.nordetix.sticker.fragment.PipVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi",
        shadows = {ShadowGifNatives.LibraryLoader.class, ShadowGifNatives.GifInfoHandle.class})
public class EditActivityTest {

    // Takes any intent, points it at EditActivity, and runs Robolectric's setup (create through
    // resume) before waiting for the load.
    static EditActivity open(Intent intent) throws InterruptedException {
        intent.setClass(RuntimeEnvironment.getApplication(), EditActivity.class);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        awaitLoad(activity);
        return activity;
    }

    /** The template loads on a worker thread and reports back through the main looper. */
    static void awaitLoad(EditActivity activity) throws InterruptedException {
        // Stops when the loading layout is hidden, when the activity is finishing after a failed
        // load, or after 250 × 20 ms. It never fails by itself; callers assert on the state.
        for (int i = 0; i < 250 && activity.loadingLayout.isShown() && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            // The sleep gives the worker time to post its result, and idling runs it on the main
            // thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static View row(EditActivity activity, int listId, int position) {
        ViewGroup list = (ViewGroup) activity.findViewById(listId);
        // Each list has one container child whose children are the items. For example,
        // row(activity, id, 2) is the third item.
        return ((ViewGroup) list.getChildAt(0)).getChildAt(position);
    }

    @Test
    public void bundledPhotoTemplateOpensFromItsPreviewScreenWithTheFramedCamera() throws Exception {
        // Takes the first plugin from the bundled pipBean.json asset.
        CommonPluginBean.PluginBean plugin = new Gson().fromJson(
                AssetUtils.readAsset(RuntimeEnvironment.getApplication(), "pipBean.json"), CommonPluginBean.PluginBean[].class)[0];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPluginPreviewActivity.class)
                .putExtra(CommonPluginPreviewActivity.EXTRA_PLUGIN_BEAN, plugin)
                .putExtra("key_fragment_tag", MainPicActivity.TAG_PIP);
        CommonPluginPreviewActivity preview = Robolectric.buildActivity(CommonPluginPreviewActivity.class, intent).setup().get();
        // Clicking the progress view must start EditActivity. The test takes the recorded intent
        // and opens the activity itself.
        preview.findViewById(R.id.plugin_progress).performClick();
        Intent started = shadowOf(preview).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());

        EditActivity activity = open(started);
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertNotNull(activity.shownGroup);
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.previewContainer);
        assertTrue(container.getChildAt(0) instanceof CameraPreviewView);
        // The preview container is square, and a CameraPreviewView is its first child.
        assertEquals(container.getWidth(), container.getHeight());
    }

    @Test
    public void editMenuTapMarksEditedAndOpensTheOperationLayoutUntilBack() throws Exception {
        // Template id 0 opens a bundled template; the failure test uses 99 as an unknown id.
        EditActivity activity = open(new Intent().putExtra("extra_pip_template_id", 0));
        View menu = activity.findViewById(R.id.menuEdit);
        menu.performClick();
        // Runs the UI work posted by the click before checking the edit state.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.hasEdited);
        assertTrue(activity.operationLayout.isShown());
        assertTrue(menu.isSelected());
        assertEquals(View.GONE, activity.wm_rl_main.getVisibility());

        // Back first closes the operation layout and clears the menu selection instead of
        // finishing.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.operationLayout.getVisibility());
        assertTrue(!menu.isSelected() && !activity.isFinishing());

        activity.findViewById(R.id.menuSticker).performClick();
        assertEquals(StickerPickerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void filterAndSiblingTemplateChoicesChangeThePreview() throws Exception {
        EditActivity activity = open(new Intent().putExtra("extra_pip_template_id", 0));
        activity.findViewById(R.id.menuEdit).performClick();

        // Item 1 sets a filter and item 0 clears it again, leaving shownFilter null.
        row(activity, R.id.sticker_filter_list_view, 1).performClick();
        assertNotNull(activity.shownFilter);
        row(activity, R.id.sticker_filter_list_view, 0).performClick();
        assertNull(activity.shownFilter);

        ViewGroup siblings = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sticker_template_list_view)).getChildAt(0);
        // The template list holds three siblings. Clicking the third one reloads, so the loading
        // layout shows at once and a new group object replaces the first.
        assertEquals(3, siblings.getChildCount());
        Object first = activity.shownGroup;
        row(activity, R.id.sticker_template_list_view, 2).performClick();
        assertTrue(activity.loadingLayout.isShown());
        awaitLoad(activity);
        assertNotNull(activity.shownGroup);
        assertNotSame(first, activity.shownGroup);
    }

    @Test
    public void templateThatCannotLoadShowsTheFailureAndCloses() throws Exception {
        // Both failures must show the same toast: image_load_failed formatted with "PipCollage".
        String message = RuntimeEnvironment.getApplication().getString(R.string.image_load_failed, "PipCollage");
        // open() still returns because awaitLoad stops when the activity is finishing.
        EditActivity unknownId = open(new Intent().putExtra("extra_pip_template_id", 99));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(unknownId.isFinishing());
        assertEquals(View.GONE, unknownId.loadingProgress.getVisibility());

        // Resetting here means the second check cannot pass on the first case's toast.
        ShadowToast.reset();
        EditActivity missingZip = open(new Intent().putExtra("extra_zip_path", "/nowhere/pip_photo7.zip"));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(missingZip.isFinishing());
    }

    @Test
    public void captureSavesAJpegThatTheSavedPhotosPageLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted on the shadow application, and one camera is registered with id
        // 0 so the activity can open it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        File dir = new File(Environment.getExternalStorageDirectory(), "PipVideo");
        // The PipVideo folder must start empty, so the single file counted below is this capture.
        assertTrue(!dir.exists() || dir.list().length == 0);
        EditActivity activity = open(new Intent().putExtra("extra_pip_template_id", 0));

        activity.findViewById(R.id.menuCapture).performClick();
        // Idling lets the capture save its file and show the share preview.
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertTrue(activity.sharePreviewView.isShown());

        // A bare AppCompatActivity hosts PipVideoFragment; commitNow attaches it synchronously so
        // its views exist at once.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PipVideoFragment.newInstance()).commitNow();
        RecyclerView grid = (RecyclerView) host.findViewById(R.id.recycler_view);
        // The grid's adapter arrives asynchronously, so this waits up to 250 × 20 ms. It must then
        // list exactly the one JPEG just saved.
        for (int i = 0; i < 250 && grid.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}

/*
 * Robolectric tests for RecordPipVideoActivity with native graphics, so bitmaps hold real pixels
 * and screenshots can be written. Before each test, external storage is aligned with AppConfig's
 * folders, permissions are granted, and saved videos are deleted so that file counts start at
 * zero. open() builds the activity and, unless it is already finishing, waits for bitmapConsumer,
 * which a worker thread sets. click and clickItem idle the main looper after each click, so posted
 * UI changes have happened before any assertion. The tests cover filter and watermark choices, a
 * full record, pause, resume and stop cycle through to sharing, leaving mid-recording, and
 * templates that cannot load.
 */
package com.nordetix.pipvideo.edit;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.nordetix.pipvideo.MainPicActivity;
import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.config.AppConfig;
import com.nordetix.sticker.activity.VideoShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordPipVideoActivityTest {

    @Before
    public void grant() {
        // AppConfig's folders are fixed when it first loads, maybe in an earlier test's storage.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConfig.appDir).getParentFile().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clearing SAVE_PATH makes the exact counts checked by listVideos meaningful for this
        // test.
        for (File old : listVideos()) {
            old.delete();
        }
    }

    @Test
    public void aBundledTemplateShowsItsPreviewWithAChosenFilterAndWatermark() throws Exception {
        RecordPipVideoActivity activity = open(new Intent().putExtra("extra_pip_template_id", 0));
        assertFalse(activity.isFinishing());
        View camera = activity.findViewById(R.id.cameraLayout);
        assertTrue(camera.isShown());
        // The camera layout must be laid out square.
        assertEquals(camera.getWidth(), camera.getHeight());

        click(activity, R.id.ivTemplateFilter);
        clickItem(activity, R.id.pipvideo_filter_list_view, 1);
        // freedomFilter is read by reflection; choosing filter item 1 must set it.
        assertNotNull(ReflectionHelpers.getField(activity, "freedomFilter"));
        Object frameLayer = ReflectionHelpers.getField(activity.bitmapConsumer, "maskTextureFilter");
        // The frame layer's filterConfig object is kept before the watermark is chosen; the
        // assertSame below proves the watermark does not replace it.
        Object framePlace = ReflectionHelpers.getField(frameLayer, "filterConfig");
        click(activity, R.id.menuSelectWatermark);
        clickItem(activity, R.id.pipvideo_watermark_list_view, 3);
        // Watermark item 3 must produce a bitmap with exactly this ARGB value at its top-left
        // pixel.
        assertEquals(0xDC43A047, activity.watermarkBitmap.getPixel(0, 0));
        // the template's frame stays where it was, under the watermark
        assertSame(framePlace, ReflectionHelpers.getField(frameLayer, "filterConfig"));
        shot(activity, "record-screen.png");

        // Back closes the watermark list, removing it from the view tree, and does not finish the
        // activity.
        activity.onBackPressed();
        idle();
        assertNull(activity.findViewById(R.id.pipvideo_watermark_list_view));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startPauseResumeStopRecordOneVideoThatTheShareScreenShows() throws Exception {
        RecordPipVideoActivity activity = open(new Intent().putExtra("extra_pip_template_id", 1));
        click(activity, R.id.menuStartRecord);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menuPauseRecord).getVisibility());
        // The recording runs for a while in real time before it is paused, and again after it
        // resumes.
        Thread.sleep(300);
        click(activity, R.id.menuPauseRecord);
        // While paused, the pause menu replaces the default record menu.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pauseRecordMenuLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.defaultRecordMenuLayout).getVisibility());
        click(activity, R.id.menuResumeRecord);
        Thread.sleep(300);
        click(activity, R.id.menuStopRecord);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), share.getComponent().getClassName());
        // The path is read under the activity's exact extra key, trailing space included.
        String path = share.getStringExtra("key_video_path ");
        assertEquals(1, listVideos().length);
        // Exactly one video must exist, it must be the file named in the share intent, and it must
        // not be empty.
        assertEquals(new File(path), listVideos()[0]);
        assertTrue(new File(path).length() > 0);
        // Stopping the recording also finishes the record screen.
        assertTrue(activity.isFinishing());

        VideoShareActivity shareScreen = Robolectric.buildActivity(VideoShareActivity.class, share).setup().get();
        VideoView video = (VideoView) shareScreen.findViewById(R.id.video_share_view);
        // The share screen plays the recorded path in its VideoView.
        assertEquals(path, shadowOf(video).getVideoPath());
        shareScreen.findViewById(R.id.video_share_button).performClick();
        Intent chooser = shadowOf(shareScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share button opens a chooser that wraps an ACTION_SEND intent carrying the video as
        // EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        shot(shareScreen, "video-share-screen.png");
    }

    @Test
    public void backWhileRecordingAsksBeforeLeavingAndTheUnfinishedFileIsDeleted() throws Exception {
        // The controller is kept so the test can drive pause, stop and destroy after leaving;
        // template id 2 is used here.
        org.robolectric.android.controller.ActivityController<RecordPipVideoActivity> controller =
                Robolectric.buildActivity(RecordPipVideoActivity.class, intent(new Intent().putExtra("extra_pip_template_id", 2)));
        RecordPipVideoActivity activity = controller.setup().get();
        // open() is not used here, so the test waits for the render setup itself.
        waitForRender(activity);
        click(activity, R.id.menuStartRecord);
        // Back during recording must show a confirmation dialog instead of finishing.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // The positive button confirms leaving, which finishes the activity and starts
        // MainPicActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainPicActivity.class.getName(), main.getComponent().getClassName());
        // back to the one main screen, without the rating prompt
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The default is true, so a missing EXTRA_FLAG also fails this check; it must be present
        // and false.
        assertFalse(main.getBooleanExtra(MainPicActivity.EXTRA_FLAG, true));
        // Once the activity has been taken through destroy, no video file may remain, so the
        // unfinished recording has been deleted by then.
        controller.pause().stop().destroy();
        assertEquals(0, listVideos().length);
    }

    @Test
    public void aMissingOrUnreadableTemplateClosesTheScreen() throws Exception {
        // No extras, an unknown id, and a zero-byte file that is no zip must each finish the
        // activity during setup.
        assertTrue(open(new Intent()).isFinishing());
        assertTrue(open(new Intent().putExtra("extra_pip_template_id", 99)).isFinishing());
        File notZip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.zip");
        new FileOutputStream(notZip).close();
        assertTrue(open(new Intent().putExtra("extra_zip_path", notZip.getPath())).isFinishing());
    }

    private static Intent intent(Intent extras) {
        return extras.setClass(RuntimeEnvironment.getApplication(), RecordPipVideoActivity.class);
    }

    private static RecordPipVideoActivity open(Intent extras) throws Exception {
        RecordPipVideoActivity activity = Robolectric.buildActivity(RecordPipVideoActivity.class, intent(extras)).setup().get();
        // A finishing activity never gets a bitmapConsumer, so waitForRender would fail; it is
        // skipped.
        if (!activity.isFinishing()) {
            waitForRender(activity);
        }
        return activity;
    }

    /** The filter group is built on a worker thread and handed over on the main thread. */
    private static void waitForRender(RecordPipVideoActivity activity) throws Exception {
        // bitmapConsumer is polled from the test thread for up to 500 × 10 ms. After that the
        // assertion fails, and the final idle runs the handover posted to the main thread.
        for (int i = 0; i < 500 && activity.bitmapConsumer == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull(activity.bitmapConsumer);
        idle();
    }

    private static File[] listVideos() {
        File[] files = new File(AppConfig.SAVE_PATH).listFiles();
        // listFiles returns null when the folder is missing, so an empty array is returned
        // instead.
        return files == null ? new File[0] : files;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void clickItem(Activity activity, int listId, int position) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(listId)).getChildAt(0)).getChildAt(position).performClick();
        idle();
    }

    private static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the screen must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Shots go to the shots.dir system property, falling back to java.io.tmpdir; the folder
        // must already exist.
        File dir = new File(System.getProperty("shots.dir", System.getProperty("java.io.tmpdir")));
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}

/*
 * Drives CameraLayout through its recording states and camera switching under Robolectric, using
 * ShadowCamera for the devices and real files under AppConfig.SAVE_PATH for the output. Setup
 * grants audio permission and empties the save folder, so the file count at the end counts only
 * this test's output. Samples arrive on other threads, so growth of the output file is polled with
 * bounded sleeps rather than checked once. The private camera field is read by reflection to
 * compare instances across switches.
 */
package com.nordetix.pipvideo.view;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;

import com.nordetix.pipvideo.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recorder's states, its one file and the camera switch. Robolectric draws no GL frame, so the
 * file holds the audio samples (ShadowAudioRecord's silence) that the app's muxer writes.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraLayoutTest {
    /**
     * A new layout is built for each test on a freshly set-up Activity.
     */
    private CameraLayout layout;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted before the layout is built, so the recording tests can capture audio.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        layout = new CameraLayout(activity, null);
        // Old output is removed, so videos() at the end sees only files created by this test.
        for (File old : videos()) {
            old.delete();
        }
    }

    @Test
    public void startPauseResumeStopRecordIntoOneNewFile() throws Exception {
        assertTrue(layout.isIdle());
        // Before any recording, the output path is an empty string, not null.
        assertEquals("", layout.getOutputFilePath());

        layout.startRecording();
        assertTrue(layout.isRecording());
        File file = new File(layout.getOutputFilePath());
        // Canonical forms are compared, so a relative or linked SAVE_PATH still matches the file's
        // parent folder.
        assertEquals(new File(AppConfig.SAVE_PATH).getCanonicalFile(), file.getParentFile().getCanonicalFile());
        waitForData(file);

        layout.pauseRecording();
        assertFalse(layout.isRecording());
        assertFalse(layout.isIdle());
        assertFalse(layout.isRecordCompleted());
        layout.resumeRecording();
        assertTrue(layout.isRecording());
        long beforeResume = file.length();
        // Polls for up to 500 rounds of 10 ms, about 5 s, for the file to grow past its size at
        // resume time.
        for (int i = 0; i < 500 && file.length() == beforeResume; i++) {
            Thread.sleep(10);
        }
        assertTrue("samples after resume go to the same file", file.length() > beforeResume);

        layout.stopRecording();
        assertTrue(layout.isRecordCompleted());
        assertFalse(layout.isRecording());
        long finished = file.length();
        // A length unchanged after 100 ms shows nothing is still appending to the file after stop.
        Thread.sleep(100);
        assertEquals("the file is finished", finished, file.length());

        // A completed recorder does not start another file.
        layout.startRecording();
        // startRecording on a completed recorder changes nothing: the state stays completed, the
        // path is the same, and the folder still holds exactly one file.
        assertTrue(layout.isRecordCompleted());
        assertEquals(file.getPath(), layout.getOutputFilePath());
        assertEquals(1, videos().length);
    }

    @Test
    public void cameraSwitchesOnlyWhileNotRecording() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // Resuming opens camera 0, so the back camera is the default.
        layout.onResume();
        Camera back = camera();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertFalse(shadowOf(back).isReleased());

        layout.startRecording();
        // While recording, switchCamera keeps the same open camera.
        layout.switchCamera();
        assertSame(back, camera());
        assertFalse(shadowOf(back).isReleased());

        layout.pauseRecording();
        // Paused counts as not recording, so this switch releases the back camera and opens id 1.
        layout.switchCamera();
        Camera front = camera();
        assertNotSame(back, front);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(back).isReleased());

        // Leaving the screen frees the camera, coming back opens the same one again.
        layout.onPause();
        assertTrue(shadowOf(front).isReleased());
        // Resuming reopens the last chosen id, 1, not the default 0.
        layout.onResume();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Camera again = camera();
        layout.stopRecording();
        // Recording is stopped first; release then frees the reopened camera.
        layout.release();
        assertTrue(shadowOf(again).isReleased());
    }

    @Test
    public void withOneCameraThereIsNothingToSwitchTo() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        layout.onResume();
        Camera back = camera();
        // The 4:3 preview size the render's crop expects (the camera offers 320x240 and 640x480).
        assertEquals(640, back.getParameters().getPreviewSize().width);
        // With only id 0 present, the switch does nothing: the same instance stays open and
        // unreleased.
        layout.switchCamera();
        assertSame(back, camera());
        assertFalse(shadowOf(back).isReleased());
    }

    private Camera camera() {
        // Reads the layout's private field named camera, so renaming that field breaks these
        // tests.
        return ReflectionHelpers.getField(layout, "camera");
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** The muxer writes samples as they come; a user records for a while before pausing. */
    private static void waitForData(File file) throws InterruptedException {
        // Waits up to 1000 rounds of 10 ms, about 10 s, for the first bytes.
        for (int i = 0; i < 1000 && file.length() == 0; i++) {
            Thread.sleep(10);
        }
        assertTrue(file.length() > 0);
    }

    private static File[] videos() {
        File[] files = new File(AppConfig.SAVE_PATH).listFiles();
        // listFiles gives null when the folder does not exist yet; returning an empty array keeps
        // callers' loops and length checks simple.
        return files == null ? new File[0] : files;
    }
}

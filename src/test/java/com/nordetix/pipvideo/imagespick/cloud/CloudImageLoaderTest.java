/*
 * Tests CloudImageLoader with a DropboxAPI built over a temporary folder, where entry paths are
 * resolved under that folder. The first getThumbnail call returns null and starts a load. The test
 * waits while CloudFileState reports loading, then idles the main looper so any message reaches
 * the handler. A later call must return the cached thumbnail without posting another message.
 */
package com.nordetix.pipvideo.imagespick.cloud;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dropbox.client2.DropboxAPI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Cloud thumbnails through the Dropbox stand-in, which serves a local folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudImageLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Only the what codes of messages sent to the handler are recorded.
     */
    private final List<Integer> messages = new ArrayList<Integer>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(msg.what);
        }
    };

    private CloudFileState state(String path) {
        // The entry carries only a path; that is all the loader needs here.
        DropboxAPI.Entry entry = new DropboxAPI.Entry();
        entry.path = path;
        CloudFileState state = new CloudFileState();
        state.setEntry(entry);
        return state;
    }

    private void waitWhileLoading(CloudFileState state) throws InterruptedException {
        // Waits up to 500 × 10 ms for the load to finish, then delivers the posted messages.
        for (int i = 0; i < 500 && state.isLoading(); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thumbnailArrivesInTheCacheAndTheHandlerHears() throws Exception {
        Bitmap image = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFFFF0000);
        // Writes a 600x300 solid red PNG to Photos/a.png in the folder that backs the DropboxAPI.
        try (FileOutputStream out = new FileOutputStream(folder.newFolder("Photos").getPath() + "/a.png")) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CloudImageLoader loader = new CloudImageLoader(new DropboxAPI(folder.getRoot()), handler);
        CloudFileState state = state("/Photos/a.png");
        // The first request finds nothing cached and starts the load.
        assertNull(loader.getThumbnail(state));
        waitWhileLoading(state);
        assertEquals(1, messages.size());
        // Exactly one message, with what 0, once the thumbnail is ready.
        assertEquals(0, (int) messages.get(0));

        Bitmap thumb = loader.getThumbnail(state);
        // The 600x300 image comes back as 256x128: the 2:1 shape is kept and the width becomes
        // 256.
        assertEquals(256, thumb.getWidth());
        assertEquals(128, thumb.getHeight());
        assertEquals(0xFFFF0000, thumb.getPixel(10, 10));
        // A cached answer posts no new message.
        assertEquals(1, messages.size());
    }

    @Test
    public void missingFileLeavesNoThumbnailAndNoMessage() throws Exception {
        CloudImageLoader loader = new CloudImageLoader(new DropboxAPI(folder.getRoot()), handler);
        CloudFileState state = state("/Photos/missing.png");
        assertNull(loader.getThumbnail(state));
        waitWhileLoading(state);
        // A failed load still clears the loading flag, caches nothing and sends no message.
        assertFalse(state.isLoading());
        assertNull(loader.getThumbnail(state));
        assertEquals(0, messages.size());
    }
}

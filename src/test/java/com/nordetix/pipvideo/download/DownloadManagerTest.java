/*
 * Drives DownloadManager against a local ContentServer and records every MDownInfo that the
 * manager posts to its main-looper handler. Each test starts a download and then either polls
 * reports through await, which idles the looper so posted messages reach handleMessage, or watches
 * the target file. The tests treat 10000 as progress, 10001 as completion and 10002 as failure.
 */
package com.nordetix.pipvideo.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nordetix.pipvideo.bean.MDownInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.*;
import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Downloads with async-http from the content server stand-in, reported to the manager's handler. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private static final String FILE = "/StickerWeb/files/pip_video_20.gif";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ContentServer server;
    private final List<MDownInfo> reports = new ArrayList<MDownInfo>();
    /**
     * The handler asserts that every message carries what 7, the value given as the constructor's
     * second argument, and keeps the payload in arrival order.
     */
    private final DownloadManager manager = new DownloadManager(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            assertEquals(7, msg.what);
            reports.add((MDownInfo) msg.obj);
        }
    }, 7);

    @Before
    public void startServer() throws Exception {
        // The server is started on port 0, so url() reads the port it actually got from getPort
        // rather than assuming one.
        server = ContentServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until a report with the code arrives. */
    private MDownInfo await(int code) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s, before the test fails.
        for (int i = 0; i < 500; i++) {
            // Reports only reach handleMessage when the main looper is idled here, so a report
            // posted between checks shows up in the next round.
            shadowOf(Looper.getMainLooper()).idle();
            for (MDownInfo info : reports) {
                if (info.code == code) return info;
            }
            Thread.sleep(20);
        }
        fail("no report " + code);
        // fail throws, so this return is never reached; it only satisfies the compiler.
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getPort() + path;
    }

    @Test
    public void downloadReportsProgressThenCompletion() throws Exception {
        // The folder "new" does not exist yet, so the download must create its parent directory.
        String path = folder.getRoot() + "/new/template.zip";
        String id = manager.startDownload(url(FILE), path);
        MDownInfo done = await(10001);
        assertEquals(id, done.taskId);
        assertEquals(new File(path).getAbsolutePath(), done.path);
        byte[] served = readAll(ContentServer.class.getResourceAsStream("files/pip_video_20.gif"));
        assertArrayEquals(served, readAll(new FileInputStream(path)));
        // The report just before the completion report must be the final progress one: percent
        // 100, total equal to the served byte count.
        MDownInfo progress = reports.get(reports.size() - 2);
        assertEquals(10000, progress.code);
        assertEquals(100, progress.percent);
        assertEquals(served.length, progress.total);
    }

    @Test
    public void cancelledDownloadDeletesItsFile() throws Exception {
        File file = new File(folder.getRoot(), "template.zip");
        String id = manager.startDownload(url(FILE), file.getPath());
        // The target file exists right after startDownload returns, before any download thread has
        // finished.
        assertTrue(file.exists());
        assertTrue(manager.cancelTask(id));
        // A second cancel of the same id returns false, so a task can be cancelled only once.
        assertFalse(manager.cancelTask(id));
        // The file is deleted asynchronously, so this waits up to 100 × 10 ms for it to disappear.
        for (int i = 0; i < 100 && file.exists(); i++) Thread.sleep(10);
        assertFalse(file.exists());
        assertFalse(manager.hasTasks());
    }

    @Test
    public void missingFileReportsFailure() throws Exception {
        String id = manager.startDownload(url("/StickerWeb/files/none.zip"), folder.getRoot() + "/none.zip");
        assertEquals(id, await(10002).taskId);
        // A failed download must never also produce a completion report.
        for (MDownInfo info : reports) assertFalse(info.code == 10001);
    }
}

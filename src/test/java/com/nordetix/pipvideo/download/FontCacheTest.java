/*
 * Loads the font list through FontCache with a listener that pushes each answer, either the list
 * or the string "failed", onto a bounded queue. Before each test the ContentServer is installed as
 * the HTTP proxy, so requests reach it whatever host they name. next() blocks for up to 10 s for
 * the next answer. The tests cover a good list with its caching and expiry, a body that is not a
 * font list, and a device locale without a language, checking the cache status and the stored
 * update state.
 */
package com.nordetix.pipvideo.download;

import android.content.res.Configuration;

import com.nordetix.pipvideo.bean.FontBean;
import com.nordetix.pipvideo.imagespick.MyApplication;
import com.nordetix.pipvideo.net.FontCache;
import com.nordetix.pipvideo.net.FontListener;
import com.nordetix.pipvideo.net.FontUpdateChecker;
import com.nordetix.pipvideo.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.*;

import contentserver.ContentServer;

import static org.junit.Assert.*;

/** The font list through FontCache, FontFetcher and HttpUtil against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FontCacheTest {
    private ContentServer server;
    /**
     * Capacity 4: add throws if more answers pile up unread. onFontsUpdated adds nothing, so only
     * load results and failures arrive here.
     */
    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<Object>(4);
    private final FontListener listener = new FontListener() {
        public void onFontsLoaded(ArrayList<FontBean> fonts) { answers.add(fonts); }
        public void onFontsUpdated(ArrayList<FontBean> updatedFonts) { }
        public void onLoadFailed() { answers.add("failed"); }
    };

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start(0);
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Object next() throws InterruptedException {
        // Returns null after the timeout, so a missing answer makes the following assertion fail
        // instead of hanging the test.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void fontListComesFromTheServerAndIsKeptForADay() throws Exception {
        FontCache cache = new FontCache();
        cache.load(listener);
        @SuppressWarnings("unchecked")
        ArrayList<FontBean> fonts = (ArrayList<FontBean>) next();
        // The server's list has 60 entries; index 59 is the last one, and its id 10059 is the
        // highest.
        assertEquals(60, fonts.size());
        FontBean last = fonts.get(59);
        assertEquals("Yellowtail-Regular.ttf", last.getFile());
        assertEquals("Yellowtail-Regular", last.getName());
        assertEquals(10059, last.getId());
        assertEquals(RequestStatus.SUCCESS, cache.status);
        // The highest server id is stored in preferences under "font_update", so FontUpdateChecker
        // sees new fonts.
        assertEquals(10059, PrefsUtils.getInt(MyApplication.getContext(), "font_update", "font_max_id_server", 0));
        assertTrue(FontUpdateChecker.getInstance().hasNewFonts());

        // a second load is answered at once from the cache
        cache.load(listener);
        // poll without a timeout: the cached answer is delivered during load itself, and it must
        // be the very same list object.
        assertSame(fonts, answers.poll());
        assertFalse(cache.needsRequest());

        // a day later the list has expired and is asked for again
        assertEquals(RequestStatus.EXPIRED, cache.refreshStatus(System.currentTimeMillis() + 86400001L));
        cache.load(listener);
        // The expired cache asks the server again and delivers a new list object.
        assertNotSame(fonts, next());
    }

    @Test
    public void anAnswerThatIsNoFontListFails() throws Exception {
        // A second JDK HttpServer on a free port answers every path with 200 and a plain text
        // body.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            byte[] body = "no font list".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        // Only the proxy port is changed, so requests go to this server instead of the
        // ContentServer.
        System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
        try {
            new FontCache().load(listener);
            assertEquals("failed", next());
        } finally {
            other.stop(0);
        }
    }

    @Test
    public void requestWithoutLanguageFails() throws Exception {
        Configuration config = MyApplication.getContext().getResources().getConfiguration();
        Locale locale = config.locale;
        // Locale.ROOT carries no language, which must make the request fail.
        config.locale = Locale.ROOT;
        try {
            FontCache cache = new FontCache();
            cache.load(listener);
            assertEquals("failed", next());
            assertEquals(RequestStatus.FAIL, cache.status);
            assertFalse(FontUpdateChecker.getInstance().hasNewFonts());
        } finally {
            // The locale is restored in finally, even when an assertion fails.
            config.locale = locale;
        }
    }
}

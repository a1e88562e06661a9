/*
 * Sends raw bytes to a URL with a blocking POST and hands back the raw reply.
 */
package com.nordetix.base.util;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls; run them off the main thread.
 */
public class HttpUtil {
    /**
     * One client shared by all calls, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts the bytes and returns the answer's body, or null on any failure or non-2xx status.
     */
    public static byte[] post(String url, byte[] body) {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), body)).build();
        // try-with-resources closes the response and its body on every path, the non-2xx null
        // return included.
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful() ? response.body().bytes() : null;
        } catch (Exception e) {
            // Network and body-read errors all become null, so callers cannot tell them apart.
            return null;
        }
    }
}

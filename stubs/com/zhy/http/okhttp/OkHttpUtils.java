// Stand-in for okhttputils' OkHttpUtils (the calls the app makes): get() and postString() builders, whose
// request call's execute(cb) runs asynchronously through okhttp3; the callbacks come on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    static final OkHttpClient client = new OkHttpClient();

    public static Builder get() {
        return new Builder(false);
    }

    public static Builder postString() {
        return new Builder(true);
    }

    /** Runs the task on the main thread. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** GetBuilder / PostStringBuilder. */
    public static class Builder {
        private final boolean post;
        private String url;
        private Object tag;
        private MediaType mediaType;
        private String content = "";

        /**
         * One Builder serves both get() and postString(); for a get, mediaType and content are
         * accepted but never sent, while okhttputils' GetBuilder has no such setters.
         */
        Builder(boolean post) {
            this.post = post;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public RequestCall build() {
            Request.Builder builder = new Request.Builder().url(url).tag(tag);
            if (post) {
                // A null mediaType goes to okhttp3 as is, so the body is sent as UTF-8 with no
                // Content-Type, where okhttputils' PostStringRequest falls back to a plain-text
                // type.
                builder.post(RequestBody.create(mediaType, content));
            }
            return new RequestCall(builder.build());
        }
    }

    /** RequestCall. */
    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public <T> void execute(final Callback<T> callback) {
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(callback, call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response's code is: " + response.code());
                        }
                        final T result = callback.parse(response);
                        post(new Runnable() {
                            public void run() {
                                callback.onResponse(result);
                            }
                        });
                    } catch (Exception e) {
                        fail(callback, call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private static void fail(final Callback<?> callback, final Call call, final Exception e) {
            post(new Runnable() {
                public void run() {
                    callback.onError(call, e);
                }
            });
        }
    }
}

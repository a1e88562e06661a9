// Stand-in for okhttputils' OkHttpUtils (com.zhy.http.okhttp.OkHttpUtils) under the obfuscated name the app
// calls: d() = get(), e() = postString(), the builder's a() = build(), the request call's b(cb) = execute(cb).
// The request runs asynchronously through okhttp3; the callbacks come on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.b.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class a_2 {
    static final OkHttpClient client = new OkHttpClient();

    /** get() */
    public static Builder d() {
        return new Builder(false);
    }

    /** postString() */
    public static Builder e() {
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

        Builder(boolean post) {
            this.post = post;
        }

        /** url(String) */
        public Builder a(String url) {
            this.url = url;
            return this;
        }

        /** tag(Object) */
        public Builder a(Object tag) {
            this.tag = tag;
            return this;
        }

        /** mediaType(MediaType) */
        public Builder a(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        /** content(String) */
        public Builder b(String content) {
            this.content = content;
            return this;
        }

        /** build() */
        public RequestCall a() {
            Request.Builder builder = new Request.Builder().url(url).tag(tag);
            if (post) {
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

        /** execute(Callback) */
        public <T> void b(final Callback<T> callback) {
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
                                callback.a(result);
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
                    callback.a(call, e);
                }
            });
        }
    }
}

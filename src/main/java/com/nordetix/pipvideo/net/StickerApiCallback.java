/*
 * Adapts OkHttpUtils string callbacks to RequestCallback. It logs an error before forwarding it,
 * and logs the body after onSuccess returns.
 */
package com.nordetix.pipvideo.net;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

class StickerApiCallback extends StringCallback {
    final StickerApi api;
    final RequestCallback callback;

    StickerApiCallback(StickerApi api, RequestCallback callback) {
        super();
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e) {
        Logger.d(e.toString());
        callback.onError(e);
    }

    @Override
    public void onResponse(String response) {
        // If onSuccess throws, the body is not logged.
        callback.onSuccess(response);
        Logger.d(response);

    }
}

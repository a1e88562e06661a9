package com.nordetix.pipvideo.net;

import com.orhanobut.logger.Logger;

class StickerApiCallback extends com.zhy.http.okhttp.b.e_2 {
    final StickerApi api;
    final RequestCallback callback;

    StickerApiCallback(StickerApi api, RequestCallback callback) {
        super();
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void a(okhttp3.Call call, Exception e) {
        Logger.d(e.toString());
        callback.onError(e);
    }

    /**
     * The body goes to the caller first, and the next call runs only if onSuccess returns
     * normally.
     */
    @Override
    public void a(String response) {
        callback.onSuccess(response);
        Logger.d(response.toString());

    }
}

package com.nordetix.pipvideo.net;

import com.d.a.b_2;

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
        b_2.d(e.toString());
        callback.onError(e);
    }

    /**
     * The body goes to the caller first, and the next call runs only if onSuccess returns
     * normally.
     */
    @Override
    public void a(String response) {
        callback.onSuccess(response);
        b_2.b(response.toString(), new Object[0]);

    }
}

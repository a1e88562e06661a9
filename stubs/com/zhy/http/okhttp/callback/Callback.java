// Stand-in for okhttputils' Callback<T>, the base of FileCallBack and StringCallback: onError and
// onResponse come on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Reads the answer, on the request's thread. */
    public abstract T parse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}

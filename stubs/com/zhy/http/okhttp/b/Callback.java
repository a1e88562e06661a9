// Stand-in for okhttputils' Callback<T> (com.zhy.http.okhttp.callback.Callback), the base of c_2 and e_2:
// a(Call, Exception) = onError, a(T) = onResponse (both on the main thread), parse = parseNetworkResponse.
package com.zhy.http.okhttp.b;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Reads the answer, on the request's thread. */
    public abstract T parse(Response response) throws Exception;

    public abstract void a(Call call, Exception e);

    public abstract void a(T response);
}

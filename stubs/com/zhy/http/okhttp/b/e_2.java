// Stand-in for okhttputils' StringCallback (com.zhy.http.okhttp.callback.StringCallback): the body as a String.
package com.zhy.http.okhttp.b;

import java.io.IOException;

import okhttp3.Response;

public abstract class e_2 extends Callback<String> {

    @Override
    public String parse(Response response) throws IOException {
        return response.body().string();
    }
}

// Stand-in for okhttputils' StringCallback: the body as a String.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parse(Response response) throws IOException {
        return response.body().string();
    }
}

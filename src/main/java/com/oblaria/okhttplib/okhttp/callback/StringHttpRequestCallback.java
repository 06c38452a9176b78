package com.oblaria.okhttplib.okhttp.callback;

import com.oblaria.okhttplib.okhttp.BaseHttpRequestCallback;

/**
 * Hands over the raw body of a reply.
 */
public class StringHttpRequestCallback extends BaseHttpRequestCallback {

    public StringHttpRequestCallback() {
    }

    @Override
    protected void onResponse(String body, Class dataClass) {
        onSuccess(body);
    }

    protected void onSuccess(String body) {
    }
}

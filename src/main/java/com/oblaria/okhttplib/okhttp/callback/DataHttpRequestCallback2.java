package com.oblaria.okhttplib.okhttp.callback;

/**
 * The same reading as DataHttpRequestCallback, for the callers written against this name.
 */
public class DataHttpRequestCallback2<T> extends DataHttpRequestCallback<T> {

    public DataHttpRequestCallback2() {
    }
}

/*
 * Each call builds fresh request params for the given context and also stores them in the shared
 * static field.
 */
package com.teldatro.api;

import com.oblaria.okhttplib.okhttp.HttpCycleContext;
import com.oblaria.okhttplib.okhttp.OkHttpRequestParams;

public class BaseHttpParamsSet {
    protected static OkHttpRequestParams params;

    protected static OkHttpRequestParams getBaseParams(HttpCycleContext cycleContext) {
        params = new OkHttpRequestParams(cycleContext);
        return params;
    }

}

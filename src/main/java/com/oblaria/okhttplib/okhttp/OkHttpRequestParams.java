package com.oblaria.okhttplib.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters and headers of one request. Body parameters go into the query of a GET and into
 * the form of a POST.
 */
public class OkHttpRequestParams {

    private final HttpCycleContext httpCycleContext;
    private final Map<String, String> bodyParams = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public OkHttpRequestParams() {
        this(null);
    }

    /**
     * The request is cancelled with the other requests of cycleContext.
     */
    public OkHttpRequestParams(HttpCycleContext cycleContext) {
        this.httpCycleContext = cycleContext;
    }

    public void addBodyParameter(String key, String value) {
        bodyParams.put(key, value == null ? "" : value);
    }

    public void addBodyParameter(String key, int value) {
        addBodyParameter(key, String.valueOf(value));
    }

    public void addBodyParameter(String key, double value) {
        addBodyParameter(key, String.valueOf(value));
    }

    /**
     * A null value sends no header.
     */
    public void addHeader(String name, String value) {
        if (value != null) {
            headers.put(name, value);
        }
    }

    public HttpCycleContext getHttpCycleContext() {
        return httpCycleContext;
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}

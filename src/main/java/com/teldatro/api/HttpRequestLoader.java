package com.teldatro.api;

import com.oblaria.okhttplib.okhttp.BaseHttpRequestCallback;
import com.oblaria.okhttplib.okhttp.OkHttpRequestParams;

/**
 * use Intfc 支持自定义的获取 接口 , base have act api as oko http
 *
 */
public interface HttpRequestLoader {

    /**
     * Called when post form request.
     *
     * @param url      the url
     * @param params   the request params
     * @param callback the callback
     */
    void postFormParseRequest(String url, OkHttpRequestParams params, BaseHttpRequestCallback callback);

    /**
     * Called when post form request.
     *
     * @param url      the url
     * @param params   the request params
     * @param timeout  the timeout
     * @param callback the callback
     */
    void postFormParseRequest(String url, OkHttpRequestParams params, int timeout, BaseHttpRequestCallback callback);

    /**
     * Called when post form request.
     *
     * @param cancel   if cancel on the activity or fragment finish
     * @param url      the url
     * @param params   the request params
     * @param callback the callback
     */
    void postFormParseRequest(boolean cancel, String url, OkHttpRequestParams params, BaseHttpRequestCallback callback);


    /**
     * Called when post form request.
     *
     * @param cancel   if cancel on the activity or fragment finish
     * @param url      the url
     * @param params   the request params
     * @param timeout  the timeout
     * @param callback the callback
     */
    void postFormParseRequest(boolean cancel, String url, OkHttpRequestParams params, int timeout, BaseHttpRequestCallback callback);


    /**
     * Called when post form request.
     *
     * @param url       the url
     * @param params    the request params
     * @param dataClass the response data class
     * @param callback  the callback
     */
    void postFormParseRequest(String url, OkHttpRequestParams params, Class dataClass, BaseHttpRequestCallback callback);

    /**
     * Called when post form request.
     *
     * @param url       the url
     * @param params    the request params
     * @param timeout   the timeout
     * @param dataClass the response data class
     * @param callback  the callback
     */
    void postFormParseRequest(String url, OkHttpRequestParams params, int timeout, Class dataClass, BaseHttpRequestCallback callback);

    /**
     * Called when post form request.
     *
     * @param cancel    if cancel on the activity or fragment finish
     * @param url       the url
     * @param params    the request params
     * @param dataClass the response data class
     * @param callback  the callback
     */
    void postFormParseRequest(boolean cancel, String url, OkHttpRequestParams params, Class dataClass, BaseHttpRequestCallback callback);


    /**
     * Called when post form request.
     *
     * @param cancel    if cancel on the activity or fragment finish
     * @param url       the url
     * @param params    the request params
     * @param timeout   the timeout
     * @param dataClass the response data class
     * @param callback  the callback
     */
    void postFormParseRequest(boolean cancel, String url, OkHttpRequestParams params, int timeout,Class dataClass, BaseHttpRequestCallback callback);


    /**
     * Called when get request.
     * @param url      the url
     * @param params   the request params
     * @param cb the callback
     */
    void getParseRequest(String url, OkHttpRequestParams params,BaseHttpRequestCallback cb);


    /**
     * Called when get parse request.
     *
     * @param cancel    if cancel on the activity or fragment finish
     * @param url       the url
     * @param params    the request params
     * @param timeout   the timeout
     * @param dataClass the response data class
     * @param callback  the callback
     */
    void getParseRequest(boolean cancel, String url, OkHttpRequestParams params, int timeout, Class dataClass, BaseHttpRequestCallback callback);

    /**
     * Called when post platform request.
     *
     * @param url      the url
     * @param params   the request params
     * @param callback the data callback
     */
    void postPlatformRequest(String url, OkHttpRequestParams params, OnPlatformCallback callback);

    /**
     * Called when post platform request.
     *
     * @param cancel   if cancel on the activity or fragment finish
     * @param url      the url
     * @param params   the request params
     * @param callback the data callback
     */
    void postPlatformRequest(boolean cancel, String url, OkHttpRequestParams params, OnPlatformCallback callback);

    /**
     * Called when post platform request.
     *
     * @param url       the url
     * @param params    the request params
     * @param dataClass the response data class
     * @param callback  the data callback
     */
    void postPlatformRequest(String url, OkHttpRequestParams params, Class dataClass, OnPlatformCallback callback);

    /**
     * Called when post platform request.
     *
     * @param cancel    if cancel on the activity or fragment finish
     * @param url       the url
     * @param params    the request params
     * @param dataClass the response data class
     * @param callback  the data callback
     */
    void postPlatformRequest(boolean cancel, String url, OkHttpRequestParams params, Class dataClass, OnPlatformCallback callback);

}

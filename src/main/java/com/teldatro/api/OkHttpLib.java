/*
 * Singleton HttpRequestLoader that funnels every overload into three builder calls: a form request
 * through OkHttpApiManager, a GET through OkHttpApiManager with OkHttpMethod.GET, and a platform
 * request through PlatformApiManager. Shorter overloads fill in defaults and delegate to longer
 * ones: cancel true, dataClass null and a timeout of 15 * 1000. For example,
 * postFormParseRequest(url, params, callback) passes null as dataClass, which resolves to the
 * Class overload. That overload calls the cancel overload with true, which calls the full one with
 * 15000.
 */
package com.teldatro.api;

import com.oblaria.okhttplib.okhttp.BaseHttpRequestCallback;
import com.oblaria.okhttplib.okhttp.OkHttpApiManager;
import com.oblaria.okhttplib.okhttp.OkHttpMethod;
import com.oblaria.okhttplib.okhttp.OkHttpRequestParams;
import com.oblaria.okhttplib.okhttp.platform.PlatformApiManager;

public class OkHttpLib implements HttpRequestLoader {

    private static volatile OkHttpLib mOkHttpLib;

    private OkHttpLib() {
    }

    /**
     * HttpRequestLoader -instance
     *
     * @return the singleton
     */
    public static OkHttpLib getInstance() {
        // Locking on every call keeps two threads from each creating an instance.
        synchronized (OkHttpLib.class) {
            if(mOkHttpLib == null) {
                mOkHttpLib = new OkHttpLib();
            }
        }
        return mOkHttpLib;
    }

    /**
     * Only drops the static reference; callers holding the old instance keep it, and the next
     * getInstance creates a new one.
     */
    public static void clearInstance() {
        mOkHttpLib = null;
    }

    @Override
    public void postFormParseRequest(String url, OkHttpRequestParams params, BaseHttpRequestCallback callback) {
        // The null literal can only match the Class parameter, not int, so this calls the
        // dataClass overload.
        postFormParseRequest(url, params, null, callback);
    }

    @Override
    public void postFormParseRequest(String url, OkHttpRequestParams params,int timeOut, BaseHttpRequestCallback callback) {
        // Overloads with an explicit timeout skip the 15000 default but still default cancel to
        // true and dataClass to null.
        postFormParseRequest(true, url, params, timeOut, null, callback);
    }



    @Override
    public void postFormParseRequest(boolean cancel, String url, OkHttpRequestParams params, BaseHttpRequestCallback callback) {
        postFormParseRequest(cancel, url, params, null, callback);
    }

    @Override
    public void postFormParseRequest(boolean cancel, String url, OkHttpRequestParams params, int timeOut, BaseHttpRequestCallback callback) {
        postFormParseRequest(cancel, url, params, timeOut, null,callback);
    }


    @Override
    public void postFormParseRequest(String url, OkHttpRequestParams params, Class dataClass, BaseHttpRequestCallback callback) {
        postFormParseRequest(true, url, params, dataClass, callback);
    }


    @Override
    public void postFormParseRequest(String url, OkHttpRequestParams params, int timeOut, Class dataClass, BaseHttpRequestCallback callback) {
        postFormParseRequest(true, url, params, timeOut, dataClass, callback);
    }

    @Override
    public void postFormParseRequest(boolean cancel, String url, OkHttpRequestParams params, Class dataClass, BaseHttpRequestCallback callback) {
        // Default timeout 15 * 1000 = 15000, passed as is to setTimeout.
        postFormParseRequest(cancel, url, params, 15*1000, dataClass,callback);
    }

    @Override
    public void postFormParseRequest(boolean cancel, String url, OkHttpRequestParams params,int timeOut ,Class dataClass, BaseHttpRequestCallback callback) {
            // No HTTP method is set here, so the builder's default applies, unlike
            // getParseRequest, which sets OkHttpMethod.GET.
            new OkHttpApiManager.Builder()
            .setCancel(cancel)
            .setUrl(url)
            .setParams(params)
            .setTimeout(timeOut)
            .setDataClass(dataClass)
            .setCallback(callback)
            .build().start();
    }

    @Override
    public void getParseRequest(String url, OkHttpRequestParams params,
                                BaseHttpRequestCallback callback) {

        // Same defaults as the form path: cancel true, a 15000 timeout and no data class.
        getParseRequest(true, url, params, 15 * 1000, null,callback);
    }

    @Override
    public void getParseRequest(boolean cancel, String url, OkHttpRequestParams params,int timeOut, Class dataClass, BaseHttpRequestCallback callback) {
        new OkHttpApiManager.Builder()
                .setOkHttpMethod(OkHttpMethod.GET)
                .setCancel(cancel)
                .setUrl(url)
                .setParams(params)
                .setTimeout(timeOut)
                .setDataClass(dataClass)
                .setCallback(callback)
                .build()
                .start();
    }

    @Override
    public void postPlatformRequest(String url, OkHttpRequestParams params, OnPlatformCallback callback) {
        postPlatformRequest(url, params, null, callback);
    }

    @Override
    public void postPlatformRequest(boolean cancel, String url, OkHttpRequestParams params, OnPlatformCallback callback) {
        postPlatformRequest(cancel, url, params, null, callback);
    }

    @Override
    public void postPlatformRequest(String url, OkHttpRequestParams params, Class dataClass, OnPlatformCallback callback) {
        postPlatformRequest(true, url, params, dataClass, callback);
    }

    @Override
    public void postPlatformRequest(boolean cancel, String url, OkHttpRequestParams params, Class dataClass, OnPlatformCallback callback) {
        // The url argument is passed to setMethod, and no timeout is set on this path.
        new PlatformApiManager.Builder()
                .setCancel(cancel)
                .setMethod(url)
                .setParams(params)
                .setDataClass(dataClass)
                .setCallback(callback)
                .build()
                .start();
    }


}

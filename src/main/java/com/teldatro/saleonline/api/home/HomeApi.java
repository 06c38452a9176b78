/*
 * Single shared entry point for the home screen's server calls, each aimed at the shop server base
 * address plus a HomeNetUrl path. The category and video list requests go through the inherited
 * httpRequestLoader's getParseRequest. Adding and cancelling a collection build a POST request
 * with OkHttpApiManager and start it at once. Results arrive through the supplied
 * OnResponseCallback.
 */
package com.teldatro.saleonline.api.home;

import com.oblaria.okhttplib.okhttp.OkHttpApiManager;
import com.oblaria.okhttplib.okhttp.OkHttpMethod;
import com.oblaria.okhttplib.okhttp.OkHttpRequestParams;
import com.teldatro.api.BaseApi;
import com.teldatro.api.OnResponseCallback;
import com.teldatro.saleonline.constant.Constant;
import com.teldatro.saleonline.net.HomeNetUrl;

public class HomeApi extends BaseApi {
    /**
     * volatile ensures that threads reading the field in the first, unsynchronized check see the
     * instance written inside the synchronized block.
     */
    private static volatile HomeApi homeApi;

    private HomeApi() {
        super();
    }

    public static HomeApi getInstance() {
        // Double-checked locking takes the lock only while no instance exists, and the second
        // check stops two waiting threads from each creating one.
        if (homeApi == null) {
            synchronized (HomeApi.class) {
                if (homeApi == null) {
                    homeApi = new HomeApi();
                }
            }
        }
        return homeApi;
    }

    public void getVideoCategories(OkHttpRequestParams params, OnResponseCallback<String> callback) {
        httpRequestLoader.getParseRequest(Constant.shopServer() + HomeNetUrl.CLASSIFY_LIST, params, callback);
    }
    public void getVideoList(OkHttpRequestParams params, OnResponseCallback<String> callback) {
        httpRequestLoader.getParseRequest(Constant.shopServer() + HomeNetUrl.VIDEO_LIST, params, callback);
    }

    /**
     * Its params normally come from HomeParamSet.addCollection, which carries the video id and the
     * user token.
     */
    public void addCollection(OkHttpRequestParams params, OnResponseCallback<String> callback){
        new OkHttpApiManager.Builder()
                .setOkHttpMethod(OkHttpMethod.POST)
                .setParams(params)
                .setUrl(Constant.shopServer() + HomeNetUrl.ADD_COLLECTION)
                .setCallback(callback)
                .build()
                .start();
    }

    public void cancelCollection(OkHttpRequestParams params, OnResponseCallback<String> callback){
        new OkHttpApiManager.Builder()
                .setOkHttpMethod(OkHttpMethod.POST)
                .setParams(params)
                .setUrl(Constant.shopServer() + HomeNetUrl.CANCEL_COLLECTION)
                .setCallback(callback)
                .build()
                .start();
    }
}

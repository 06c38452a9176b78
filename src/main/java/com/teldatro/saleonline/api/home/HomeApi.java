package com.teldatro.saleonline.api.home;

import com.oblaria.okhttplib.okhttp.OkHttpApiManager;
import com.oblaria.okhttplib.okhttp.OkHttpMethod;
import com.oblaria.okhttplib.okhttp.OkHttpRequestParams;
import com.teldatro.api.BaseApi;
import com.teldatro.api.OnResponseCallback;

public class HomeApi extends BaseApi {
    private static volatile HomeApi homeApi;

    private HomeApi() {
        super();
    }

    public static HomeApi getInstance() {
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
        httpRequestLoader.getParseRequest("http://203.0.113.10:8796/live/video/getVideoCategories", params, callback);
    }
    public void getVideoList(OkHttpRequestParams params, OnResponseCallback<String> callback) {
        httpRequestLoader.getParseRequest("http://203.0.113.10:8796/live/video/getVideoListV2", params, callback);
    }

    public void addCollection(OkHttpRequestParams params, OnResponseCallback<String> callback){
        new OkHttpApiManager.Builder()
                .setOkHttpMethod(OkHttpMethod.POST)
                .setParams(params)
                .setUrl("http://203.0.113.10:8796/live/shopCollection/addCollection")
                .setCallback(callback)
                .build()
                .start();
    }

    public void cancelCollection(OkHttpRequestParams params, OnResponseCallback<String> callback){
        new OkHttpApiManager.Builder()
                .setOkHttpMethod(OkHttpMethod.POST)
                .setParams(params)
                .setUrl("http://203.0.113.10:8796/live/shopCollection/cancelCollection")
                .setCallback(callback)
                .build()
                .start();
    }
}

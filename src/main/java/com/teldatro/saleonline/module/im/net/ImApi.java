/*
 * Singleton gateway for live-video comment and playback requests. Each method joins
 * Constant.shopServer() with a path from ImNetUrl and hands the prepared params and callback to
 * the inherited httpRequestLoader.
 */
package com.teldatro.saleonline.module.im.net;

import com.oblaria.okhttplib.okhttp.OkHttpRequestParams;
import com.teldatro.api.BaseApi;
import com.teldatro.api.OnResponseCallback;
import com.teldatro.api.OnResponseCallback2;
import com.teldatro.saleonline.api.sale.SaleApi;
import com.teldatro.saleonline.constant.Constant;
import com.teldatro.saleonline.module.im.model.VideoBean;

public class ImApi extends BaseApi {
    private ImApi() {
    }

    private volatile static ImApi instance;


    public static ImApi getInstance()

    {

        // The null check and creation run inside one synchronized block on SaleApi.class, so
        // concurrent first callers receive the same instance.
        synchronized (SaleApi.class)

        {

            if (instance == null) {

                instance = new ImApi();

            }

        }

        return instance;

    }


    public void getComments(OkHttpRequestParams requestParams, OnResponseCallback<String> callback){
        httpRequestLoader.getParseRequest(Constant.shopServer() + ImNetUrl.GET_COMMENTS, requestParams,callback);
    }

    public void playVideo(OkHttpRequestParams requestParams,OnResponseCallback2<VideoBean> callback){
        httpRequestLoader.getParseRequest(Constant.shopServer() + ImNetUrl.PLAY_VIDEO, requestParams,callback);
    }

    public void addComment(OkHttpRequestParams requestParams, OnResponseCallback<String> callback){
        // Only addComment is sent as a form POST; the other two methods use getParseRequest.
        httpRequestLoader.postFormParseRequest(Constant.shopServer() + ImNetUrl.ADD_COMMENT, requestParams,callback);
    }


}

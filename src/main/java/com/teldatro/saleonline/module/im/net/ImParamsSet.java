/*
 * Builds request parameters for the ImApi calls, starting each one from getBaseParams and then
 * adding body fields. playVideo and addComment also attach the logged-in user's token as a
 * "ticket" header. Each method assigns the inherited static params field and returns it, so the
 * next call replaces the object built by the previous one.
 */
package com.teldatro.saleonline.module.im.net;

import com.oblaria.okhttplib.okhttp.HttpCycleContext;
import com.oblaria.okhttplib.okhttp.OkHttpRequestParams;
import com.teldatro.api.BaseHttpParamsSet;
import com.teldatro.saleonline.module.greendao.utils.LoginUtils;

public class ImParamsSet extends BaseHttpParamsSet {
    public static OkHttpRequestParams getComments(HttpCycleContext httpCycleContext, Integer videoId, Integer pageNumber, Integer pageSize) {
        params = getBaseParams(httpCycleContext);
        // The Integer arguments are unboxed with intValue, so a null videoId, pageNumber or
        // pageSize throws NullPointerException.
        params.addBodyParameter("videoId", videoId.intValue());
        params.addBodyParameter("pageNumber", pageNumber.intValue());
        params.addBodyParameter("pageSize", pageSize.intValue());
        return params;
    }

    public static OkHttpRequestParams playVideo(HttpCycleContext httpCycleContext, Integer videoId,int isSlave){
        params = getBaseParams(httpCycleContext);
        // getComments sends no ticket header; here and in addComment the token is read from the
        // LoginUtils user cache when the params are built.
        params.addHeader("ticket", LoginUtils.getUserCache().getToken());
        params.addBodyParameter("videoId", videoId.intValue());
        params.addBodyParameter("isSlave", isSlave);
        return params;
    }



    public static OkHttpRequestParams addComment(HttpCycleContext httpCycleContext, String content,Integer videoId,String replyId,int contentType) {
        params = getBaseParams(httpCycleContext);
        params.addBodyParameter("videoId", videoId.intValue());
        params.addBodyParameter("content", content);
        params.addBodyParameter("replyId", replyId);
        params.addBodyParameter("contentType", contentType);
        params.addHeader("ticket", LoginUtils.getUserCache().getToken());
        return params;
    }
}

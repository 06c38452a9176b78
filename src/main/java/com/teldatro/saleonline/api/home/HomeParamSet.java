/*
 * Builds the request parameters for HomeApi's calls. Each call starts from getBaseParams for the
 * given context and adds its own body fields. Every call except the category list also puts the
 * cached user's token in a "ticket" header.
 */
package com.teldatro.saleonline.api.home;

import com.oblaria.okhttplib.okhttp.HttpCycleContext;
import com.oblaria.okhttplib.okhttp.OkHttpRequestParams;
import com.teldatro.api.BaseHttpParamsSet;
import com.teldatro.saleonline.module.greendao.utils.LoginUtils;

public class HomeParamSet extends BaseHttpParamsSet {

    public static OkHttpRequestParams getVideoCategories(HttpCycleContext context,Integer pageNumber,Integer pageSize) {
        // Assigns the inherited static params field, so each call replaces the object left by the
        // previous call before returning it.
        params = getBaseParams(context);
        // intValue unboxes the argument, so a null pageNumber or pageSize throws
        // NullPointerException.
        params.addBodyParameter("pageNumber",pageNumber.intValue());
        params.addBodyParameter("pageSize",pageSize.intValue());
        return params;
    }

    public static OkHttpRequestParams getVideoList(HttpCycleContext context,Integer categoryId,double latitude,double longitude,int sort,Integer pageNumber,Integer pageSize) {
        params = getBaseParams(context);
        // categoryId is also unboxed, so it must not be null.
        params.addBodyParameter("categoryId",categoryId.intValue());
        params.addBodyParameter("latitude",latitude);
        params.addBodyParameter("longitude",longitude);
        params.addBodyParameter("sort",sort);
        params.addBodyParameter("pageNumber",pageNumber.intValue());
        params.addBodyParameter("pageSize",pageSize.intValue());
        // Reads the token from the cached login user when the params are built.
        params.addHeader("ticket",LoginUtils.getUserCache().getToken());
        return params;
    }

    public static OkHttpRequestParams addCollection(HttpCycleContext context, int videoId) {
        params = getBaseParams(context);
        // The add and cancel requests send the same videoId body field and token header; only the
        // URL that HomeApi uses differs.
        params.addBodyParameter("videoId",videoId);
        params.addHeader("ticket",LoginUtils.getUserCache().getToken());
        return params;
    }

    public static OkHttpRequestParams cancelCollection(HttpCycleContext context, int videoId) {
        params = getBaseParams(context);
        params.addBodyParameter("videoId",videoId);
        params.addHeader("ticket",LoginUtils.getUserCache().getToken());
        return params;
    }
}

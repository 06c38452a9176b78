/*
 * Builds the login form from the request context's base parameters plus the WeChat authorization
 * code, sent as the body field code.
 */
package com.teldatro.saleonline.api.login;

import com.oblaria.okhttplib.okhttp.HttpCycleContext;
import com.oblaria.okhttplib.okhttp.OkHttpRequestParams;
import com.teldatro.api.BaseHttpParamsSet;

public class LoginParamSet extends BaseHttpParamsSet {

    public static OkHttpRequestParams wxLogin(HttpCycleContext context, String code) {
        params = getBaseParams(context);
        params.addBodyParameter("code", code);
        return params;
    }
}

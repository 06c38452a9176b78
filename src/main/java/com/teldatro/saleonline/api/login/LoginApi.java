/*
 * Gives the app one shared client for the shop server's WeChat login. getInstance creates it
 * lazily, and weixinLogin posts a form, such as the one LoginParamSet.wxLogin builds, to the shop
 * server.
 */
package com.teldatro.saleonline.api.login;

import com.oblaria.okhttplib.okhttp.OkHttpRequestParams;
import com.teldatro.api.BaseApi;
import com.teldatro.api.OnResponseCallback;
import com.teldatro.saleonline.constant.Constant;

public class LoginApi extends BaseApi {
    private static volatile LoginApi loginApi;

    private LoginApi() {
        super();
    }

    public static LoginApi getInstance() {
        // This is double-checked locking. The volatile field makes a thread that skips the lock
        // see a fully built instance, and the second null check inside the lock stops two threads
        // that both passed the first check from each creating one.
        if (loginApi == null) {
            synchronized (LoginApi.class) {
                if (loginApi == null) {
                    loginApi = new LoginApi();
                }
            }
        }
        return loginApi;
    }

    /**
     * Swaps WeChat's code for the shop's user: BaseIsErrorData<User> as text.
     */
    public void weixinLogin(OkHttpRequestParams params, OnResponseCallback<String> callback) {
        httpRequestLoader.postFormParseRequest(Constant.shopServer() + "/live/user/weixinLogin", params, callback);
    }
}

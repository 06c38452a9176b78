/*
 * Gives the app one shared client for the support server. Its only call fetches the OSS bucket and
 * endpoint settings with GET and parses them into an OssConfigModel for an OnResponseCallback2.
 */
package com.teldatro.saleonline.common;

import com.oblaria.okhttplib.okhttp.OkHttpRequestParams;
import com.teldatro.api.BaseApi;
import com.teldatro.api.OnResponseCallback2;
import com.teldatro.saleonline.constant.Constant;
import com.teldatro.saleonline.oss.OssConfigModel;

public class CommonApi extends BaseApi {
    private static volatile CommonApi commonApi;

    private CommonApi() {
        super();
    }

    public static CommonApi getInstance() {
        if (commonApi == null) {
            synchronized (CommonApi.class) {
                if (commonApi == null) {
                    commonApi = new CommonApi();
                }
            }
        }
        return commonApi;
    }

    /**
     * The OSS bucket and endpoint that uploads go to, from the support server.
     */
    public void getOssServerUrl(OkHttpRequestParams params, OnResponseCallback2<OssConfigModel> callback) {
        // supportServer() already ends with '/', so the path starts without one. The shop server's
        // paths, by contrast, begin with '/'.
        httpRequestLoader.getParseRequest(Constant.supportServer() + "common/getOssConfig", params, callback);
    }
}

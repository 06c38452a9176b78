/*
 * Fetches the OSS configuration from the server and, if it arrives usable, starts the OSS service
 * with it. startOss sends an empty parameter set through the CommonApi singleton. The success
 * callback initializes OssCreateManager with the given context, the support server from Constant,
 * and the returned endpoint and bucket. Only onSuccess is overridden, so error outcomes get the
 * base callback's handling.
 */
package com.teldatro.saleonline.oss;

import android.content.Context;

import com.oblaria.okhttplib.okhttp.OkHttpRequestParams;
import com.teldatro.api.OnResponseCallback2;
import com.teldatro.lib_oss.OssCreateManager;
import com.teldatro.saleonline.common.CommonApi;
import com.teldatro.saleonline.constant.Constant;
import com.teldatro.utils.StringUtils;

public class OssUtils {

    private static final String TAG = "OssUtils";

    public static void startOss(Context context){
        CommonApi.getInstance().getOssServerUrl(new OkHttpRequestParams(), new OnResponseCallback2<OssConfigModel>() {
            @Override
            protected void onSuccess(OssConfigModel data) {
                super.onSuccess(data);
                // A null body leaves the service uninitialized.
                if (data != null) {
                    String bucket = data.getBucket();
                    String endPoint = data.getEndPoint();
                    // Both bucket and endpoint must be non-blank; if either is missing,
                    // initOSSService is never called.
                    if (!StringUtils.isBlank(bucket) && !StringUtils.isBlank(endPoint)) {
                        OssCreateManager.getInstance().initOSSService(context, Constant.supportServer(), endPoint, bucket);
                    }
                }
            }
        });
    }
}

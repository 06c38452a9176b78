// Stand-in for the WeChat OpenSDK (a sign-in service, not rebuilt here): the app's link to the
// WeChat app on the device.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Whether the WeChat app (package com.tencent.mm) is installed. */
    boolean isWXAppInstalled();

    /** Starts the WeChat app with the request; false when it cannot be started. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's reply from the intent and hands it to the handler; false when it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

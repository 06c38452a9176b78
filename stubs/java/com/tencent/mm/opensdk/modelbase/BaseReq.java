// Stand-in for the WeChat OpenSDK (a sign-in service, not rebuilt here): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {

    public static final String KEY_TYPE = "wx_command_type";

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
    }
}

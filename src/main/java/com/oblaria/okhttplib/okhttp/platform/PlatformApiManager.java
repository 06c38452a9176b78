/*
 * Builds one POST to the platform url. The builder collects the method name, params, data class,
 * callback and cancel flag, and the constructor turns them into a single OkHttpApiManager that
 * start sends. The platform url is read during build, so OkHttpManager.setPlatformUrl must be
 * called before build, not merely before start.
 */
package com.oblaria.okhttplib.okhttp.platform;

import com.oblaria.okhttplib.okhttp.OkHttpApiManager;
import com.oblaria.okhttplib.okhttp.OkHttpManager;
import com.oblaria.okhttplib.okhttp.OkHttpMethod;
import com.oblaria.okhttplib.okhttp.OkHttpRequestParams;
import com.oblaria.okhttplib.okhttp.callback.DataPlatformCallback;

/**
 * A platform request: its method name and parameters posted as a form to the platform url
 * (OkHttpManager.setPlatformUrl).
 */
public class PlatformApiManager {

    private final OkHttpApiManager request;

    private PlatformApiManager(Builder builder) {
        // Params passed in are changed in place. An earlier "method" key is overwritten but keeps
        // its original place in the map's order, and a null method name is sent as "".
        OkHttpRequestParams params = builder.params == null ? new OkHttpRequestParams() : builder.params;
        params.addBodyParameter("method", builder.method);
        request = new OkHttpApiManager.Builder()
                .setOkHttpMethod(OkHttpMethod.POST)
                .setCancel(builder.cancel)
                .setUrl(OkHttpManager.getInstance().getPlatformUrl())
                .setParams(params)
                .setDataClass(builder.dataClass)
                .setCallback(builder.callback)
                .build();
    }

    public void start() {
        request.start();
    }

    public static class Builder {
        /**
         * Defaults to true and is handed unchanged to OkHttpApiManager.Builder.setCancel.
         */
        private boolean cancel = true;
        private String method;
        private OkHttpRequestParams params;
        private Class dataClass;
        /**
         * Typed as DataPlatformCallback, so the reply is read as a {"stat":..,"data":..} envelope,
         * with dataClass, when set, taking the place of the callback's own type argument.
         */
        private DataPlatformCallback callback;

        public Builder setCancel(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setParams(OkHttpRequestParams params) {
            this.params = params;
            return this;
        }

        public Builder setDataClass(Class dataClass) {
            this.dataClass = dataClass;
            return this;
        }

        public Builder setCallback(DataPlatformCallback callback) {
            this.callback = callback;
            return this;
        }

        public PlatformApiManager build() {
            return new PlatformApiManager(this);
        }
    }
}

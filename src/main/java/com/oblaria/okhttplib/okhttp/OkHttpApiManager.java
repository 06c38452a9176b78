/*
 * Each start() derives a client from OkHttpManager's shared one with this request's timeouts and
 * builds a GET with query parameters or a form POST. It registers the call with HttpTaskHandler
 * when the call is cancellable and its params carry an HttpCycleContext, then enqueues it.
 * OkHttp's results are posted to the main looper, where the call is unregistered and, unless it
 * was cancelled, the callback gets onFailure or onResponse and then onFinish.
 */
package com.oblaria.okhttplib.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request: built with the Builder, sent by start() on OkHttp's threads, answered on the main
 * thread through its callback.
 */
public class OkHttpApiManager {

    private static final String TAG = "OkHttpApiManager";

    private final OkHttpMethod method;
    private final boolean cancel;
    private final String url;
    private final OkHttpRequestParams params;
    private final int timeout;
    private final Class dataClass;
    private final BaseHttpRequestCallback callback;

    private OkHttpApiManager(Builder builder) {
        this.method = builder.method;
        this.cancel = builder.cancel;
        this.url = builder.url;
        // Missing params become an empty OkHttpRequestParams, so start and buildRequest read
        // headers, body parameters and cycle context without null checks.
        this.params = builder.params == null ? new OkHttpRequestParams() : builder.params;
        this.timeout = builder.timeout;
        this.dataClass = builder.dataClass;
        this.callback = builder.callback;
    }

    public void start() {
        final OkHttpManager manager = OkHttpManager.getInstance();
        // newBuilder shares the shared client's connection pool and dispatcher; only the three
        // timeouts differ, 15000 ms each by default.
        OkHttpClient client = manager.getOkHttpClient().newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        final Call call = client.newCall(buildRequest(manager.getUrlHead()));
        HttpCycleContext cycleContext = params.getHttpCycleContext();
        // Without a key the call is never registered and removeTask cannot cancel it.
        final String taskKey = cancel && cycleContext != null ? cycleContext.getHttpTaskKey() : null;
        if (taskKey != null) {
            HttpTaskHandler.getInstance().addTask(taskKey, call);
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // onStart runs synchronously on the thread calling start, before the call is queued;
        // callback is used without a null check, so setCallback is required.
        callback.onStart();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // The exception text is passed on only when OkHttpManager asks for socket
                // exceptions; otherwise a fixed message is used.
                final String message = manager.isReturnSocketException() ? e.toString() : "网络连接失败，请稍后重试";
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(BaseHttpRequestCallback.ERROR_RESPONSE_UNKNOWN, message);
                    }
                });
            }

            @Override
            public void onResponse(Call c, final Response response) throws IOException {
                ResponseBody responseBody = response.body();
                // The body is read fully on OkHttp's thread, which also closes it, so the main
                // thread only receives a string; a missing body becomes empty.
                final String body = responseBody == null ? "" : responseBody.string();
                if (manager.isDebug()) {
                    Log.d(TAG, method + " " + call.request().url() + " -> " + response.code() + " " + body);
                }
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        // A 2xx status gives onResponse; any other gives onFailure with the status
                        // and its reason, for example 404 and Not Found.
                        if (response.isSuccessful()) {
                            callback.onResponse(body, dataClass);
                        } else {
                            callback.onFailure(response.code(), response.message());
                        }
                    }
                });
            }

            // Unregistering comes first so a cancelled call also leaves HttpTaskHandler.
            // Cancellation is checked here on the main thread, so a removeTask before this runs
            // suppresses the result and onFinish even if the reply had arrived.
            private void deliver(final Runnable result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (taskKey != null) {
                            HttpTaskHandler.getInstance().removeCall(taskKey, call);
                        }
                        if (call.isCanceled()) {
                            return;
                        }
                        result.run();
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private Request buildRequest(String urlHead) {
        // A url not starting with http is appended to the head as is, with no slash added; https
        // urls also start with http and are used unchanged.
        String fullUrl = url.startsWith("http") ? url : urlHead + url;
        Request.Builder request = new Request.Builder();
        for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        if (method == OkHttpMethod.GET) {
            HttpUrl.Builder query = HttpUrl.parse(fullUrl).newBuilder();
            // For GET the body parameters become encoded query parameters.
            for (Map.Entry<String, String> param : params.getBodyParams().entrySet()) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
            return request.url(query.build()).get().build();
        }
        // Any method other than GET is sent as a form POST.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.getBodyParams().entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return request.url(fullUrl).post(form.build()).build();
    }

    public static class Builder {
        private OkHttpMethod method = OkHttpMethod.POST;
        private boolean cancel = true;
        private String url;
        private OkHttpRequestParams params;
        private int timeout = 15 * 1000;
        private Class dataClass;
        private BaseHttpRequestCallback callback;

        /**
         * POST, as a form, unless set.
         */
        public Builder setOkHttpMethod(OkHttpMethod method) {
            this.method = method;
            return this;
        }

        /**
         * true: the request is cancelled with its params' HttpCycleContext.
         */
        public Builder setCancel(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setParams(OkHttpRequestParams params) {
            this.params = params;
            return this;
        }

        /**
         * In milliseconds, for connecting, reading and writing each.
         */
        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setDataClass(Class dataClass) {
            this.dataClass = dataClass;
            return this;
        }

        public Builder setCallback(BaseHttpRequestCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * build validates nothing; setUrl must have been called before start, which reads the url.
         */
        public OkHttpApiManager build() {
            return new OkHttpApiManager(this);
        }
    }
}

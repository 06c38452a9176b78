package com.oblaria.okhttplib.okhttp;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttp client of the process and the addresses that requests are built on.
 */
public class OkHttpManager {

    private static final OkHttpManager INSTANCE = new OkHttpManager();

    private OkHttpConfiguration configuration;
    private OkHttpClient okHttpClient;
    private String urlHead;
    private String platformUrl;
    private boolean returnSocketException;

    private OkHttpManager() {
    }

    public static OkHttpManager getInstance() {
        return INSTANCE;
    }

    public void init(OkHttpConfiguration configuration) {
        this.configuration = configuration;
        this.okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(configuration.isRetryOnConnectionFailure())
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public boolean isDebug() {
        return configuration.isDebug();
    }

    /**
     * Put before every request url that does not start with http.
     */
    public void setUrlHead(String urlHead) {
        this.urlHead = urlHead;
    }

    public String getUrlHead() {
        return urlHead;
    }

    /**
     * The one address that platform requests are posted to.
     */
    public void setPlatformUrl(String platformUrl) {
        this.platformUrl = platformUrl;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    /**
     * true: a failed connection reaches onFailure with the exception's own text; false: with a
     * plain message for the user.
     */
    public void setReturnSocketException(boolean returnSocketException) {
        this.returnSocketException = returnSocketException;
    }

    public boolean isReturnSocketException() {
        return returnSocketException;
    }
}

/*
 * Immutable pair of flags built by its Builder and read through the getters.
 */
package com.oblaria.okhttplib.okhttp;

/**
 * Settings of the shared OkHttp client, given once to OkHttpManager.init.
 */
public class OkHttpConfiguration {

    private final boolean debug;
    private final boolean retryOnConnectionFailure;

    /**
     * The Builder's values are copied at build time, so changing the Builder afterwards does not
     * affect a built configuration.
     */
    private OkHttpConfiguration(Builder builder) {
        this.debug = builder.debug;
        this.retryOnConnectionFailure = builder.retryOnConnectionFailure;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public static class Builder {
        private boolean debug;
        /**
         * Retrying after a connection failure is on unless turned off; debug is off unless set.
         */
        private boolean retryOnConnectionFailure = true;

        /**
         * Logs every request and its reply.
         */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
            this.retryOnConnectionFailure = retryOnConnectionFailure;
            return this;
        }

        public OkHttpConfiguration build() {
            return new OkHttpConfiguration(this);
        }
    }
}

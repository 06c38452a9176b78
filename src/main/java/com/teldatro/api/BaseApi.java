/*
 * Gives subclasses the shared OkHttpLib singleton as their request loader.
 */
package com.teldatro.api;

public class BaseApi {
    protected HttpRequestLoader httpRequestLoader;
    public BaseApi(){
        this.httpRequestLoader = OkHttpLib.getInstance();
    }
}

/*
 * The two HTTP methods a request can be sent with: GET or POST.
 */
package com.oblaria.okhttplib.okhttp;

public enum OkHttpMethod {
    GET,
    POST
}

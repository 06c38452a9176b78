/*
 * Provides a string HTTP callback whose constructors all accept a context and dialog options but
 * ignore every argument, so each instance behaves like one built with no arguments.
 */
package com.teldatro.api;

import android.content.Context;

import com.oblaria.okhttplib.okhttp.callback.StringHttpRequestCallback;

public class OnResponseStringCallback extends StringHttpRequestCallback {

    public OnResponseStringCallback() {}

    public OnResponseStringCallback(Context context, boolean withDialog) {}

    public OnResponseStringCallback(Context context, String message, int strId) {}

    public OnResponseStringCallback(Context context, int strId, boolean withDialog) {}

    public OnResponseStringCallback(Context context, boolean withDialog, int strId) {}

}

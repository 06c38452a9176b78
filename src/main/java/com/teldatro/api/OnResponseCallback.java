/*
 * HTTP-response callback over DataHttpRequestCallback in which each hook defers to the base class
 * first. After that, onStart shows a dialog, and onSuccess, onSuccessError, onFailure and onFinish
 * close it.
 */
package com.teldatro.api;

import android.content.Context;

import com.oblaria.okhttplib.okhttp.callback.DataHttpRequestCallback;

public class OnResponseCallback<T> extends DataHttpRequestCallback<T> {

    public OnResponseCallback(Context context, String msg, int reqId) {
    }

    public OnResponseCallback(Context context, int reqId) {
    }

    public OnResponseCallback(Context context, String msg) {
    }

    public OnResponseCallback(Context context) {
    }

    public OnResponseCallback(Context context, boolean bTK) {
    }

    public OnResponseCallback(Context context, int flag, String msg, boolean bTK) {
    }

    public OnResponseCallback(Context context, int reqId, boolean bTK) {
    }

    public OnResponseCallback() {
    }


    @Override
    public void onStart() {
        super.onStart();
        showDialog();
    }
    /**
     * Both onSuccess overloads close the dialog, which covers responses with and without a size.
     */
    @Override
    protected void onSuccess(T data) {
        super.onSuccess(data);
        closeDialog();
    }

    @Override
    protected void onSuccessError(String stat, String errMsg) {
        super.onSuccessError(stat, errMsg);
        closeDialog();
    }

    @Override
    protected void onSuccess(T data, Integer size) {
        super.onSuccess(data, size);
        closeDialog();
    }
    @Override
    public void onFailure(int errorType, String msg) {
        super.onFailure(errorType, msg);
        closeDialog();
    }


    @Override
    public void onFinish() {
        // A request that reaches a result hook and then onFinish closes the dialog twice if the
        // library calls both, so closeDialog must be idempotent.
        super.onFinish();
        closeDialog();
    }


    private void showDialog() {

    }
    private void closeDialog() {

    }

}

/*
 * Same dialog pattern as OnResponseCallback, over DataHttpRequestCallback2. The base handling runs
 * first in each hook, then onStart shows the dialog and every result, error, failure and finish
 * hook closes it.
 */
package com.teldatro.api;

import android.content.Context;

import com.oblaria.okhttplib.okhttp.callback.DataHttpRequestCallback2;

public class OnResponseCallback2<T> extends DataHttpRequestCallback2<T> {

    public OnResponseCallback2(Context context, String opts, int reqId, boolean bTK) {
    }

    public OnResponseCallback2(Context context, String opts, int reqId) {
    }

    public OnResponseCallback2(Context context, int reqId) {
    }

    public OnResponseCallback2(Context context, String msg) {
    }

    public OnResponseCallback2(Context context) {
    }

    public OnResponseCallback2(Context context, boolean bTK) {
    }

    public OnResponseCallback2(Context context, boolean bTK, int reqId) {
    }

    public OnResponseCallback2(Context context, int reqId, boolean bTK) {
    }

    public OnResponseCallback2() {
    }


    @Override
    public void onStart() {
        // The dialog is shown only after the base onStart completes.
        super.onStart();
        showDialog();
    }
    @Override
    protected void onSuccess(T data) {
        super.onSuccess(data);
        closeDialog();
    }

    @Override
    protected void onSuccessError(String stat, String errMsg) {
        // An error reported through onSuccessError closes the dialog the same way onFailure does.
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
        // closeDialog may run here again after a result hook if the library calls both, so it must
        // tolerate being repeated.
        super.onFinish();
        closeDialog();
    }


    private void showDialog() {

    }
    private void closeDialog() {

    }

}

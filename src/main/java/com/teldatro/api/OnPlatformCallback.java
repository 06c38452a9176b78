/*
 * Platform-response callback that runs the base DataPlatformCallback handling first in each hook.
 * It then shows a dialog on start and closes it on every result, error, failure and finish hook.
 */
package com.teldatro.api;

import android.content.Context;

import com.oblaria.okhttplib.okhttp.callback.DataPlatformCallback;
import com.oblaria.okhttplib.okhttp.platform.Stat;

public class OnPlatformCallback<T> extends DataPlatformCallback<T> {

    public OnPlatformCallback(Context context, String msg, int reqId) {
    }

    public OnPlatformCallback(Context context, int reqId) {
    }

    public OnPlatformCallback(Context context) {
    }

    public OnPlatformCallback(Context context, String msg) {
    }

    public OnPlatformCallback() {
    }


    /**
     * showDialog runs after super.onStart, so the base start handling happens first.
     */
    @Override
    public void onStart() {
        super.onStart();
        showDialog();
    }

    @Override
    protected void onSuccess(T data) {
        super.onSuccess(data);
        closeDialog();
    }

    @Override
    protected void onSuccess(T data, Stat mStat) {
        super.onSuccess(data, mStat);
        closeDialog();
    }

    @Override
    protected void onSuccessError(Stat mStat) {
        super.onSuccessError(mStat);
        closeDialog();
    }

    @Override
    protected void onSuccess(T data, Stat mStat, Integer size) {
        super.onSuccess(data, mStat, size);
        closeDialog();
    }

    @Override
    public void onFailure(int errorType, String msg) {
        super.onFailure(errorType, msg);
        closeDialog();
    }

    @Override
    public void onFinish() {
        // If the library calls both a result hook and onFinish for one request, closeDialog runs
        // twice, so it must tolerate repeated calls.
        super.onFinish();
        closeDialog();
    }

    private void showDialog() {
    }
    private void closeDialog() {

    }

}

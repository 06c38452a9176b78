/*
 * Wraps a signature drawing view in a custom-view alert dialog. The view is given this dialog and
 * the finish listener, and the callback receives a bitmap together with this dialog.
 */
package com.teldatro.dialog;

import android.app.Activity;
import android.graphics.Bitmap;

import com.teldatro.framework.widgets.dialog.SweetAlertDialog;
import com.teldatro.utils.DialogUtil;
import com.teldatro.widget.SignatureView;

/**
 * @desc 签名弹窗
 */
public class SignatureDialog {

    private Activity mActivity;

    private SignatureView mSignatureView;

    private OnFinishSignature mListener;

    private SweetAlertDialog mSweetDialog;

    private String bgPath = "";

    /**
     * The path is handed to the signature view as its background before the dialog is built,
     * replacing the empty default.
     */
    public SignatureDialog(Activity activity, OnFinishSignature listener, String path) {
        this.mActivity = activity;
        this.mListener = listener;
        this.bgPath = path;
        init();
    }
    
    private void init() {
        mSignatureView = new SignatureView(mActivity, this);
        // setOnFinishSignatureListener hands a later listener to the view as well.
        mSignatureView.setOnFinishSignatureListener(mListener);
        mSignatureView.setBackground(bgPath);
        if (null == mSweetDialog) {
            mSweetDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.CUSTOM_VIEW_TYPE);
            mSweetDialog.setCanceledOnTouchOutside(true);
        }
        mSweetDialog.setCustomView(mSignatureView.getRoot());
    }

    public void setOnFinishSignatureListener(OnFinishSignature listener) {
        this.mListener= listener;
        mSignatureView.setOnFinishSignatureListener(listener);
    }
    
    public void show() {
        // Showing and hiding both go through DialogUtil with the activity, true to show and false
        // to hide, instead of calling the dialog directly.
        DialogUtil.controlDialogShow(mSweetDialog, mActivity, true);
    }

    public void dismiss() {
        DialogUtil.controlDialogShow(mSweetDialog, mActivity, false);
    }

    public interface OnFinishSignature {
        void onFinishSignatureListener(Bitmap bitmap, SignatureDialog dialog);
    }
}

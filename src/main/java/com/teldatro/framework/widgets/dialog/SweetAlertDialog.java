package com.teldatro.framework.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * An alert dialog of a given type; type CUSTOM_VIEW_TYPE shows the view given to setCustomView.
 */
public class SweetAlertDialog extends Dialog {

    public static final int CUSTOM_VIEW_TYPE = 6;

    private final int mAlertType;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        mAlertType = alertType;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public SweetAlertDialog setCustomView(View view) {
        if (mAlertType == CUSTOM_VIEW_TYPE) {
            setContentView(view);
        }
        return this;
    }
}

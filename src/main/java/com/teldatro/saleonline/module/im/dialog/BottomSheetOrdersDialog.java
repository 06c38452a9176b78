/*
 * Bottom sheet dialog for the orders list; only its one-argument constructor sets
 * dialog_bottom_my_orders as the sheet's content.
 */
package com.teldatro.saleonline.module.im.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.teldatro.saleonline.R;

public class BottomSheetOrdersDialog extends BottomSheetDialog {
    private Activity mActivity;
    public BottomSheetOrdersDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_bottom_my_orders);

    }



    /**
     * Unlike the one-argument constructor, this constructor and the cancelable one below set no
     * content view.
     */
    public BottomSheetOrdersDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected BottomSheetOrdersDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private void initViews() {
        LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.dialog_bottom_my_orders, null, false);
    }

    private void initData() {

    }


}

/*
 * Shows a single-choice or multi-choice list dialog over SpinnearBean items and reports the
 * outcome through the adapters' click listeners. Both show methods inflate a layout, attach an
 * adapter to its ListView and build a cancelable Dialog. That Dialog is stored in the static
 * dialog field, which closeDialog later dismisses and clears. Because dialog and view are single
 * static slots, showing a second dialog overwrites the reference to the first. Dismissal is also
 * reported through the listener: -1 for the single-choice list and an empty list for the
 * multi-choice one.
 */
package com.teldatro.saleonline.module.me.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.adapter.MySpinnerPopListArrayAdapter;
import com.teldatro.saleonline.module.me.adapter.MySpinnerPopMultListArrayAdapter;
import com.teldatro.saleonline.module.me.bean.SpinnearBean;

import java.util.ArrayList;

public class DialogUtil {

    /**
     * Holds the most recently shown dialog; closeDialog acts only on this one.
     */
    private  static  Dialog dialog;

    /**
     * The last inflated content view, overwritten by each show call.
     */
    private  static  View view;

    /********************************************************************************
     * listview dialog
     *******************************************************************************/
    public static void showListDialog(final Context context,
                                      ArrayList<SpinnearBean> mlist,
                                      final MySpinnerPopListArrayAdapter.OnMyItemClickListener onMyItemClickListener,
                                      int selectedPosition) {

        view = View.inflate(context, R.layout.spinnerview_pop_list_layout,
                null);

        ListView mListView = view.findViewById(R.id.list);


        final MySpinnerPopListArrayAdapter mArrayAdapter = new MySpinnerPopListArrayAdapter(
                context, R.layout.spinnerview_pop_list_item, mlist,selectedPosition);
        mListView.setAdapter(mArrayAdapter);
        mArrayAdapter.setOnMyItemClickListener(onMyItemClickListener);

        // Scrolls so that row selectedPosition sits at the top with zero offset; for position 5
        // the sixth item is the first visible row.
        mListView.setSelectionFromTop(selectedPosition, 0);

        dialog = new Dialog(context, R.style.dialogutil_list_style);

        // Outside touches and back presses both cancel the dialog, and cancelling dismisses it,
        // which fires the dismiss listener below.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (onMyItemClickListener != null) {
                    // Every dismissal, whether by outside touch, back press or closeDialog,
                    // reports -1, which lies outside the valid 0-and-up positions, so the listener
                    // can tell a dismissal from a pick.
                    onMyItemClickListener.OnMyItemClick(-1);
                }

            }
        });

        // set content
        dialog.setContentView(view);

        dialog.show();


    }

    /********************************************************************************
     * listview dialog mult
     *******************************************************************************/
    public static void showListMultDialog(final Context context,

                                          ArrayList<SpinnearBean> mlist,
                                          final MySpinnerPopMultListArrayAdapter.OnMyMultItemClickListener onMyMultItemClickListener) {

        view = View.inflate(context,
                R.layout.spinnerview_pop_list_layout_mult, null);

        ListView mListView = view.findViewById(R.id.list);


        final MySpinnerPopMultListArrayAdapter mArrayAdapter = new MySpinnerPopMultListArrayAdapter(
                context, R.layout.spinnerview_pop_list_item_mult, mlist);
        mListView.setAdapter(mArrayAdapter);
        mArrayAdapter.setOnMyItemClickListener(onMyMultItemClickListener);

        // Confirm hands the adapter's per-row selection flags to the listener but does not close
        // the dialog itself.
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onMyMultItemClickListener != null) {
                    onMyMultItemClickListener.
                            OnMyMultItemClick(mArrayAdapter.getSelectedStates());

                }

            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel goes through closeDialog; the resulting dismissal triggers the empty-list
                // report below.
                closeDialog();
            }
        });

        dialog = new Dialog(context, R.style.dialogutil_list_style);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (onMyMultItemClickListener != null) {
                    // An empty list signals dismissal, while a confirmed result carries the
                    // adapter's states instead.
                    onMyMultItemClickListener.OnMyMultItemClick(new ArrayList<Boolean>());
                }

            }
        });

        // set content
        dialog.setContentView(view);

        dialog.show();




    }


    /**
     * Does nothing when no dialog is showing, so repeated calls are harmless; otherwise dismissing
     * runs the dialog's dismiss listener, which hands the caller's listener -1 or an empty list.
     */
    public static void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

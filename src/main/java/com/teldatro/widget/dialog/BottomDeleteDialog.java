/*
 * Wraps a plain Dialog built with a list style and the bottom-delete layout. The constructor finds
 * the title, confirm and cancel views once, and the setters then change their text. Callers reach
 * the dialog itself only through showDialog and dismissDialog.
 */
package com.teldatro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.teldatro.lib_common.R;

/**
 * A dialog at the bottom of the screen that asks to confirm a deletion: the confirm button goes to
 * the OnDialogClickListener, the cancel button closes it.
 */
public class BottomDeleteDialog {

    private final Dialog dialog;
    private final TextView titleTv;
    private final TextView confirmTv;
    private final TextView cancelTv;

    public BottomDeleteDialog(Context context, final OnDialogClickListener listener) {
        dialog = new Dialog(context, R.style.dialogutil_list_style);
        dialog.setContentView(R.layout.dialog_bottom_delete);
        titleTv = dialog.findViewById(R.id.tv_title);
        confirmTv = dialog.findViewById(R.id.tv_confirm);
        cancelTv = dialog.findViewById(R.id.tv_cancel);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only calls the listener, which must be non-null, and does not close the
                // dialog; closing is left to dismissDialog.
                listener.onDeleteClick();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        Window window = dialog.getWindow();
        // The window sits at the bottom edge, spans the full width and is as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setConfirmText(String text) {
        confirmTv.setText(text);
    }

    public void setCancelText(String text) {
        cancelTv.setText(text);
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public interface OnDialogClickListener {
        void onDeleteClick();
    }
}

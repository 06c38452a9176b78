/*
 * Shows or dismisses a dialog, doing nothing for null arguments or a finishing activity.
 */
package com.teldatro.utils;

import android.app.Activity;
import android.app.Dialog;

public class DialogUtil {

    /**
     * Shows or dismisses the dialog, unless its activity is finishing.
     */
    public static void controlDialogShow(Dialog dialog, Activity activity, boolean show) {
        // A finishing activity's window is going away, so the dialog is left untouched.
        if (dialog == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (show) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

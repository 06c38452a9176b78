/*
 * Static view helpers: hiding the soft keyboard, short toasts, one click listener for many views,
 * and a double-click guard whose last accepted time is one static field shared by every caller.
 */
package com.teldatro.utils;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class CommonUtils {

    /**
     * Elapsed-realtime milliseconds of the last accepted click; it starts at 0.
     */
    private static long sLastClickTime;

    /**
     * Hides the soft keyboard that the view's window shows.
     */
    public static void hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void setSomeOnClickListeners(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * true when the previous click that passed came less than the given milliseconds ago.
     */
    public static boolean isFastRepeatClick(long milliseconds) {
        long now = SystemClock.elapsedRealtime();
        // With 500 ms, clicks at 1000 and 1300 give false and then true; a rejected click leaves
        // the stored time at 1000.
        if (now - sLastClickTime < milliseconds) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}

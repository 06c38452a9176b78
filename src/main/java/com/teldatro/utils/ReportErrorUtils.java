package com.teldatro.utils;

import android.util.Log;

public class ReportErrorUtils {

    private static final String TAG = "ReportErrorUtils";

    /**
     * Reports an exception that was caught and handled; no crash service is wired in, so it goes
     * to the log.
     */
    public static void postCatchedException(Throwable throwable) {
        Log.e(TAG, "caught exception", throwable);
    }
}

/*
 * Logs error and debug messages under the single CameraView tag.
 */
package com.oblaria.cameraview.util;

import android.util.Log;

public class CameraLogUtil {

    private static final String TAG = "CameraView";

    public static void e(String msg) {
        // String.valueOf prints a null message as the text null.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}

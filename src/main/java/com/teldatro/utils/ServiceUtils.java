package com.teldatro.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ServiceUtils {

    /**
     * From Android O on, the service is started as a foreground service, so it must call
     * startForeground in time.
     */
    public static void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}

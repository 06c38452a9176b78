/*
 * Base for services that run in the foreground with a running notification on Android O and later,
 * while subclasses supply the start work and the notification id. Both onCreate and each
 * onStartCommand rebuild the channel and call startForeground before onServiceStartCommand runs;
 * onDestroy calls stopForeground(true), which also removes the notification.
 */
package com.teldatro.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;

import com.teldatro.lib_common.R;
import com.teldatro.utils.NotificationUtils;

/**
 * Simple background service notifies the user with a notification.
 */
public abstract class BaseNotificationService extends Service {


    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        onServiceStartCommand(intent, flags, startId);

        // START_STICKY asks the system to recreate the service after it is killed, and that
        // recreated start may pass a null intent to onServiceStartCommand.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
    }

    /**
     * 创建通知渠道并以前台服务运行
     */
    private void createNotificationChannel(){
        NotificationUtils notificationUtils = new NotificationUtils(this);
        notificationUtils.createNotificationChannel();
        Notification.Builder builder = notificationUtils.getChannelNotification(getString(R.string.app_name), getString(R.string.running));
        int channelId = getServiceChannelId();
        // The id doubles as the notification id, and startForeground rejects 0, so any
        // non-positive value is replaced: a subclass returning 0 or -5 gets id 1.
        channelId = channelId > 0 ? channelId : 1;
        startForeground(channelId, builder.build());
    }

    protected abstract void onServiceStartCommand(Intent intent, int flags, int startId);

    protected abstract int getServiceChannelId();
}

/*
 * Builds the notifications for the app's services on one low-importance channel. On Android O and
 * later, createNotificationChannel must run before posting a notification from
 * getChannelNotification, because that builder names the channel. Earlier versions have no
 * channels, so both methods skip them there.
 */
package com.teldatro.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.teldatro.lib_common.R;

/**
 * The notification channel of the app's foreground services (Android O and later).
 */
public class NotificationUtils {

    /**
     * Channel id shared by both methods; users see the app name as the channel's name.
     */
    private static final String CHANNEL_ID = "teldatro_service";

    private final Context mContext;

    public NotificationUtils(Context context) {
        this.mContext = context;
    }

    public void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel again with the same id only updates its name, so calling this
            // more than once does not add channels.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    public Notification.Builder getChannelNotification(String title, String content) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(mContext, CHANNEL_ID) : new Notification.Builder(mContext);
        return builder.setContentTitle(title).setContentText(content).setSmallIcon(R.drawable.ic_launcher);
    }
}

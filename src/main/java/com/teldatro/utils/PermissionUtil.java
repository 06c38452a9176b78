package com.teldatro.utils;

import android.app.Activity;

import com.teldatro.ui.base.ToolbarActivity;

/**
 * Runtime permissions, asked through the screen's own request (ToolbarActivity
 * .performCodeWithPermission).
 */
public class PermissionUtil {

    public interface PermissionListener {
        void onPermissionListener(boolean isAllow);
    }

    /**
     * The listener hears true at once when all permissions are granted, otherwise after the
     * user's answer: true only when all are granted.
     */
    public static void requestPermission(Activity activity, final PermissionListener listener, String... permissions) {
        ((ToolbarActivity) activity).performCodeWithPermission("请允许以下权限，以便正常使用", new ToolbarActivity.PermissionCallback() {
            @Override
            public void hasPermission() {
                listener.onPermissionListener(true);
            }

            @Override
            public void noPermission() {
                listener.onPermissionListener(false);
            }
        }, permissions);
    }
}

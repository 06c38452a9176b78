/*
 * Keeps the logged-in user in a static field and also as JSON in shared preferences under one key,
 * so only the first read after start-up or after clearing goes to storage. getUserCache parses the
 * stored JSON only while the field is null. saveUserCache rewrites the stored JSON and then the
 * field. clearUserCache empties both, so the next getUserCache reads preferences again.
 */
package com.teldatro.saleonline.module.greendao.utils;

import android.content.Context;

import com.teldatro.common.Constants;
import com.teldatro.saleonline.BaseApplication;
import com.teldatro.saleonline.bean.User;
import com.teldatro.utils.GsonUtils;
import com.teldatro.utils.SharedPreferencesUtils;
import com.socks.library.KLog;

/**
 * 微信登录返回的数据缓存
 *
 */
public class LoginUtils {

    /**
     * Process-wide copy of the logged-in user. getUserCache fills it lazily, saveUserCache
     * replaces it and clearUserCache resets it.
     */
    private static User user;
    /**
     * Resolved when the class is first loaded, so the application instance must already exist
     * before any method here is called.
     */
    private static Context mContext = BaseApplication.getInstance().getApplicationContext();

    /**
     * 获取本地缓存的登录数据
     *
     * @return
     */
    public static User getUserCache() {
        if (user == null) {
            String userJson = (String) SharedPreferencesUtils.getInstance(Constants.PREFS.PREFERENCE_NAME)
                    .getParam(mContext, Constants.PREFS.WX_USER, "");
            try {
                // If parsing throws, the exception is logged and the field stays null, so the next
                // call reads preferences and tries again.
                user = GsonUtils.fromJson(userJson, User.class);
            } catch (Exception e) {
                KLog.e(e.toString());
            }
        }
        return user;
    }

    /**
     * 保存登录数据到本地
     *
     * @param user
     */
    public static void saveUserCache(User user) {
        // The old entry is removed before the new JSON is written under the same key.
        SharedPreferencesUtils.getInstance(Constants.PREFS.PREFERENCE_NAME)
                .removeParam(mContext, Constants.PREFS.WX_USER);
        String strJson = null;
        try {
            strJson = GsonUtils.toJson(user);
        } catch (Exception e) {
            KLog.i("------------LoginUtils------" + e.toString());
        }
        SharedPreferencesUtils.getInstance(Constants.PREFS.PREFERENCE_NAME)
                .setParam(mContext, Constants.PREFS.WX_USER, strJson);
        // The static field is set after the preference write and is set even when toJson threw.
        LoginUtils.user = user;
    }

    /**
     * 清除登录数据
     */
    public static void clearUserCache() {
        // Clearing the field first makes the next getUserCache go back to preferences, where the
        // entry is then removed.
        user = null;
        SharedPreferencesUtils.getInstance(Constants.PREFS.PREFERENCE_NAME)
                .removeParam(mContext, Constants.PREFS.WX_USER);
    }
}

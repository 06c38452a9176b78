package com.teldatro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text values in one preferences file.
 */
public class SharedPreferencesUtils {

    private final String fileName;

    private SharedPreferencesUtils(String fileName) {
        this.fileName = fileName;
    }

    public static SharedPreferencesUtils getInstance(String fileName) {
        return new SharedPreferencesUtils(fileName);
    }

    /**
     * The stored text of key, or defaultObject as text when there is none.
     */
    public Object getParam(Context context, String key, Object defaultObject) {
        return preferences(context).getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }

    /**
     * Stores object as text; null removes the key.
     */
    public void setParam(Context context, String key, Object object) {
        preferences(context).edit().putString(key, object == null ? null : String.valueOf(object)).apply();
    }

    public void removeParam(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}

/*
 * Static holder for the Application and its application context, filled by attachContext and read
 * from anywhere afterwards.
 */
package com.teldatro.api;

import android.app.Application;
import android.content.Context;

import com.socks.library.KLog;

public class AppDataAttach {

    public static boolean mWapPlay;
    private static Application sApplication;
    private static Context mAppContext;

    public static Application getApplication() {
        return sApplication;
    }

    public static void attachContext(Application application) {
        AppDataAttach.sApplication = application;
        mAppContext = application.getApplicationContext();
    }

    /**
     * Before attachContext has run, this logs and throws, while getApplication simply returns
     * null.
     */
    public static Context getApplicationContext() {
        if(mAppContext==null) {
            KLog.e("AppDataAttach", "app context not init !!!");
            throw new RuntimeException("if you need context, you must call attachContext first");
        }
        return mAppContext;
    }
}

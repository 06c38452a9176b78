// Stand-in for KLog (com.socks.library, not served): writes to android.util.Log, with the
// calling class's name as the tag where none is given.
package com.socks.library;

import android.util.Log;

public final class KLog {

    private KLog() {
    }

    public static void i(String msg) {
        Log.i(callerTag(), String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(callerTag(), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    private static String callerTag() {
        String name = new Throwable().getStackTrace()[2].getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}

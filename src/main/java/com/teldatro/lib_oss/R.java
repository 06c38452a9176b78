package com.teldatro.lib_oss;

public final class R {

    private R() {} // prevent instantiation

    public static final class string {

        private string() {} // prevent instantiation

        public static final int app_name = 2131820774;

    }
}

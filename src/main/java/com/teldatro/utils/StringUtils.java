package com.teldatro.utils;

public class StringUtils {

    /**
     * true for null, "" and text of whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * true for null and "" only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

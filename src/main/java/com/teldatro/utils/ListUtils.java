package com.teldatro.utils;

import java.util.List;

public class ListUtils {

    /**
     * null or without elements.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}

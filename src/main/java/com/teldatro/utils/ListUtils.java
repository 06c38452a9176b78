package com.teldatro.utils;

import java.util.List;

public class ListUtils {

    /**
     * true for null and for a list with no items.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}

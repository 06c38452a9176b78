package com.teldatro.utils;

import java.util.List;

public class ListUtils {

    /**
<<<<<<< HEAD
     * null or without elements.
=======
     * true for null and for a list with no items.
>>>>>>> main
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}

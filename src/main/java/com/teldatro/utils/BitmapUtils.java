package com.teldatro.utils;

import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * Width and height of the picture file, read without decoding it; {0, 0} when the path is
     * null or no file is there.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
